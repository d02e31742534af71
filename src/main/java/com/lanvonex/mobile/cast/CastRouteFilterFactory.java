/*
 * Dagger factory that builds a CastRouteFilter from its two providers. Each get() call creates a
 * new filter from values freshly requested from the providers, and create() is a static shorthand
 * for the constructor.
 */
package com.lanvonex.mobile.cast;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.ResourceProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CastRouteFilterFactory implements Factory<CastRouteFilter> {
    private final Provider<AppPreferences> appPrefsProvider;
    private final Provider<ResourceProvider> stringProviderProvider;

    public CastRouteFilterFactory(Provider<AppPreferences> appPrefsProvider, Provider<ResourceProvider> stringProviderProvider) {
        // These null checks run only when the JVM has assertions enabled; otherwise a null
        // provider is stored and fails later in get().
        assert appPrefsProvider != null;
        this.appPrefsProvider = appPrefsProvider;
        assert stringProviderProvider != null;
        this.stringProviderProvider = stringProviderProvider;
    }

    @Override
    public CastRouteFilter get() {
        return new CastRouteFilter(this.appPrefsProvider.get(), this.stringProviderProvider.get());
    }

    public static Factory<CastRouteFilter> create(Provider<AppPreferences> appPrefsProvider, Provider<ResourceProvider> stringProviderProvider) {
        return new CastRouteFilterFactory(appPrefsProvider, stringProviderProvider);
    }
}
