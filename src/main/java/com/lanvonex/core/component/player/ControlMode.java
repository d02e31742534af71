/*
 * Base type for the control layout, holding one flag fixed by each subclass: true when only the
 * title is shown.
 */
package com.lanvonex.core.component.player;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ControlMode {
    private final boolean titleOnly;

    private ControlMode(boolean titleOnly) {
        this.titleOnly = titleOnly;
    }

    public ControlMode(boolean titleOnly, DefaultConstructorMarker marker) {
        this(titleOnly);
    }

    public final boolean getTitleOnly() {
        return titleOnly;
    }
}
