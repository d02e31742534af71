/*
 * Dagger factory that builds a SettingsStore from a Context and a GsonProvider, each taken from
 * its own provider. Both providers are consulted on every get() call, and each call returns a new
 * SettingsStore, so the factory keeps no instance. Whether the Context or GsonProvider objects are
 * shared depends on those providers.
 */
package com.lanvonex.core.config;

import android.content.Context;

import com.lanvonex.core.service.GsonProvider;

public final class SettingsStoreFactory implements dagger.internal.Factory<SettingsStore> {
    private static final boolean $assertionsOff;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<GsonProvider> gsonProviderFactory;

    static {
        $assertionsOff = true;
    }

    public SettingsStoreFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<GsonProvider> gsonProviderFactory) {
        if (!$assertionsOff && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
        if (!$assertionsOff && gsonProviderFactory == null) {
            throw new AssertionError();
        }
        this.gsonProviderFactory = gsonProviderFactory;
    }

    @Override
    public SettingsStore get() {
        return new SettingsStore(contextProvider.get(), gsonProviderFactory.get());
    }

    public static dagger.internal.Factory<SettingsStore> create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<GsonProvider> gsonProviderFactory) {
        return new SettingsStoreFactory(contextProvider, gsonProviderFactory);
    }
}
