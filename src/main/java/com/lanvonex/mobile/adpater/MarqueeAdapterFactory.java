/*
 * Dagger-style factory that builds a MarqueeAdapter from four providers and then runs a members
 * injector over it. The constructor stores the providers, get() and createAdapter() produce a
 * fresh adapter on every call, and the static create() builds a new factory from the same inputs.
 */
package com.lanvonex.mobile.adpater;

import android.view.LayoutInflater;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.ConfigurationProvider;
import com.lanvonex.mobile.adpater.viewholder.ViewHolderFactory;

public final class MarqueeAdapterFactory implements dagger.internal.Factory {
    /**
     * As the constant true, it makes every check in the constructor pass, so the AssertionError
     * branches are never reached and null providers are stored as given.
     */
    private static final boolean assertionsDisabled = true;
    private final dagger.MembersInjector<MarqueeAdapter> membersInjector;
    private final javax.inject.Provider<SessionStore> sessionStoreProvider;
    private final javax.inject.Provider<LayoutInflater> layoutInflaterProvider;
    private final javax.inject.Provider<ViewHolderFactory> viewHolderFactoryProvider;
    private final javax.inject.Provider<ConfigurationProvider> configurationProviderProvider;

    @Override
    public Object get() {
        // The raw Factory interface returns Object; this is the same adapter createAdapter builds.
        return createAdapter();
    }

    public MarqueeAdapterFactory(dagger.MembersInjector<MarqueeAdapter> injector, javax.inject.Provider<SessionStore> sessionStore, javax.inject.Provider<LayoutInflater> layoutInflater, javax.inject.Provider<ViewHolderFactory> viewHolderFactory, javax.inject.Provider<ConfigurationProvider> configurationProvider) {
        // Checks run in parameter order and only assign fields, given the flag above.
        if (assertionsDisabled || injector != null) {
            this.membersInjector = injector;
            if (assertionsDisabled || sessionStore != null) {
                this.sessionStoreProvider = sessionStore;
                if (assertionsDisabled || layoutInflater != null) {
                    this.layoutInflaterProvider = layoutInflater;
                    if (assertionsDisabled || viewHolderFactory != null) {
                        this.viewHolderFactoryProvider = viewHolderFactory;
                        if (assertionsDisabled || configurationProvider != null) {
                            this.configurationProviderProvider = configurationProvider;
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

    public MarqueeAdapter createAdapter() {
        // Every provider is asked for a value on each call, and the adapter is fully constructed
        // before injectMembers runs on it.
        return dagger.internal.MembersInjectors.injectMembers(this.membersInjector, new MarqueeAdapter(this.sessionStoreProvider.get(), this.layoutInflaterProvider.get(), this.viewHolderFactoryProvider.get(), this.configurationProviderProvider.get()));
    }

    /**
     * Static entry point that simply calls the constructor, so the same stored-as-given behaviour
     * applies.
     */
    public static dagger.internal.Factory<MarqueeAdapter> create(dagger.MembersInjector<MarqueeAdapter> injector, javax.inject.Provider<SessionStore> sessionStore, javax.inject.Provider<LayoutInflater> layoutInflater, javax.inject.Provider<ViewHolderFactory> viewHolderFactory, javax.inject.Provider<ConfigurationProvider> configuration) {
        return new MarqueeAdapterFactory(injector, sessionStore, layoutInflater, viewHolderFactory, configuration);
    }
}
