/*
 * Button state fixed as enabled, unselected and visible, carrying only an optional label.
 */
package com.lanvonex.core.component.player;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EnabledButtonState extends ButtonState {
    public EnabledButtonState(String label, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : label);
    }

    public EnabledButtonState(String label) {
        // Mask 6 applies the false defaults for selected and hidden.
        super(true, false, false, label, 6, null);
    }

    public EnabledButtonState() {
        this(null, 1, null);
    }
}
