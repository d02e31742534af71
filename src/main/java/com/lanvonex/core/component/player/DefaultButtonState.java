package com.lanvonex.core.component.player;

/**
 * Single shared instance for a button that is left at its default: disabled, not selected, not
 * hidden and without a label.
 */
public final class DefaultButtonState extends ButtonState {
    public static final DefaultButtonState INSTANCE = new DefaultButtonState();

    private DefaultButtonState() {
        super(false, false, false, null, 14, null);
    }
}
