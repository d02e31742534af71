/*
 * Singleton control mode for the full control set; titleOnly is false.
 */
package com.lanvonex.core.component.player;

public final class Full extends ControlMode {
    public static final Full INSTANCE = new Full();

    private Full() {
        super(false, null);
    }
}
