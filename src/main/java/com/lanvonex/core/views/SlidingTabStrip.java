/*
 * Row of tab views that draws its own bottom border and a selected-tab indicator bar beneath the
 * children. The owning tab layout reports scroll progress through setScrollPosition; onDraw then
 * slides the indicator between the selected tab and the next one in proportion to the offset and,
 * when tab colors are on, blends its color between theirs. Colors come from a custom colorizer
 * when one is set, otherwise from the built-in one fed by setDefaultTabColors.
 */
package com.lanvonex.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quickline.player.R;

class SlidingTabStrip extends LinearLayout {

    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private final SimpleTabColorizer defaultTabColorizer;
    private SlidingTabLayout.TabColorizer customTabColorizer;

    private int selectedPosition;
    private float positionOffset;

    private boolean useTabColors;
    private boolean drawBottomBorder = true;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A view group skips onDraw by default; clearing this flag is what makes the border and
        // indicator appear.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;
        defaultTabColorizer = new SimpleTabColorizer();
        // Starts with an empty color array; getIndicatorColor takes a remainder by the array
        // length, so tab colors must not be drawn before setDefaultTabColors supplies at least one
        // color or a custom colorizer is set.
        defaultTabColorizer.setColors();

        // Converts density-independent sizes to pixels: 1 dp for the border here and 2 dp for the
        // indicator below; at density 2.0 they are 2 px and 4 px.
        bottomBorderThickness = (int) (1 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(ContextCompat.getColor(context, R.color.nuance40));

        selectedIndicatorThickness = (int) (2 * density);
        selectedIndicatorPaint = new Paint();
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    void setDefaultTabColors(int... colors) {
        // Clears any custom colorizer so the new default colors take effect.
        this.customTabColorizer = null;
        defaultTabColorizer.setColors(colors);
        invalidate();
    }

    void setScrollPosition(int position, float positionOffset) {
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    /**
     * Unlike the other setters, this one and setDrawBottomBorder do not invalidate, so the change
     * shows on the next redraw.
     */
    void setUseTabColors(boolean useTabColors) {
        this.useTabColors = useTabColors;
    }

    void setDrawBottomBorder(boolean drawBottomBorder) {
        this.drawBottomBorder = drawBottomBorder;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorizer =
                customTabColorizer != null ? customTabColorizer : defaultTabColorizer;

        if (drawBottomBorder) {
            canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
        }

        if (childCount > 0) {
            // selectedPosition must be a valid child index here; getChildAt returns null outside
            // the range and getLeft would then throw.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color;
            if (useTabColors) {
                color = tabColorizer.getIndicatorColor(selectedPosition);
            } else {
                // Without tab colors the indicator uses a fixed theme color, and the selected
                // title is marked not selected on every draw.
                color = ContextCompat.getColor(getContext(), R.color.nuance70);
                selectedTitle.setSelected(false);
            }

            // Interpolates only while scrolling toward a next tab that exists; the last tab keeps
            // its own bounds.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                if (useTabColors) {
                    int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                    if (color != nextColor) {
                        // Passing the next color first weights it by the offset, so near offset 0
                        // the color is the current tab's and near 1 it approaches the next tab's.
                        color = blendColors(nextColor, color, positionOffset);
                    }
                }
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear interpolation of the bounds; example: current left 0, next left 200 and
                // offset 0.25 give 50.
                left = (int) (positionOffset * nextTitle.getLeft() +
                        (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() +
                        (1.0f - positionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     * 0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // Each channel is truncated to int and alpha is dropped, so the result is always opaque.
        return Color.rgb((int) r, (int) g, (int) b);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] colors;

        @Override
        public final int getIndicatorColor(int position) {
            // Colors repeat cyclically; with three colors, tab 4 uses colors[1].
            return colors[position % colors.length];
        }

        void setColors(int... colors) {
            this.colors = colors;
        }
    }

}
