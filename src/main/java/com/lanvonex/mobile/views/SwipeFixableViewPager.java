/*
 * View pager whose swiping can be switched off. While swipeable is false, both touch handlers
 * return false without calling the pager, so it neither intercepts nor consumes touches, and its
 * child pages still get them.
 */
package com.lanvonex.mobile.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeFixableViewPager extends ViewPager {

    private boolean swipeable = true;

    public SwipeFixableViewPager(Context context) {
        super(context);
    }

    public SwipeFixableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeable && super.onInterceptTouchEvent(ev);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }
}
