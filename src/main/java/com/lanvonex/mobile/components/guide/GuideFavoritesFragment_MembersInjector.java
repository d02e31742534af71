/*
 * Fills a GuideFavoritesFragment's injected fields from providers. Tracking, the broadcast manager
 * and the registry go in through the shared base-fragment helper. The guide presenter and the
 * channel provider are assigned directly to the package-private fields declared in GuideFragment.
 * Each provider is queried at injection time.
 */
package com.lanvonex.mobile.components.guide;

import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GuideFavoritesFragment_MembersInjector implements MembersInjector<GuideFavoritesFragment> {
    // Always true, so the null checks below never throw.
    private static final boolean assertionsDisabled;
    /**
     * Each field is matched to its target by its provider type at the injection sites, not by its
     * name.
     */
    private final Provider<AndroidOsProvider> channelProviderProvider;
    private final Provider<Tracker> trackingProvider;
    private final Provider<BroadcastManager> imageLoaderProvider;
    private final Provider<ProviderStore> appPrefsProvider;
    private final Provider<GuidePresenter> favoritesPresenterProvider;

    static {
        assertionsDisabled = true;
    }

    /**
     * The channel provider's provider is the last argument, even though its field is declared
     * first.
     */
    public static MembersInjector<GuideFavoritesFragment> create(Provider<Tracker> provider, Provider<BroadcastManager> provider2, Provider<ProviderStore> provider3, Provider<GuidePresenter> provider4, Provider<AndroidOsProvider> provider5) {
        return new GuideFavoritesFragment_MembersInjector(provider, provider2, provider3, provider4, provider5);
    }

    @Override
    public void injectMembers(GuideFavoritesFragment guideFavoritesFragment) {
        // A null target is rejected before any provider is queried.
        if (guideFavoritesFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-fragment fields are filled before the guide-specific ones.
        BaseFragmentMembersInjector.injectTracking(guideFavoritesFragment, this.trackingProvider);
        BaseFragmentMembersInjector.injectBroadcastManager(guideFavoritesFragment, this.imageLoaderProvider);
        BaseFragmentMembersInjector.injectRegistry(guideFavoritesFragment, this.appPrefsProvider);
        // GuideFragment.onCreate calls this presenter, so injection has to finish before onCreate
        // runs.
        guideFavoritesFragment.presenter = (GuidePresenter) this.favoritesPresenterProvider.get();
        guideFavoritesFragment.channelProvider = (AndroidOsProvider) this.channelProviderProvider.get();
    }

    public GuideFavoritesFragment_MembersInjector(Provider<Tracker> provider, Provider<BroadcastManager> provider2, Provider<ProviderStore> provider3, Provider<GuidePresenter> provider4, Provider<AndroidOsProvider> provider5) {
        if (!assertionsDisabled && provider == null) {
            throw new AssertionError();
        }
        this.trackingProvider = provider;
        if (!assertionsDisabled && provider2 == null) {
            throw new AssertionError();
        }
        this.imageLoaderProvider = provider2;
        if (!assertionsDisabled && provider3 == null) {
            throw new AssertionError();
        }
        this.appPrefsProvider = provider3;
        if (!assertionsDisabled && provider4 == null) {
            throw new AssertionError();
        }
        this.favoritesPresenterProvider = provider4;
        if (!assertionsDisabled && provider5 == null) {
            throw new AssertionError();
        }
        this.channelProviderProvider = provider5;
    }
}
