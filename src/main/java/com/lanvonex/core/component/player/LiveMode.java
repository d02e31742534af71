package com.lanvonex.core.component.player;

/**
 * Single shared instance: the controls of a live stream. titleOnly is always false for this mode.
 */
public final class LiveMode extends ControlMode {
    public static final LiveMode INSTANCE = new LiveMode();

    private LiveMode() {
        super(false, null);
    }
}
