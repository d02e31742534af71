/*
 * Tracks the page of a looping marquee and keeps it off the padded copies that MarqueeAdapter adds
 * at both ends. When scrolling settles it snaps from a copy to the matching real page, updates the
 * indicator dots and reports page and horizontal offset through the adapter. Between settles,
 * onScrolled keeps reporting the growing offset for the current page.
 */
package com.lanvonex.mobile.adpater;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvonex.mobile.adpater.viewholder.MarqueeViewHolder;

public class MarqueeScrollListener extends RecyclerView.OnScrollListener {
    private static final String TAG = "k";
    /**
     * Starts at 2, the first real page after the two leading copies.
     */
    private int currentPage = 2;
    private MarqueeViewHolder marqueeViewHolder;
    private int scrollOffset = 0;

    public MarqueeScrollListener(MarqueeViewHolder marqueeViewHolder) {
        this.marqueeViewHolder = marqueeViewHolder;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int scrollPosition = this.marqueeViewHolder.getFirstVisiblePosition();
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so snapping happens only once a drag or fling has
        // settled.
        if (newState == 0) {
            snapToPosition(scrollPosition);
        }
    }

    // Jumps from the wrapped copies at both ends back to the matching real page.
    public void snapToPosition(int scrollPosition) {
        if (scrollPosition != -1 && scrollPosition != this.currentPage) {
            this.currentPage = scrollPosition;
            this.scrollOffset = 0;
            boolean doSnap = false;
            // currentPage has already been updated at this point, even when the early return below
            // follows.
            int itemCount = this.marqueeViewHolder.getMarqueeAdapter().getItemCount();
            if (itemCount <= 2) {
                return;
            }
            // Example with three teasers (7 items, real pages 2 to 4): page 6 maps to 3, 5 to 2, 0
            // to 3 and 1 to 4, each landing on the same teaser as the copy.
            if (this.currentPage == itemCount - 1) {
                this.currentPage = 3;
                doSnap = true;
            } else if (this.currentPage == itemCount - 2) {
                this.currentPage = 2;
                doSnap = true;
            } else if (this.currentPage == 0) {
                this.currentPage = itemCount - 4;
                doSnap = true;
            } else if (this.currentPage == 1) {
                this.currentPage = itemCount - 3;
                doSnap = true;
            }
            if (doSnap) {
                this.marqueeViewHolder.jumpToPosition(this.currentPage);
            }
            for (int i = 0; i < this.marqueeViewHolder.getIndicatorCount(); i++) {
                View v = this.marqueeViewHolder.getIndicatorAt(i);
                // Dot i stands for real page i + 2.
                if (this.currentPage - 2 == i) {
                    v.setSelected(true);
                } else {
                    v.setSelected(false);
                }
            }
            final MarqueeAdapter adapter = this.marqueeViewHolder.getMarqueeAdapter();
            if (doSnap) {
                // Reports the copy position first, then posts the real page so that second report
                // runs after the current message, following jumpToPosition.
                adapter.notifyScrollChanged(scrollPosition, this.scrollOffset);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyScrollChanged(MarqueeScrollListener.this.currentPage, MarqueeScrollListener.this.scrollOffset);
                    }
                });
                return;
            }
            adapter.notifyScrollChanged(this.currentPage, this.scrollOffset);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The offset is relative to the last settled page, since snapToPosition resets it to 0.
        this.scrollOffset += dx;
        this.marqueeViewHolder.getMarqueeAdapter().notifyScrollChanged(this.currentPage, this.scrollOffset);
    }
}
