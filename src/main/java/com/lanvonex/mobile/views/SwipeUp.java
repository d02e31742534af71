package com.lanvonex.mobile.views;

/**
 * Single upward swipe event; the private constructor leaves INSTANCE as the only one.
 */
public final class SwipeUp extends SwipeEvent {
    public static final SwipeUp INSTANCE = new SwipeUp();
    private SwipeUp() {
        super(null);
    }
}
