package com.lanvonex.mobile.views;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Outcomes that may reach the swipe callback: the four directions and SwipeDelta.
 */
public abstract class SwipeEvent extends SwipeResult {
    private SwipeEvent() {
        super(null);
    }

    // Subclasses construct through this marker constructor, passing null.
    public SwipeEvent(DefaultConstructorMarker marker) {
        this();
    }
}
