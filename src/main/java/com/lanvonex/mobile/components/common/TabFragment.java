/*
 * Base fragment that shows a tab strip over a pager. Subclasses supply the tab list, which
 * onCreate hands to the injected FragmentNavigator. Once viewPager and pagerTabs are bound,
 * onViewCreated attaches that adapter to the pager and wires the tab strip to it. Order matters:
 * adapter must be injected before onCreate, and the tabs must be set before the pager gets the
 * adapter. Page events arrive through the tab strip, and the default handlers do nothing until a
 * subclass overrides them.
 */
package com.lanvonex.mobile.components.common;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.quickline.player.R;
import com.lanvonex.core.views.SlidingTabLayout;
import com.lanvonex.mobile.components.common.tabs.FragmentNavigator;
import com.lanvonex.mobile.components.common.tabs.FragmentTab;
import com.lanvonex.mobile.fragments.BaseFragment;
import com.lanvonex.mobile.views.SwipeFixableViewPager;

import java.util.List;

public abstract class TabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	FragmentNavigator adapter;

	@BindView(R.id.fragment_tabs_viewpager)
	SwipeFixableViewPager viewPager;

	@BindView(R.id.fragment_tabs_slidingtablayout)
	SlidingTabLayout pagerTabs;

	public static final String TAG = "TabFragment";

	protected abstract List<FragmentTab> getTabs();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getTabs is called once per creation. The navigator copies the list, so later changes to
		// the returned list are not seen.
		adapter.setTabs(getTabs());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		viewPager.setAdapter(adapter);
		viewPager.setSwipeable(isSwipeable());
		// The listener is registered on the tab strip rather than on the pager, so the page
		// callbacks below come through SlidingTabLayout.
		pagerTabs.setOnPageChangeListener(this);
		pagerTabs.setDistributeEvenly(true);
		pagerTabs.setWithUnderline(false);
		pagerTabs.setCustomTabView(R.layout.view_details_tab_pager, R.id.pager_tab_text_view);
		pagerTabs.setViewPager(viewPager);
	}

	/**
	 * The value is passed to the pager in onViewCreated; subclasses override it to change swiping.
	 */
	protected boolean isSwipeable() {
		return true;
	}

	/**
	 * Only valid after onViewCreated, since viewPager is bound together with the view.
	 */
	protected void selectTab(int position) {
		viewPager.setCurrentItem(position);
	}

	protected com.lanvonex.core.ui.BaseFragment getCurrentFragment() {
		// The cast fails if a tab creates a fragment that is not a core BaseFragment.
		return (com.lanvonex.core.ui.BaseFragment) this.adapter.getFragment(viewPager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		// dummy implementation, override this to handle page switches
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// dummy implementation, override this to handle page scrolling
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// dummy implementation, override this to handle page scrolling state changes
	}

	@Override
	public boolean hasTabs() {
		return true;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_tabs;
	}

	/**
	 * Id of the coordinator layout inside the layout returned by getLayoutResId.
	 */
	protected int getCoordinatorLayoutId() {
		return R.id.fragment_tabs_coordinatorlayout;
	}
}
