/*
 * Singleton control mode showing only the title; titleOnly is true.
 */
package com.lanvonex.core.component.player;

public final class TitleOnly extends ControlMode {
    public static final TitleOnly INSTANCE = new TitleOnly();

    private TitleOnly() {
        super(true, null);
    }
}
