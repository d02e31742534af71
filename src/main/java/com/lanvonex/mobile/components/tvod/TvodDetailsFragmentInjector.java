/*
 * Fills the injectable fields of a TvodDetailsFragment from twelve Dagger providers. The
 * constructor and the create method only store those providers, and nothing is resolved until
 * injectMembers runs. Four providers are passed unresolved to the shared
 * BaseFragmentMembersInjector and OverlayFragmentInjector helpers. The other eight are resolved
 * with get() and written straight into the fragment's fields, so each of them is asked once per
 * injection.
 */
package com.lanvonex.mobile.components.tvod;

import com.lanvonex.core.component.tabs.TabAdapter;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.TvodFilmHelper;
import com.lanvonex.mobile.wishlist.WishlistManager;
import com.lanvonex.mobile.fragments.OverlayFragmentInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TvodDetailsFragmentInjector implements MembersInjector<TvodDetailsFragment> {
    /**
     * Each field holds a provider of the type in its generic argument, and injectMembers fixes
     * which fragment field it fills. For example, wishlistProvider supplies the SessionStore that
     * lands in sessionStore, and accountProvider supplies the TvodFilmHelper.
     */
    private final Provider<Tracker> utilsProvider;
    private final Provider<BroadcastManager> sessionProvider;
    private final Provider<ProviderStore> zapiProvider;
    private final Provider<AppConfig> userProvider;
    private final Provider<TvodDetailsPresenter> presenterProvider;
    private final Provider<SessionStore> wishlistProvider;
    private final Provider<ResourceProvider> watchProvider;
    private final Provider<AndroidOsProvider> providerSource;
    private final Provider<TvodFilmHelper> accountProvider;
    private final Provider<MessageNotifier> playbackProvider;
    private final Provider<WishlistManager> trackingProvider;
    private final Provider<TabAdapter> componentProvider;

    public TvodDetailsFragmentInjector(Provider<Tracker> utilsProvider, Provider<BroadcastManager> sessionProvider, Provider<ProviderStore> zapiProvider, Provider<AppConfig> userProvider, Provider<TvodDetailsPresenter> presenterProvider, Provider<SessionStore> wishlistProvider, Provider<ResourceProvider> watchProvider, Provider<AndroidOsProvider> providerSource, Provider<TvodFilmHelper> accountProvider, Provider<MessageNotifier> playbackProvider, Provider<WishlistManager> trackingProvider, Provider<TabAdapter> componentProvider) {
        // The assert statements run only when assertions are enabled. Otherwise a null provider is
        // stored as it is and fails only when it is later used.
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert zapiProvider != null;
        this.zapiProvider = zapiProvider;
        assert userProvider != null;
        this.userProvider = userProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert wishlistProvider != null;
        this.wishlistProvider = wishlistProvider;
        assert watchProvider != null;
        this.watchProvider = watchProvider;
        assert providerSource != null;
        this.providerSource = providerSource;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
        assert playbackProvider != null;
        this.playbackProvider = playbackProvider;
        assert trackingProvider != null;
        this.trackingProvider = trackingProvider;
        assert componentProvider != null;
        this.componentProvider = componentProvider;
    }

    /**
     * Returns the injector typed as the MembersInjector interface; it adds no checks beyond those
     * in the constructor.
     */
    public static MembersInjector<TvodDetailsFragment> create(Provider<Tracker> utilsProvider, Provider<BroadcastManager> sessionProvider, Provider<ProviderStore> zapiProvider, Provider<AppConfig> userProvider, Provider<TvodDetailsPresenter> presenterProvider, Provider<SessionStore> wishlistProvider, Provider<ResourceProvider> watchProvider, Provider<AndroidOsProvider> providerSource, Provider<TvodFilmHelper> accountProvider, Provider<MessageNotifier> playbackProvider, Provider<WishlistManager> trackingProvider, Provider<TabAdapter> componentProvider) {
        return new TvodDetailsFragmentInjector(utilsProvider, sessionProvider, zapiProvider, userProvider, presenterProvider, wishlistProvider, watchProvider, providerSource, accountProvider, playbackProvider, trackingProvider, componentProvider);
    }

    @Override
    public void injectMembers(TvodDetailsFragment instance) {
        // A null target is rejected before any provider is touched, so no field assignment happens
        // and no provider is resolved for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-level dependencies go first and are handed over as providers, so the helpers
        // decide when get() is called for them.
        BaseFragmentMembersInjector.injectTracking(instance, utilsProvider);
        BaseFragmentMembersInjector.injectBroadcastManager(instance, sessionProvider);
        BaseFragmentMembersInjector.injectRegistry(instance, zapiProvider);
        OverlayFragmentInjector.injectFeatureFlags(instance, userProvider);
        // Each get() below runs once per injectMembers call. Whether the fragment receives a fresh
        // object or a shared one depends on the provider's scope, not on this class.
        instance.presenter = presenterProvider.get();
        instance.sessionStore = wishlistProvider.get();
        instance.resourceProvider = watchProvider.get();
        instance.androidOsProvider = providerSource.get();
        instance.tvodFilmHelper = accountProvider.get();
        instance.messageNotifier = playbackProvider.get();
        instance.wishlistManager = trackingProvider.get();
        instance.tabAdapter = componentProvider.get();
    }
}
