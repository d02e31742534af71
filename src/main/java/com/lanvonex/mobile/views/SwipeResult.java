package com.lanvonex.mobile.views;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of all swipe outcomes. SwipeNone is a result but never an event.
 */
public abstract class SwipeResult {
    private SwipeResult() {
    }

    // Subclasses construct through this marker constructor, passing null.
    public SwipeResult(DefaultConstructorMarker marker) {
        this();
    }
}
