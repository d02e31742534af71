/*
 * Hosts the horizontal marquee carousel: a RecyclerView with CenterLayoutManager and
 * CenterSnapHelper, a row of page indicators and an ad container. setup attaches a MarqueeAdapter,
 * gives it the indicator row, registers this holder as its listener, jumps to the saved position
 * and starts listening to scrolls, and recycle removes the scroll listener and the adapter again.
 * As pages move, onPagePositionChanged fades the centred card and its two neighbours through
 * MarqueeItemViewHolder.setContentAlpha, and onPageSelected smooth-scrolls to a requested page.
 * Non-smooth jumps centre the card by using half of the spare screen width as the offset.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quickline.player.R;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.adapter.base.BaseViewHolder;
import com.lanvonex.core.views.recyclerview.CenterLayoutManager;
import com.lanvonex.mobile.adpater.MarqueeAdapter;
import com.lanvonex.mobile.adpater.MarqueeScrollListener;
import com.lanvonex.mobile.pager.CenterSnapHelper;
import com.lanvonex.mobile.pager.PagerHelper;

public class MarqueeViewHolder extends BaseViewHolder implements MarqueeAdapter.MarqueeListener {

    private static final String TAG = "MarqueeViewHolder";

    @BindView(R.id.highlights_marquee) RecyclerView marqueeRecyclerView;
    @BindView(R.id.highlights_marquee_indicator_container) LinearLayout indicators;
    @BindView(R.id.highlights_marquee_ad) FrameLayout adContainer;

    /**
     * Holds a CenterLayoutManager; it is used for offset jumps and for getFirstVisiblePosition.
     */
    private final LinearLayoutManager centerLayoutManager;

    /**
     * A single instance is created so that the listener added in setup is the same one removed in
     * recycle.
     */
    private final MarqueeScrollListener scrollListener;

    Context context;
    PagerHelper pagerHelper;
    /**
     * Null until setup runs, and onTeasersChanged does nothing while it is null.
     */
    private SavedPositionProvider savedPositionProvider;

    MarqueeViewHolder(ViewGroup parent, FragmentInjector injector) {
        super(R.layout.view_teaser_marquee, parent, injector);

        centerLayoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        marqueeRecyclerView.setLayoutManager(centerLayoutManager);

        scrollListener = new MarqueeScrollListener(this);

        CenterSnapHelper snapHelper = new CenterSnapHelper();
        snapHelper.attachToRecyclerView(marqueeRecyclerView);
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    /**
     * The provider is stored before onTeasersChanged, because that method returns early without
     * it. swapAdapter with true removes and recycles the views of any previous adapter, and the ad
     * container is hidden on every setup.
     */
    public void setup(MarqueeAdapter adapter, SavedPositionProvider provider) {
        adapter.setIndicatorContainer(indicators);
        adapter.setListener(this);
        marqueeRecyclerView.swapAdapter(adapter, true);
        savedPositionProvider = provider;
        adapter.updateIndicators(provider.getSavedFirstPosition() - 2);
        onTeasersChanged();
        adContainer.setVisibility(View.GONE);

        marqueeRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void recycle() {
        super.recycle();
        marqueeRecyclerView.removeOnScrollListener(scrollListener);
        // Clearing the adapter leaves the next setup to attach a fresh one.
        marqueeRecyclerView.setAdapter(null);
    }

    public int getFirstVisiblePosition() {
        // Returns RecyclerView.NO_POSITION (-1) when no card is completely visible, for example in
        // the middle of a swipe.
        return centerLayoutManager.findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public void onTeasersChanged() {
        if (savedPositionProvider == null) {
            return;
        }

        jumpToPosition(savedPositionProvider.getSavedFirstPosition());
    }

    /**
     * Updates three cards around the current position, e.g. position 4 fades cards 3 and 5 as side
     * cards and card 4 as the centred one.
     */
    @Override
    public void onPagePositionChanged(int position, int pixelOffset) {
        applyPageAlpha(position - 1, pixelOffset, false);
        applyPageAlpha(position, pixelOffset, true);
        applyPageAlpha(position + 1, pixelOffset, false);
    }

    private void applyPageAlpha(int position, int pixelOffset, boolean centered) {
        int itemPosition = pagerHelper.resolvePosition(position, pixelOffset);
        // Image and metadata use different first arguments, 0.3f and 0f, so from the same offset
        // the two can end up with different alphas.
        float imageAlpha = pagerHelper.calculateAlpha(0.3f, pixelOffset, centered);
        float metadataAlpha = pagerHelper.calculateAlpha(0f, pixelOffset, centered);
        setItemAlpha(itemPosition, imageAlpha, metadataAlpha);
    }

    private void setItemAlpha(int position, float image, float metadata) {
        // A neighbour that has not been laid out, such as position -1 before the first card, has
        // no holder and is skipped; any holder that is found is assumed to be a
        // MarqueeItemViewHolder.
        RecyclerView.ViewHolder itemViewHolder = marqueeRecyclerView.findViewHolderForAdapterPosition(position);
        if (itemViewHolder == null) {
            return;
        }

        ((MarqueeItemViewHolder) itemViewHolder).setContentAlpha(image, metadata);
    }

    @Override
    public void onPageSelected(int position) {
        scrollToPosition(position, true);
    }

    public void jumpToPosition(int position) {
        scrollToPosition(position, false);
    }

    private void scrollToPosition(int position, boolean smooth) {
        if (smooth) {
            marqueeRecyclerView.smoothScrollToPosition(position);
        } else {
            int visibleWidth = getScreenWidth();
            int cardWidth = pagerHelper.getCardWidth();

            if (cardWidth > 0) {
                // Centres the card, e.g. a 1080 px screen and an 800 px card give (1080 - 800) / 2
                // = 140 px of margin on the left.
                int offset = (visibleWidth - cardWidth) / 2;
                centerLayoutManager.scrollToPositionWithOffset(position, offset);
            } else {

                // card width unknown: scroll without offset
                centerLayoutManager.scrollToPosition(position);
            }
        }
    }

    public MarqueeAdapter getMarqueeAdapter() {
        return (MarqueeAdapter) marqueeRecyclerView.getAdapter();
    }

    public int getIndicatorCount() {
        return indicators.getChildCount();
    }

    public View getIndicatorAt(int position) {
        return indicators.getChildAt(position);
    }

    /**
     * Uses the default display's width in pixels, so the centring offset assumes the carousel
     * spans the full screen width.
     */
    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        return width;
    }

    /**
     * Supplies the position used for the first jump in setup and for every later teaser change.
     */
    public interface SavedPositionProvider {
        int getSavedFirstPosition();
    }
}
