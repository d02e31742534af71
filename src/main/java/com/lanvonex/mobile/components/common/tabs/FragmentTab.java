/*
 * Describes one pager tab: the string resource id of its title and a way to create its fragment,
 * which FragmentNavigator calls when the page is needed.
 */
package com.lanvonex.mobile.components.common.tabs;

import android.support.v4.app.Fragment;

public abstract class FragmentTab {

    public int titleResId;

    public abstract Fragment createFragment();

    public FragmentTab(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
