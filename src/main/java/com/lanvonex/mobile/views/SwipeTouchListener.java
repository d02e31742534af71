/*
 * Turns raw touch events into swipe callbacks. A down event records the start point, each move
 * reports its offset from that point as a SwipeDelta, and the up event classifies the whole
 * gesture as a direction and reports it. Distance limits scale with the display density passed to
 * the constructor. onTouch always returns false, so the view's own touch handling still runs.
 */
package com.lanvonex.mobile.views;

import android.view.MotionEvent;
import android.view.View;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeTouchListener implements View.OnTouchListener {
    private final Function1<SwipeEvent, Unit> swipeCallback;
    private final float threshold;
    private final float minDistance;

    /**
     * This is null until a down event and is reset to null after each up event. Moves or ups that
     * arrive with no recorded start are ignored.
     */
    private Pair<Float, Float> startPoint;

    public SwipeTouchListener(Function1<? super SwipeEvent, Unit> swipeCallback, float density) {
        this.swipeCallback = (Function1<SwipeEvent, Unit>) swipeCallback;
        // With a density of 2.0, the tap threshold is 20px and the minimum swipe distance is
        // 200px.
        this.threshold = density * 10;
        this.minDistance = density * 100;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.startPoint = new Pair<>(Float.valueOf(event.getX()), Float.valueOf(event.getY()));
                break;
            case MotionEvent.ACTION_UP: {
                final Pair<Float, Float> start = this.startPoint;
                if (start != null) {
                    final SwipeResult direction = detectDirection(start, new Pair<>(
                            Float.valueOf(event.getX()), Float.valueOf(event.getY())));
                    // This drops the tap result and any result that is not a SwipeEvent, such as
                    // SwipeNone, so only direction events reach the callback.
                    if (!Intrinsics.areEqual(direction, SwipeTap.INSTANCE) && direction instanceof SwipeEvent) {
                        this.swipeCallback.invoke((SwipeEvent) direction);
                    }
                    this.startPoint = null;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final Pair<Float, Float> start = this.startPoint;
                if (start != null) {
                    this.swipeCallback.invoke(new SwipeDelta(
                            event.getX() - start.getFirst(), event.getY() - start.getSecond()));
                }
                break;
            }
        }
        return false;
    }

    /**
     * The checks run in order: tap, right, down, left, up, then none. Screen y grows downward.
     * With a threshold of 20 and a minimum of 200: dx=250, dy=-50 gives right; dx=15, dy=10 gives
     * tap; dx=150, dy=0 gives none. A diagonal where dx equals dy, both over 200, also gives none,
     * because each direction needs strict dominance over the other axis.
     */
    private SwipeResult detectDirection(Pair<Float, Float> start, Pair<Float, Float> end) {
        final float dx = end.getFirst() - start.getFirst();
        final float dy = end.getSecond() - start.getSecond();
        return Math.abs(dx) < this.threshold && Math.abs(dy) < this.threshold ? SwipeTap.INSTANCE :
                dx > this.minDistance && dx > Math.abs(dy) ? SwipeRight.INSTANCE :
                        dy > this.minDistance && dy > Math.abs(dx) ? SwipeDown.INSTANCE :
                                dx < -this.minDistance && Math.abs(dx) > Math.abs(dy) ? SwipeLeft.INSTANCE :
                                        dy < -this.minDistance && Math.abs(dy) > Math.abs(dx) ? SwipeUp.INSTANCE : SwipeNone.INSTANCE;
    }
}
