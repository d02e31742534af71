/*
 * Requests more teasers from a LoadMoreListener as a linear list nears the end of what its
 * TeaserAdapter has loaded. A high-water mark of the last visible position means only forward
 * scrolling can trigger a load, and the TeaserCollection stored as the RecyclerView's tag is
 * handed to the listener.
 */
package com.lanvonex.mobile.adpater;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lanvonex.mobile.models.TeaserCollection;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager layoutManager;
    private int lastVisiblePosition = 0;
    private LoadMoreListener loadMoreListener;

    public interface LoadMoreListener {
        void onLoadMore(TeaserCollection teaserCollection);
    }

    public EndlessScrollListener(RecyclerView.LayoutManager layoutManager, LoadMoreListener loadMoreListener) {
        // With any layout manager other than LinearLayoutManager, both fields stay null and
        // onScrolled does nothing.
        if (layoutManager instanceof LinearLayoutManager) {
            this.layoutManager = (LinearLayoutManager) layoutManager;
            this.loadMoreListener = loadMoreListener;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    // Requests more teasers once the last visible item is within four of the loaded end.
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.layoutManager != null) {
            int lastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
            // Positions below the furthest one seen so far, as when scrolling back, are ignored.
            if (lastVisibleItemPosition >= this.lastVisiblePosition) {
                this.lastVisiblePosition = lastVisibleItemPosition;
                // The RecyclerView's adapter must be a TeaserAdapter and its tag a
                // TeaserCollection or null, or these casts throw.
                TeaserAdapter teaserAdapter = (TeaserAdapter) recyclerView.getAdapter();
                int scrollCountCorrection = teaserAdapter.getScrollOffset();
                // Example: offset 20 with 25 items and last visible 17 gives 17 > 16, so a load is
                // requested; later scroll events can request again while the condition still
                // holds.
                if (this.loadMoreListener != null && scrollCountCorrection < teaserAdapter.getItemCount() && lastVisibleItemPosition > scrollCountCorrection - 4) {
                    this.loadMoreListener.onLoadMore((TeaserCollection) recyclerView.getTag());
                }
            }
        }
    }
}
