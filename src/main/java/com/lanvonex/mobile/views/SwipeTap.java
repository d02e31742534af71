package com.lanvonex.mobile.views;

/**
 * Release within the tap threshold: a tap, not a swipe. It is not an event, so callbacks never
 * receive it. There is one shared instance, compared by identity.
 */
public final class SwipeTap extends SwipeResult {
    public static final SwipeTap INSTANCE = new SwipeTap();

    private SwipeTap() {
        super(null);
    }
}
