package com.lanvonex.mobile.views;

/**
 * Single rightward swipe event; the private constructor leaves INSTANCE as the only one.
 */
public final class SwipeRight extends SwipeEvent {
    public static final SwipeRight INSTANCE = new SwipeRight();
    private SwipeRight() {
        super(null);
    }
}
