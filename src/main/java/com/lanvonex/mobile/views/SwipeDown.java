package com.lanvonex.mobile.views;

/**
 * Single downward swipe event; the private constructor leaves INSTANCE as the only one.
 */
public final class SwipeDown extends SwipeEvent {
    public static final SwipeDown INSTANCE = new SwipeDown();
    private SwipeDown() {
        super(null);
    }
}
