package com.lanvonex.mobile.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A web view which participates in nested scrolling, including coordination of nested scrolling and vertical scrolling of web page.
 */
public class NestedWebView extends ListenableWebView
        implements NestedScrollingChild {

    /**
     * Raw Y of the last handled touch, before the nested offset is applied. It is used to compute
     * each move's drag delta.
     */
    private int lastTouchY;
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * Total shift caused by nested scrolling in the current gesture. It is reset on every
     * ACTION_DOWN and added to each event passed to the web view.
     */
    private int nestedOffsetY;
    private NestedScrollingChildHelper nestedScrollingHelper;


    /**
     * The helper must be assigned before setNestedScrollingEnabled, because that override
     * delegates to it.
     */
    @SuppressLint("NewApi")
    public NestedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    /**
     * Chains to the three-argument constructor so the helper is always created.
     */
    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        // webViewStyle as the default style keeps the platform web view styling.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Works on a copy, so shifting its location never changes the event the caller passed in.
        MotionEvent motionEvent = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(motionEvent);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        // Read before the offset is applied, so drag deltas come from the raw finger position.
        int eventY = (int)motionEvent.getY();
        motionEvent.offsetLocation(0, nestedOffsetY);

        boolean result = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                result = super.onTouchEvent(motionEvent);
                lastTouchY = eventY;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive value means the finger moved up. Example: last 500, now 470 gives
                // deltaY 30.
                int deltaY = lastTouchY - eventY;
                // A parent may take part of the move first. The event and lastTouchY are then
                // shifted by that amount so the page does not also scroll it.
                if (dispatchNestedPreScroll(0, deltaY, scrollOffset, scrollConsumed)) {
                    deltaY -= scrollOffset[1];
                    lastTouchY = eventY - scrollConsumed[1];
                    motionEvent.offsetLocation(0, -scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                result = super.onTouchEvent(motionEvent);
                // After the page has scrolled, the remaining deltaY is offered to the parent. Any
                // resulting shift is folded into the event, nestedOffsetY and lastTouchY the same
                // way.
                if (dispatchNestedScroll(0, scrollConsumed[1], 0, deltaY, scrollConsumed)) {
                    motionEvent.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                    lastTouchY -= scrollConsumed[1];
                }
                break;
            // Cancel is handled like Up so the nested scroll always ends.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                result = super.onTouchEvent(motionEvent);
                stopNestedScroll();
                break;
        }
        return result;
    }

    /**
     * Sets whether this view is enabled for nested scrolling or not.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * Returns true if nested scrolling is enabled for this view.
     */
    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    /**
     * Begin a nestable scroll operation along the given axes.
     *
     * @param axes Flags indicating the direction(s) of scrolling to be initiated
     * @return true if a cooperative parent was found and scrolling has been started
     */
    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    /**
     * Stop a nested scroll in progress.
     */
    @Override
    public void stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll();
    }

    /**
     * @return whether the view has a nested scrolling parent
     */
    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    /**
     * Dispatch one step of a nested scroll in progress.
     *
     * @param dxConsumed How much of the horizontal scroll motion was consumed.
     * @param dyConsumed How much of the vertical scroll motion was consumed.
     * @param dxUnconsumed How much of the horizontal scroll motion was not consumed.
     * @param dyUnconsumed How much of the vertical scroll motion was not consumed.
     * @param offsetInWindow Optional. Receives the offset of the view in its window caused by the nested scroll.
     * @return true if the event was dispatched, false if it could not be dispatched.
     */
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * Propagate a nested scroll to a cooperating parent before this view consumes it.
     *
     * @param dx Horizontal scroll distance in pixels
     * @param dy Vertical scroll distance in pixels
     * @param consumed Output. If not null, receives the consumed parts of dx and dy.
     * @param offsetInWindow Optional. If not null, on return contains the scroll offset of the View
     *                         relative to the position before scrolling.
     * @return true if the parent consumed some or all of the scroll delta
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /**
     * Dispatch a fling to a nested scrolling parent.
     *
     * @param velocityX X velocity in pixels per second
     * @param velocityY Y velocity in pixels per second
     * @param consumed true if the child consumed the fling, false otherwise
     * @return true if the nested scrolling parent consumed or otherwise reacted to the fling
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * Dispatch a fling to a nested scrolling parent before it is processed by this view.
     *
     * @param velocityX X velocity in pixels per second
     * @param velocityY Y velocity in pixels per second
     * @return true if the nested scrolling parent consumed the fling
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

}
