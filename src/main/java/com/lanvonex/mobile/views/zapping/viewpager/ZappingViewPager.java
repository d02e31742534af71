/*
 * A ViewPager that turns page-change events into Listener callbacks and blocks touch while a page
 * is settling. The page listener keeps the last selected page; when scrolling goes idle on a page
 * other than the fallback page, it reports that page through onSettled. Programmatic moves snap
 * back to the middle page, or to page 0 for a single item. selectChannel wraps the snap in
 * transition start and end calls, and scrollToAdjacent follows it with a step callback.
 */
package com.lanvonex.mobile.views.zapping.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanvonex.core.stream.ChannelData;

public final class ZappingViewPager extends ViewPager {
    private boolean busy = true;
    private Listener listener;
    /**
     * onPageSelected records the latest index it receives. onPageScrollStateChanged receives scroll states: 0 may report a settled
     * page, and 2 blocks touch.
     */
    private final SimpleOnPageChangeListener pageListener = new SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            ZappingViewPager.this.selectedIndex = Integer.valueOf(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
            Listener listener = ZappingViewPager.this.getListener();
            if (listener != null) {
                // The listener hears every state change first, idle or not.
                listener.onScrollStateChanged();
            }
            // once idle, report the selected page unless it is the fallback page
            if (i == 0 && (ZappingViewPager.this.selectedIndex == null
                    || ZappingViewPager.this.selectedIndex.intValue() != ZappingViewPager.this.computeFallbackPage())) {
                Integer selected = ZappingViewPager.this.selectedIndex;
                // A null selection passes the outer test but stops here, so onSettled always
                // carries a recorded page.
                if (selected != null) {
                    listener = ZappingViewPager.this.getListener();
                    if (listener != null) {
                        listener.onSettled(selected.intValue());
                    }
                }
            }
            // 2 is SCROLL_STATE_SETTLING and 0 is SCROLL_STATE_IDLE.
            ZappingViewPager.this.touchEnabled = i != 2;
        }
    };
    private Integer selectedIndex;
    private boolean touchEnabled = true;

    public interface Listener {
        void onChannelChanged(ChannelData channelData);

        void onScrollStateChanged();

        void onSettled(int i);

        void onStepped(int i);

        void onTransitionEnd();

        void onTransitionStart();
    }

    public ZappingViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        addOnPageChangeListener(this.pageListener);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the event before the pager sees it, so swipes are
                // ignored while settling.
                return !ZappingViewPager.this.touchEnabled;
            }
        });
    }

    // the only page when the adapter holds one item, else the middle page
    private final int computeFallbackPage() {
        PagerAdapter adapter = getAdapter();
        // A missing adapter also yields page 1.
        return (adapter == null || adapter.getCount() != 1) ? 1 : 0;
    }

    public final Listener getListener() {
        return this.listener;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Moves presenter state to the channel, then snaps to the fallback page without animation.
     */
    public final void selectChannel(ChannelData channelData) {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onChannelChanged(channelData);
        }
        updateSilently();
    }

    private final void updateSilently() {
        this.busy = false;
        Listener listener = this.listener;
        if (listener != null) {
            listener.onTransitionStart();
        }
        resetToPage();
        listener = this.listener;
        if (listener != null) {
            listener.onTransitionEnd();
        }
        this.busy = true;
    }

    public final void scrollToAdjacent() {
        this.busy = false;
        // The step is -1 from page 2 and +1 from any other page. The pager animates back to the
        // fallback page, and the listener then shifts the index by that step.
        int step = getCurrentItem() == 2 ? -1 : 1;
        setCurrentItem(computeFallbackPage(), true);
        Listener listener = this.listener;
        if (listener != null) {
            listener.onStepped(step);
        }
        this.busy = true;
    }

    public final void resetToPage() {
        if (getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = getAdapter();
        // An adapter with no pages is left alone; otherwise the pager jumps without animation.
        if (adapter == null || adapter.getCount() != 0) {
            setCurrentItem(computeFallbackPage(), false);
        }
    }
}
