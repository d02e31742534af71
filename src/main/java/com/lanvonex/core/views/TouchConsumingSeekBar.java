package com.lanvonex.core.views;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SeekBar that keeps every touch on it: while disabled it swallows touches instead of passing
 * them to the views behind it (the player surface toggles its controls on a tap).
 */
public class TouchConsumingSeekBar extends AppCompatSeekBar {

    public TouchConsumingSeekBar(Context context) {
        super(context);
    }

    public TouchConsumingSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchConsumingSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
