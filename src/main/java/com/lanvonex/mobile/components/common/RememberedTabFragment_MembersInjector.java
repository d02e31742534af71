/*
 * Injects a RememberedTabFragment. Tracking, broadcast manager and registry go through the shared
 * BaseFragmentMembersInjector helpers, and then the tab adapter and preferences are set directly
 * from their providers. This has to run before onCreate, because TabFragment.onCreate calls
 * adapter.setTabs and onViewCreated reads preferences.
 */
package com.lanvonex.mobile.components.common;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.components.common.tabs.FragmentNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RememberedTabFragment_MembersInjector implements MembersInjector<RememberedTabFragment> {
	private Provider<Tracker> utilProvider;

	private Provider<BroadcastManager> sessionProvider;

	private Provider<ProviderStore> accountProvider;

	private Provider<FragmentNavigator> adapterProvider;

	private Provider<AppPreferences> preferencesProvider;

	/**
	 * Providers are stored as given with no null checks; a null provider only fails when
	 * injectMembers calls it.
	 */
	public RememberedTabFragment_MembersInjector(
			Provider<Tracker> utilProvider,
			Provider<BroadcastManager> sessionProvider,
			Provider<ProviderStore> accountProvider,
			Provider<FragmentNavigator> adapterProvider,
			Provider<AppPreferences> preferencesProvider) {
		this.utilProvider = utilProvider;
		this.sessionProvider = sessionProvider;
		this.accountProvider = accountProvider;
		this.adapterProvider = adapterProvider;
		this.preferencesProvider = preferencesProvider;
	}

	@Override
	public void injectMembers(RememberedTabFragment instance) {
		// A null fragment is rejected before any provider is touched.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		BaseFragmentMembersInjector.injectTracking(instance, utilProvider);
		BaseFragmentMembersInjector.injectBroadcastManager(instance, sessionProvider);
		BaseFragmentMembersInjector.injectRegistry(instance, accountProvider);
		// Sets the inherited TabFragment field directly, the same way TabFragment_MembersInjector
		// does for the base class.
		instance.adapter = adapterProvider.get();
		instance.preferences = preferencesProvider.get();
	}

	/**
	 * Sets only preferences and leaves every other field untouched; unlike injectMembers, it does
	 * not check instance for null first.
	 */
	public static void injectPreferences(
			RememberedTabFragment instance, Provider<AppPreferences> preferencesProvider) {
		instance.preferences = preferencesProvider.get();
	}
}
