/*
 * Swipe event that carries a horizontal offset dx and a vertical offset dy, passing a null marker
 * to SwipeEvent.
 */
package com.lanvonex.mobile.views;

public final class SwipeDelta extends SwipeEvent {
    private final float dx;
    private final float dy;

    public SwipeDelta(float dx, float dy) {
        super(null);
        this.dx = dx;
        this.dy = dy;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }
}
