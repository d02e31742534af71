package com.lanvonex.mobile.views;

/**
 * Single "no swipe" result; it is a SwipeResult but not a SwipeEvent.
 */
public final class SwipeNone extends SwipeResult {
    public static final SwipeNone INSTANCE = new SwipeNone();
    private SwipeNone() {
        super(null);
    }
}
