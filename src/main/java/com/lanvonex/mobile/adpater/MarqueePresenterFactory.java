/*
 * Dagger-style factory that builds a HubAdapter from nine providers and then applies a members
 * injector. The constructor stores each provider, and get() and createPresenter() make a new
 * HubAdapter on every call. The MarqueeAdapter is passed as a lazy handle rather than an instance,
 * while the other dependencies are fetched eagerly. The static create() wraps construction for
 * callers that hold only the providers.
 */
package com.lanvonex.mobile.adpater;

import android.content.Context;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.mobile.adpater.viewholder.ViewHolderFactory;

public final class MarqueePresenterFactory implements dagger.internal.Factory {
    /**
     * As the constant true, it makes every null check in the constructor pass, so the
     * AssertionError branches are never reached.
     */
    private static final boolean assertionsDisabled = true;
    /**
     * Applied to each HubAdapter after its constructor returns.
     */
    private final dagger.MembersInjector<HubAdapter> membersInjector;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<TeaserAdapterFactory> teaserAdapterFactoryProvider;
    private final javax.inject.Provider<SessionService> sessionServiceProvider;
    private final javax.inject.Provider<SessionStore> sessionStoreProvider;
    /**
     * Never queried here directly; it is wrapped in a lazy handle for each HubAdapter.
     */
    private final javax.inject.Provider<MarqueeAdapter> marqueeAdapterProvider;
    private final javax.inject.Provider<ViewHolderFactory> viewHolderFactoryProvider;
    private final javax.inject.Provider<ResourceProvider> resourceProviderProvider;
    private final javax.inject.Provider<AdLoaderProvider> adLoaderProviderProvider;
    private final javax.inject.Provider<TrackingHelper> trackingHelperProvider;

    @Override
    public Object get() {
        // Returns Object to satisfy the raw Factory interface; the value is always a new
        // HubAdapter from createPresenter.
        return createPresenter();
    }

    public MarqueePresenterFactory(dagger.MembersInjector<HubAdapter> injector, javax.inject.Provider<Context> context, javax.inject.Provider<TeaserAdapterFactory> teaserAdapterFactory, javax.inject.Provider<SessionService> sessionService, javax.inject.Provider<SessionStore> sessionStore, javax.inject.Provider<MarqueeAdapter> marqueeAdapter, javax.inject.Provider<ViewHolderFactory> viewHolderFactory, javax.inject.Provider<ResourceProvider> resourceProvider, javax.inject.Provider<AdLoaderProvider> adLoaderProvider, javax.inject.Provider<TrackingHelper> trackingHelper) {
        // Checks run in parameter order; with assertionsDisabled true each one passes and the
        // constructor only assigns fields, including null providers.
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
        // DoubleCheck.lazy asks the MarqueeAdapter provider only when the HubAdapter first calls
        // get() on the handle, then returns that same instance on later calls; every
        // createPresenter call wraps the provider in a new handle, while the other eight providers
        // are queried at once.
        return dagger.internal.MembersInjectors.injectMembers(this.membersInjector, new HubAdapter(this.contextProvider.get(), this.teaserAdapterFactoryProvider.get(), this.sessionServiceProvider.get(), this.sessionStoreProvider.get(), dagger.internal.DoubleCheck.lazy(this.marqueeAdapterProvider), this.viewHolderFactoryProvider.get(), this.resourceProviderProvider.get(), this.adLoaderProviderProvider.get(), this.trackingHelperProvider.get()));
    }

    /**
     * Static entry point that calls the constructor with the same ten arguments in the same order.
     */
    public static dagger.internal.Factory<HubAdapter> create(dagger.MembersInjector<HubAdapter> injector, javax.inject.Provider<Context> context, javax.inject.Provider<TeaserAdapterFactory> teaserAdapterFactory, javax.inject.Provider<SessionService> sessionService, javax.inject.Provider<SessionStore> sessionStore, javax.inject.Provider<MarqueeAdapter> marqueeAdapter, javax.inject.Provider<ViewHolderFactory> viewHolderFactory, javax.inject.Provider<ResourceProvider> resourceProvider, javax.inject.Provider<AdLoaderProvider> adLoaderProvider, javax.inject.Provider<TrackingHelper> trackingHelper) {
        return new MarqueePresenterFactory(injector, context, teaserAdapterFactory, sessionService, sessionStore, marqueeAdapter, viewHolderFactory, resourceProvider, adLoaderProvider, trackingHelper);
    }
}
