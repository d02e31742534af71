/*
 * Binds TabFragment's pager and tab strip to views found by id in the given root. ButterKnife's
 * required-view lookup fails if either view is missing or has the wrong type.
 */
package com.lanvonex.mobile.components.common;

import android.view.View;

import butterknife.Unbinder;

import com.quickline.player.R;
import com.lanvonex.core.views.SlidingTabLayout;
import com.lanvonex.mobile.views.SwipeFixableViewPager;

public class TabFragment_ViewBinding implements Unbinder {
  private TabFragment target;

  public TabFragment_ViewBinding(TabFragment target, View source) {
    this.target = target;

    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_tabs_viewpager, "field 'viewPager'", SwipeFixableViewPager.class);
    target.pagerTabs = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_tabs_slidingtablayout, "field 'pagerTabs'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    TabFragment target = this.target;
    // unbind works only once; a second call throws because target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.viewPager = null;
    target.pagerTabs = null;
  }
}
