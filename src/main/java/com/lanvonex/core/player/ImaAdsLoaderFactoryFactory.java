/*
 * Dagger factory that creates a fresh ImaAdsLoaderFactory on each get(). It reads Context and
 * LocaleProvider from their providers at that moment, so the locale source is whatever the
 * provider supplies then.
 */
package com.lanvonex.core.player;

import android.content.Context;

import com.lanvonex.core.provider.LocaleProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImaAdsLoaderFactoryFactory implements Factory<ImaAdsLoaderFactory> {
    private final Provider<Context> context;
    private final Provider<LocaleProvider> localeProvider;

    public ImaAdsLoaderFactoryFactory(Provider<Context> context, Provider<LocaleProvider> localeProvider) {
        // Both asserts run only with assertions enabled; otherwise a null provider shows up as a
        // failure in get().
        assert context != null;
        this.context = context;
        assert localeProvider != null;
        this.localeProvider = localeProvider;
    }

    @Override
    public ImaAdsLoaderFactory get() {
        return new ImaAdsLoaderFactory(context.get(), localeProvider.get());
    }

    public static Factory<ImaAdsLoaderFactory> create(Provider<Context> context, Provider<LocaleProvider> localeProvider) {
        return new ImaAdsLoaderFactoryFactory(context, localeProvider);
    }
}
