package com.lanvonex.core.component.player;

/**
 * Single shared instance: the controls are hidden. titleOnly is always false for this mode.
 */
public final class HiddenMode extends ControlMode {
    public static final HiddenMode INSTANCE = new HiddenMode();

    private HiddenMode() {
        super(false, null);
    }
}
