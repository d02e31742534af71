/*
 * Dagger factory for AdLoaderProvider. get and createProvider build a new provider around the
 * stored builder provider, which is passed on unresolved so that each newBuilder call queries it
 * afresh.
 */
package com.lanvonex.core.provider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdLoaderProviderFactory implements Factory {
    /**
     * True from the static initializer, so the constructor's null check never runs.
     */
    private static final boolean $assertionsOff;

    private final Provider<AdLoaderProvider.AdLoaderBuilder> builderProvider;

    static {
        $assertionsOff = true;
    }

    @Override
    public Object get() {
        return (Object) createProvider();
    }

    public AdLoaderProviderFactory(Provider<AdLoaderProvider.AdLoaderBuilder> builderProvider) {
        if (!$assertionsOff && builderProvider == null) {
            throw new AssertionError();
        } else {
            this.builderProvider = builderProvider;
        }
    }

    public AdLoaderProvider createProvider() {
        return new AdLoaderProvider(this.builderProvider);
    }

    public static Factory<AdLoaderProvider> create(Provider<AdLoaderProvider.AdLoaderBuilder> builderProvider) {
        return (Factory) (new AdLoaderProviderFactory(builderProvider));
    }
}
