package com.lanvonex.mobile.components.common.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.q;

import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Page count, fragments and titles all come from the tab list held here.
 */
public class FragmentNavigator extends q {
	private final List<FragmentTab> tabs;
	private final ResourceProvider resourceProvider;
	private final LocaleProvider localeProvider;

	public FragmentNavigator(ResourceProvider resourceProvider, n fm, LocaleProvider localeProvider) {
		super(fm);
		this.resourceProvider = resourceProvider;
		this.localeProvider = localeProvider;
		tabs = new ArrayList<>();
	}

	public FragmentNavigator setTabs(List<FragmentTab> tabs) {
		// Copies the given list, so later changes to the caller's list do not reach the adapter.
		this.tabs.clear();
		this.tabs.addAll(tabs);
		return this;
	}

	public Fragment getFragment(int position) {
		return (Fragment) a(null, position);
	}

	@Override
	public Fragment a(int position) {
		FragmentTab tab = tabs.get(position);
		// Creates a new fragment on every call. No instance is kept here.
		return tab.createFragment();
	}

	@Override
	public int b() {
		return tabs.size();
	}

	@Override
	public CharSequence b(int position) {
		FragmentTab tab = tabs.get(position);
		// The title is uppercased with the provider's locale, not the default one.
		return resourceProvider.getString(tab.getTitleResId()).toUpperCase(localeProvider.getLocale());
	}

}
