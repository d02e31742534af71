/*
 * setViewPager fills an internal SlidingTabStrip with one tab view per adapter page. A private
 * page-change listener then keeps the strip in step with the pager: it moves the indicator,
 * scrolls the row and marks the selected tab, then passes each event to the caller's listener. A
 * tab click finds its child index and sets the pager's current item. The custom tab view and
 * distributeEvenly are read only while the tabs are built, so they must be set before
 * setViewPager.
 */
package com.lanvonex.core.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, one per page title, that scrolls with the pager and marks the
 * selected tab with an indicator drawn by its SlidingTabStrip.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Chooses the indicator color of the tab at a position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Used only for default tabs, made when no custom tab layout is set: padding in dp, text size
     * in sp.
     */
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    /**
     * Holds the tab views as children; child index equals page index, which every lookup in this
     * class relies on.
     */
    private final SlidingTabStrip tabStrip;
    /**
     * 0 means no custom layout, and the default TextView tab is built instead.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    /**
     * Kept so tabs built later by populateTabStrip get the same enabled state as the ones that
     * exist now.
     */
    private boolean tabsEnabled = true;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    private InternalViewPagerListener internalPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least this view's width, so distributeEvenly
        // weights spread the tabs across the row.
        setFillViewport(true);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Whether the bottom border line under the tabs is drawn.
     */
    public void setWithUnderline(boolean withUnderline) {
        tabStrip.setDrawBottomBorder(withUnderline);
        tabStrip.invalidate();
    }

    /**
     * Enables or disables every tab; a disabled tab ignores clicks.
     */
    public void setTabsEnabled(boolean enabled) {
        this.tabsEnabled = enabled;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Told of the pager's page changes, after this layout has handled them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    /**
     * Each tab is inflated from layoutResId, and its title goes into the TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        // Read only in populateTabStrip, so a change after setViewPager has no effect until
        // setViewPager is called again.
        tabViewTextViewId = textViewId;
    }

    /**
     * Makes one tab per page of viewPager and follows its scrolling.
     */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed and the previous pager's listener is detached first, so a repeated
        // call neither duplicates tabs nor leaves the old pager driving this layout.
        tabStrip.removeAllViews();
        if (this.viewPager != null && internalPageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(internalPageChangeListener);
            internalPageChangeListener = null;
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            internalPageChangeListener = new InternalViewPagerListener();
            viewPager.addOnPageChangeListener(internalPageChangeListener);
            // A null pager leaves an empty strip and no listener.
            populateTabStrip();
        }
    }

    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // 16 dp in pixels on all four sides, e.g. 32 px at density 2.0.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            // Without an adapter no tabs are made, and nothing here rebuilds them later;
            // setViewPager has to be called again.
            return;
        }
        // One listener serves all tabs and finds the clicked tab's index by identity.
        final View.OnClickListener tabClickListener = new TabClickListener();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // If textViewId is not found, tabTitleView stays null and the next check may fall
                // back to the inflated root.
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            }
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            // A tab whose root is itself a TextView serves as its own title view.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }
            if (distributeEvenly) {
                // Zero width with weight 1 makes the tabs share the strip's width equally; the
                // cast needs the tab's layout params to be LinearLayout.LayoutParams, as the
                // default tab sets them.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }
            tabView.setOnClickListener(tabClickListener);
            tabView.setEnabled(tabsEnabled);
            tabStrip.addView(tabView);
            // Only the initial selection is set here; later changes go through onPageSelected.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // On attach, the row scrolls so the current page's tab is at its left edge.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // An empty strip or an index out of range is ignored, so events that refer to pages
        // without tabs do nothing.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Scrolls so the tab's left edge, moved by the offset, sits at the row's left edge.
            scrollTo(selectedChild.getLeft() + positionOffset, 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Last scroll state from the pager; onPageSelected uses it to tell a selection made while
         * idle from one made during a drag or settle.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            tabStrip.setScrollPosition(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // Example: position 2, offset 0.5 and a 120 px wide tab give 60, so the row scrolls
            // half a tab past tab 2 as the pager moves toward page 3.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While dragging or settling, onPageScrolled already moves the indicator and the row,
            // so only a selection made while idle jumps them here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setScrollPosition(position, 0f);
                scrollToTab(position, 0);
            }
            // The tab at the selected index is marked and every other tab is cleared; an index
            // past the last tab leaves none selected.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(position == i);
            }
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }

    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                // Matches by identity against the strip's children; a view not found there does
                // nothing.
                if (v == tabStrip.getChildAt(i)) {
                    // The pager then reports the change through InternalViewPagerListener, which
                    // updates the selected tab and the row.
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
