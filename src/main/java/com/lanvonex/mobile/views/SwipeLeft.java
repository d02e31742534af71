package com.lanvonex.mobile.views;

/**
 * Single leftward swipe event; the private constructor leaves INSTANCE as the only one.
 */
public final class SwipeLeft extends SwipeEvent {
    public static final SwipeLeft INSTANCE = new SwipeLeft();
    private SwipeLeft() {
        super(null);
    }
}
