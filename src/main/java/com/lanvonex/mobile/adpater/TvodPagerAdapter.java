/*
 * Supplies a two-tab pager: the first tab is a HubFragment created for type 4 with the navigation
 * screen name, the second the rentals fragment. Tab titles come from string resources, lowercased
 * with the locale from LocaleProvider rather than the device default.
 */
package com.lanvonex.mobile.adpater;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quickline.player.R;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.fragments.HubFragment;
import com.lanvonex.mobile.fragments.TvodMyRentalsFragment;

public class TvodPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final LocaleProvider localeProvider;

    public TvodPagerAdapter(Context context, FragmentManager supportFragmentManager, LocaleProvider localeProvider) {
        super(supportFragmentManager);
        this.context = context;
        this.localeProvider = localeProvider;
    }

    @Override
    public int getCount() {
        // Always 2, matching the two positions that getItem(int) handles.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the rentals fragment.
        if (position == 0) {
            return HubFragment.newInstanceForType(4, Tracking.Screen.NAVIGATION.getName());
        }
        return TvodMyRentalsFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            // Lowercasing uses the provider's locale so case rules follow the app's chosen
            // language.
            return this.context.getString(R.string.tvod_all_movies).toLowerCase(this.localeProvider.getLocale());
        }
        return this.context.getString(R.string.tvod_my_movies).toLowerCase(this.localeProvider.getLocale());
    }
}
