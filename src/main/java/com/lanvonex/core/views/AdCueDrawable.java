/*
 * Draws each stored cue as a full-height bar centred on the cue's fraction of the bounds' width,
 * in one fixed color. setCues copies the given list and invalidates the drawable. Alpha and color
 * filter go to the one Paint that draws every bar.
 */
package com.lanvonex.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Background of the player's progress bar that marks where ad breaks are: one narrow bar per cue,
 * each cue a position from 0 (start) to 1 (end).
 */
public class AdCueDrawable extends android.graphics.drawable.Drawable {

    private static final int CUE_COLOR = 0xFFFFC107;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cueWidth;
    private final List<Float> cues = new ArrayList<>();

    public AdCueDrawable(Context context) {
        paint.setColor(CUE_COLOR);
        // 3 dp in pixels; on a density 2.0 screen each bar is 6 px wide.
        cueWidth = 3f * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Replaces the cues; null clears them.
     */
    public void setCues(List<Float> newCues) {
        cues.clear();
        if (newCues != null) {
            // The values are copied, so later changes to the caller's list are not drawn until
            // setCues is called again.
            cues.addAll(newCues);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        for (Float cue : cues) {
            if (cue == null) {
                continue;
            }
            // Example: bounds left 10, width 200 and cue 0.25 give x = 60 and a bar from 58.5 to
            // 61.5 at 3 px wide; cues outside 0..1 are not clamped.
            float x = bounds.left + bounds.width() * cue;
            canvas.drawRect(x - cueWidth / 2f, bounds.top, x + cueWidth / 2f, bounds.bottom, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because only the cue bars are painted and the rest of the bounds
        // stays uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
