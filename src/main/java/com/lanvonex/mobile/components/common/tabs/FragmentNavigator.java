/*
 * Pager adapter over a list of FragmentTab entries. Each page's fragment comes from its tab's
 * createFragment, and each page title comes from the tab's string resource, upper-cased with the
 * provided locale. setTabs replaces the list in place and returns the adapter for chaining.
 */
package com.lanvonex.mobile.components.common.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

public class FragmentNavigator extends FragmentStatePagerAdapter {
	private final List<FragmentTab> tabs;
	private final ResourceProvider resourceProvider;
	private final LocaleProvider localeProvider;

	public FragmentNavigator(ResourceProvider resourceProvider, FragmentManager fm, LocaleProvider localeProvider) {
		super(fm);
		this.resourceProvider = resourceProvider;
		this.localeProvider = localeProvider;
		tabs = new ArrayList<>();
	}

	public FragmentNavigator setTabs(List<FragmentTab> tabs) {
		// Clearing and then copying means the adapter keeps its own list, so later changes to the
		// caller's list are not seen.
		this.tabs.clear();
		this.tabs.addAll(tabs);
		return this;
	}

	public Fragment getFragment(int position) {
		return (Fragment) instantiateItem(null, position);
	}

	@Override
	public Fragment getItem(int position) {
		FragmentTab tab = tabs.get(position);
		return tab.createFragment();
	}

	@Override
	public int getCount() {
		// The page count follows the current tab list and is 0 until setTabs is called.
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		FragmentTab tab = tabs.get(position);
		// Upper-cases using the provided locale, so for example a title Live becomes LIVE.
		return resourceProvider.getString(tab.getTitleResId()).toUpperCase(localeProvider.getLocale());
	}

}
