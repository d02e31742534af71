/*
 * Immutable state of one player control button: enabled and selected flags, a hidden flag exposed
 * inverted as visibility, and an optional label. Subclasses construct it through the mask
 * constructor.
 */
package com.lanvonex.core.component.player;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ButtonState {
    private final boolean enabled;
    private final boolean selected;
    private final boolean hidden;
    private final String label;

    private ButtonState(boolean enabled, boolean selected, boolean hidden, String label) {
        this.enabled = enabled;
        this.selected = selected;
        this.hidden = hidden;
        this.label = label;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean getSelected() {
        return selected;
    }

    /**
     * True unless the button is hidden.
     */
    public final boolean getVisible() {
        return !hidden;
    }

    // Applies the default values for the parameters flagged in mask.
    ButtonState(boolean enabled, boolean selected, boolean hidden, String label, int mask, DefaultConstructorMarker marker) {
        // Bit 2 forces selected to false, bit 4 forces hidden to false and bit 8 forces label to
        // null; enabled has no default, so it always passes through.
        this(enabled, (mask & 2) != 0 ? false : selected, (mask & 4) != 0 ? false : hidden, (mask & 8) != 0 ? null : label);
    }

    public final String getLabel() {
        return label;
    }
}
