/*
 * Builds TvodDetailsPresenter instances for Dagger from seven stored providers. Each get() call
 * resolves every provider once and constructs a new presenter. Two calls therefore yield two
 * separate presenters, each with its own view, film and channel state. The class must sit in the
 * presenter's package, because the presenter constructor is package-private.
 */
package com.lanvonex.mobile.components.tvod;

import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.mobile.wishlist.WishlistManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TvodDetailsPresenterFactory implements Factory<TvodDetailsPresenter> {
    private final Provider<SessionService> zapiServiceProvider;
    private final Provider<WishlistManager> wishlistViewProvider;
    private final Provider<WatchManager> retrofitProvider;
    private final Provider<WatchRequest.WatchRequestFactory> watchRequestProvider;
    private final Provider<MessageNotifier> analyticsProvider;
    private final Provider<ResourceProvider> networkCheckerProvider;
    private final Provider<CastWrapper> schedulersProvider;

    /**
     * The asserts run only when assertions are enabled. Otherwise a null provider is kept and
     * fails at the first get().
     */
    public TvodDetailsPresenterFactory(Provider<SessionService> zapiServiceProvider, Provider<WishlistManager> wishlistViewProvider, Provider<WatchManager> retrofitProvider, Provider<WatchRequest.WatchRequestFactory> watchRequestProvider, Provider<MessageNotifier> analyticsProvider, Provider<ResourceProvider> networkCheckerProvider, Provider<CastWrapper> schedulersProvider) {
        assert zapiServiceProvider != null;
        this.zapiServiceProvider = zapiServiceProvider;
        assert wishlistViewProvider != null;
        this.wishlistViewProvider = wishlistViewProvider;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
        assert watchRequestProvider != null;
        this.watchRequestProvider = watchRequestProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert networkCheckerProvider != null;
        this.networkCheckerProvider = networkCheckerProvider;
        assert schedulersProvider != null;
        this.schedulersProvider = schedulersProvider;
    }

    @Override
    public TvodDetailsPresenter get() {
        // Arguments follow the presenter constructor's order: session service, wishlist manager,
        // watch manager, request factory, notifier, resource provider, cast wrapper. For example,
        // retrofitProvider feeds the WatchManager parameter that startTrailer later uses to start
        // playback.
        return new TvodDetailsPresenter(zapiServiceProvider.get(), wishlistViewProvider.get(), retrofitProvider.get(), watchRequestProvider.get(), analyticsProvider.get(), networkCheckerProvider.get(), schedulersProvider.get());
    }

    /**
     * Same as the constructor, but typed as the Factory interface for callers that only need
     * get().
     */
    public static Factory<TvodDetailsPresenter> create(Provider<SessionService> zapiServiceProvider, Provider<WishlistManager> wishlistViewProvider, Provider<WatchManager> retrofitProvider, Provider<WatchRequest.WatchRequestFactory> watchRequestProvider, Provider<MessageNotifier> analyticsProvider, Provider<ResourceProvider> networkCheckerProvider, Provider<CastWrapper> schedulersProvider) {
        return new TvodDetailsPresenterFactory(zapiServiceProvider, wishlistViewProvider, retrofitProvider, watchRequestProvider, analyticsProvider, networkCheckerProvider, schedulersProvider);
    }
}
