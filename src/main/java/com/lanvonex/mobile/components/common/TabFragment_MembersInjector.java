/*
 * Injects a TabFragment. It passes the tracking, broadcast manager and registry providers to the
 * shared BaseFragmentMembersInjector helpers and then fills adapter from its provider. The static
 * injectAdapter sets only that one field.
 */
package com.lanvonex.mobile.components.common;

import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.components.common.tabs.FragmentNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabFragment_MembersInjector implements MembersInjector<TabFragment> {
	private Provider<Tracker> utilProvider;

	private Provider<BroadcastManager> sessionProvider;

	private Provider<ProviderStore> accountProvider;

	private Provider<FragmentNavigator> adapterProvider;

	/**
	 * Providers are kept as given, with no null checks; a null provider only fails inside
	 * injectMembers.
	 */
	public TabFragment_MembersInjector(
			Provider<Tracker> utilProvider,
			Provider<BroadcastManager> sessionProvider,
			Provider<ProviderStore> accountProvider,
			Provider<FragmentNavigator> adapterProvider) {
		this.utilProvider = utilProvider;
		this.sessionProvider = sessionProvider;
		this.accountProvider = accountProvider;
		this.adapterProvider = adapterProvider;
	}

	@Override
	public void injectMembers(TabFragment instance) {
		// A null fragment is rejected before any provider is touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		BaseFragmentMembersInjector.injectTracking(instance, utilProvider);
		BaseFragmentMembersInjector.injectBroadcastManager(instance, sessionProvider);
		BaseFragmentMembersInjector.injectRegistry(instance, accountProvider);
		// adapter must be set before TabFragment.onCreate runs, because onCreate calls setTabs on
		// it.
		instance.adapter = adapterProvider.get();
	}

	/**
	 * Unlike injectMembers, this does not check instance for null first.
	 */
	public static void injectAdapter(TabFragment instance, Provider<FragmentNavigator> adapterProvider) {
		instance.adapter = adapterProvider.get();
	}
}
