/*
 * Fills a GuideFragment's dependencies from five providers. injectMembers hands the tracker,
 * broadcast manager and registry providers to the shared BaseFragmentMembersInjector helpers. It
 * then assigns the presenter and channelProvider fields directly from fresh get() calls. Steps run
 * in that fixed order, so a provider that throws leaves the later fields unassigned.
 */
package com.lanvonex.mobile.components.guide;

import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the all-channels guide fragment's fields from providers, as GuideFavoritesFragment's
 * injector does for the favorites tab. Every injectMembers call pulls a new presenter.
 */
public final class GuideFragment_MembersInjector implements MembersInjector<GuideFragment> {
    /**
     * The first three providers are passed on unresolved to the base-fragment helpers.
     */
    private final Provider<Tracker> trackingProvider;
    private final Provider<BroadcastManager> broadcastManagerProvider;
    private final Provider<ProviderStore> registryProvider;
    private final Provider<GuidePresenter> presenterProvider;
    /**
     * Supplies the AndroidOsProvider that is stored in the fragment's channelProvider field.
     */
    private final Provider<AndroidOsProvider> channelProviderProvider;

    public GuideFragment_MembersInjector(Provider<Tracker> trackingProvider, Provider<BroadcastManager> broadcastManagerProvider, Provider<ProviderStore> registryProvider, Provider<GuidePresenter> presenterProvider, Provider<AndroidOsProvider> channelProviderProvider) {
        this.trackingProvider = trackingProvider;
        this.broadcastManagerProvider = broadcastManagerProvider;
        this.registryProvider = registryProvider;
        this.presenterProvider = presenterProvider;
        this.channelProviderProvider = channelProviderProvider;
    }

    /**
     * Static factory for component code; it is equivalent to the constructor.
     */
    public static MembersInjector<GuideFragment> create(Provider<Tracker> trackingProvider, Provider<BroadcastManager> broadcastManagerProvider, Provider<ProviderStore> registryProvider, Provider<GuidePresenter> presenterProvider, Provider<AndroidOsProvider> channelProviderProvider) {
        return new GuideFragment_MembersInjector(trackingProvider, broadcastManagerProvider, registryProvider, presenterProvider, channelProviderProvider);
    }

    @Override
    public void injectMembers(GuideFragment guideFragment) {
        // A null fragment throws before any provider is queried.
        if (guideFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-fragment members are set first; the fragment's own fields follow.
        BaseFragmentMembersInjector.injectTracking(guideFragment, this.trackingProvider);
        BaseFragmentMembersInjector.injectBroadcastManager(guideFragment, this.broadcastManagerProvider);
        BaseFragmentMembersInjector.injectRegistry(guideFragment, this.registryProvider);
        // Calls get() once per injection; whether this yields a shared instance depends on the
        // provider's scope.
        guideFragment.presenter = this.presenterProvider.get();
        guideFragment.channelProvider = this.channelProviderProvider.get();
    }
}
