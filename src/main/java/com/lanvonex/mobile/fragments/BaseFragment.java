package com.lanvonex.mobile.fragments;

import com.lanvonex.mobile.models.DrawerItem;

/**
 * Base of the phone app's screens. Besides the core fragment's lifecycle, injection and tracking
 * it tells the main activity which drawer entry the screen belongs to, which title the toolbar
 * shows, whether the screen is a top-level one, and lets it take the back key.
 */
public abstract class BaseFragment extends com.lanvonex.core.ui.BaseFragment {

    /** The drawer entry this screen belongs to, or null when it belongs to none. */
    public DrawerItem getDrawerItem() {
        return null;
    }

    /** The toolbar title's string resource, or 0 to keep the current title. */
    public int getTitleRes() {
        return 0;
    }

    /** Top-level screens are the drawer's entries; the toolbar shows the drawer toggle for them. */
    public boolean isTopLevel() {
        return getDrawerItem() != null;
    }

    /** Tab screens show their tab strip under the toolbar. */
    public boolean hasTabs() {
        return false;
    }

    /** Returns true when the screen consumed the back key itself. */
    public boolean handleBackPress() {
        return false;
    }
}
