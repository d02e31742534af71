package com.lanvonex.mobile.adpater;

import android.content.Context;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.mobile.adpater.viewholder.ViewHolderFactory;

/**
 * Builds HubAdapter instances from ten providers. get() and createPresenter() construct a new
 * HubAdapter on every call, so callers that want one shared instance must keep the result.
 */
public final class MarqueePresenterFactory implements a.a.b_2 {
    /**
     * Because this is always true, every null check in the constructor passes and the
     * AssertionError branches are never reached.
     */
    private static final boolean assertionsDisabled = true;
    private final a.b_2<HubAdapter> membersInjector;
    private final javax.a.a_2<Context> contextProvider;
    private final javax.a.a_2<TeaserAdapterFactory> teaserAdapterFactoryProvider;
    private final javax.a.a_2<SessionService> sessionServiceProvider;
    private final javax.a.a_2<SessionStore> sessionStoreProvider;
    private final javax.a.a_2<MarqueeAdapter> marqueeAdapterProvider;
    private final javax.a.a_2<ViewHolderFactory> viewHolderFactoryProvider;
    private final javax.a.a_2<ResourceProvider> resourceProviderProvider;
    private final javax.a.a_2<AdLoaderProvider> adLoaderProviderProvider;
    private final javax.a.a_2<TrackingHelper> trackingHelperProvider;

    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * Arguments are stored as given, null included. A null provider only fails with a
     * NullPointerException once createPresenter() calls get() on it.
     */
    public MarqueePresenterFactory(a.b_2<HubAdapter> injector, javax.a.a_2<Context> context, javax.a.a_2<TeaserAdapterFactory> teaserAdapterFactory, javax.a.a_2<SessionService> sessionService, javax.a.a_2<SessionStore> sessionStore, javax.a.a_2<MarqueeAdapter> marqueeAdapter, javax.a.a_2<ViewHolderFactory> viewHolderFactory, javax.a.a_2<ResourceProvider> resourceProvider, javax.a.a_2<AdLoaderProvider> adLoaderProvider, javax.a.a_2<TrackingHelper> trackingHelper) {
        if (assertionsDisabled || injector != null) {
            this.membersInjector = injector;
            if (assertionsDisabled || context != null) {
                this.contextProvider = context;
                if (assertionsDisabled || teaserAdapterFactory != null) {
                    this.teaserAdapterFactoryProvider = teaserAdapterFactory;
                    if (assertionsDisabled || sessionService != null) {
                        this.sessionServiceProvider = sessionService;
                        if (assertionsDisabled || sessionStore != null) {
                            this.sessionStoreProvider = sessionStore;
                            if (assertionsDisabled || marqueeAdapter != null) {
                                this.marqueeAdapterProvider = marqueeAdapter;
                                if (assertionsDisabled || viewHolderFactory != null) {
                                    this.viewHolderFactoryProvider = viewHolderFactory;
                                    if (assertionsDisabled || resourceProvider != null) {
                                        this.resourceProviderProvider = resourceProvider;
                                        if (assertionsDisabled || adLoaderProvider != null) {
                                            this.adLoaderProviderProvider = adLoaderProvider;
                                            if (assertionsDisabled || trackingHelper != null) {
                                                this.trackingHelperProvider = trackingHelper;
                                                return;
                                            }
                                            throw new AssertionError();
                                        }
                                        throw new AssertionError();
                                    }
                                    throw new AssertionError();
                                }
                                throw new AssertionError();
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public HubAdapter createPresenter() {
        // Providers are resolved left to right in argument order. The MarqueeAdapter provider is
        // the only one not resolved with get() here; it is handed to a.a.a_2.b instead. The
        // constructed adapter is then passed with membersInjector to a.a.c.a, and that call's
        // result is returned.
        return a.a.c.a(this.membersInjector, new HubAdapter(this.contextProvider.get(), this.teaserAdapterFactoryProvider.get(), this.sessionServiceProvider.get(), this.sessionStoreProvider.get(), a.a.a_2.b(this.marqueeAdapterProvider), this.viewHolderFactoryProvider.get(), this.resourceProviderProvider.get(), this.adLoaderProviderProvider.get(), this.trackingHelperProvider.get()));
    }

    /**
     * Static entry point, equivalent to calling the constructor with the same arguments in the
     * same order.
     */
    public static a.a.b_2<HubAdapter> create(a.b_2<HubAdapter> injector, javax.a.a_2<Context> context, javax.a.a_2<TeaserAdapterFactory> teaserAdapterFactory, javax.a.a_2<SessionService> sessionService, javax.a.a_2<SessionStore> sessionStore, javax.a.a_2<MarqueeAdapter> marqueeAdapter, javax.a.a_2<ViewHolderFactory> viewHolderFactory, javax.a.a_2<ResourceProvider> resourceProvider, javax.a.a_2<AdLoaderProvider> adLoaderProvider, javax.a.a_2<TrackingHelper> trackingHelper) {
        return new MarqueePresenterFactory(injector, context, teaserAdapterFactory, sessionService, sessionStore, marqueeAdapter, viewHolderFactory, resourceProvider, adLoaderProvider, trackingHelper);
    }
}
