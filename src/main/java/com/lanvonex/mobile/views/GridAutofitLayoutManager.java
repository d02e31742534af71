/*
 * Grid layout manager that derives its span count from the available space divided by a fixed item
 * size. The constructors resolve the item size and mark the count stale. onLayoutChildren then
 * recomputes it on the next layout pass that has a known size and clears the flag, until
 * setItemWidth changes the size or invalidateSpanCount is called.
 */
package com.lanvonex.mobile.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quickline.player.R;

public class GridAutofitLayoutManager extends GridLayoutManager {

    private boolean spanCountStale = true;
    private int itemWidth;

    public GridAutofitLayoutManager(Context context, int itemWidth) {
        super(context, /* initialSpanCount */ 1);
        setItemWidth(resolveItemWidth(context, itemWidth));
    }

    public GridAutofitLayoutManager(Context context, int itemWidth, int orientation, boolean reverseLayout) {
        super(context, /* initialSpanCount */ 1, orientation, reverseLayout);
        setItemWidth(resolveItemWidth(context, itemWidth));
    }

    private int resolveItemWidth(Context context, int itemWidth) {
        // A non-positive itemWidth falls back to the carousel item width dimension, in pixels.
        return itemWidth > 0 ? itemWidth : context.getResources().getDimensionPixelSize(R.dimen.mobile_carrousel_item_width);
    }

    private void setItemWidth(int width) {
        // Only a positive, different width marks the count stale, so setting the same value again
        // causes no recomputation.
        if (width > 0 && width != itemWidth) {
            itemWidth = width;
            spanCountStale = true;
        }
    }

    /**
     * The count is not recomputed when the view resizes on its own; call this after a size change
     * so the next layout pass recalculates it.
     */
    public void invalidateSpanCount() {
        spanCountStale = true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A zero width or height means the view is not measured yet, so the flag stays set and a
        // later pass computes the count. Example: width 1000, padding 20 on each side and item 300
        // give 960 / 300 = 3 spans.
        if (spanCountStale && itemWidth > 0 && getWidth() > 0 && getHeight() > 0) {
            int spanCount;
            if (getOrientation() == VERTICAL) {
                int width = getWidth() - getPaddingRight() - getPaddingLeft();
                spanCount = width / itemWidth;
            } else {
                // Horizontal grids lay their spans across the height, so the item size divides the
                // padded height.
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                spanCount = height / itemWidth;
            }
            // At least one span, even when the space is narrower than one item.
            spanCount = Math.max(1, spanCount);

            setSpanCount(spanCount);
            spanCountStale = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}
