/*
 * Fills a GuideTabFragment's dependencies in a fixed sequence. BaseFragmentMembersInjector sets
 * tracking, broadcast manager and registry. TabFragment_MembersInjector then sets the
 * FragmentNavigator adapter, and RememberedTabFragment_MembersInjector sets the app preferences.
 * Only the tab presenter is resolved and assigned here directly. The helpers receive providers
 * rather than values, so each one resolves its own dependency when called.
 */
package com.lanvonex.mobile.components.guide;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.components.common.RememberedTabFragment_MembersInjector;
import com.lanvonex.mobile.components.common.TabFragment_MembersInjector;
import com.lanvonex.mobile.components.common.tabs.FragmentNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the guide tab container's fields: BaseFragment's members, the pager adapter and the
 * preferences (both read in onCreate/onViewCreated), and its tab presenter.
 */
public final class GuideTabFragment_MembersInjector implements MembersInjector<GuideTabFragment> {
    private final Provider<Tracker> trackingProvider;
    private final Provider<BroadcastManager> broadcastManagerProvider;
    private final Provider<ProviderStore> registryProvider;
    /**
     * Provides the FragmentNavigator that TabFragment_MembersInjector stores as the fragment's
     * adapter.
     */
    private final Provider<FragmentNavigator> adapterProvider;
    /**
     * Handed to RememberedTabFragment_MembersInjector, which stores the preferences on the
     * fragment.
     */
    private final Provider<AppPreferences> preferencesProvider;
    /**
     * This is the only provider this class resolves itself, with one get() per injection.
     */
    private final Provider<GuideTabPresenter> presenterProvider;

    public GuideTabFragment_MembersInjector(Provider<Tracker> trackingProvider, Provider<BroadcastManager> broadcastManagerProvider, Provider<ProviderStore> registryProvider, Provider<FragmentNavigator> adapterProvider, Provider<AppPreferences> preferencesProvider, Provider<GuideTabPresenter> presenterProvider) {
        this.trackingProvider = trackingProvider;
        this.broadcastManagerProvider = broadcastManagerProvider;
        this.registryProvider = registryProvider;
        this.adapterProvider = adapterProvider;
        this.preferencesProvider = preferencesProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory for component code; it is identical to the constructor.
     */
    public static MembersInjector<GuideTabFragment> create(Provider<Tracker> trackingProvider, Provider<BroadcastManager> broadcastManagerProvider, Provider<ProviderStore> registryProvider, Provider<FragmentNavigator> adapterProvider, Provider<AppPreferences> preferencesProvider, Provider<GuideTabPresenter> presenterProvider) {
        return new GuideTabFragment_MembersInjector(trackingProvider, broadcastManagerProvider, registryProvider, adapterProvider, preferencesProvider, presenterProvider);
    }

    @Override
    public void injectMembers(GuideTabFragment guideTabFragment) {
        // A null target throws before any provider or helper is touched.
        if (guideTabFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectTracking(guideTabFragment, this.trackingProvider);
        BaseFragmentMembersInjector.injectBroadcastManager(guideTabFragment, this.broadcastManagerProvider);
        BaseFragmentMembersInjector.injectRegistry(guideTabFragment, this.registryProvider);
        // Tab-level and remembered-tab fields come after the base fields, always in this order.
        TabFragment_MembersInjector.injectAdapter(guideTabFragment, this.adapterProvider);
        RememberedTabFragment_MembersInjector.injectPreferences(guideTabFragment, this.preferencesProvider);
        // Assigned last, so an exception from any earlier provider leaves this field unassigned.
        guideTabFragment.presenter = this.presenterProvider.get();
    }
}
