package com.lanvonex.core.config;

import android.content.Context;

import com.lanvonex.core.service.GsonProvider;

/**
 * Every get() builds a new SettingsStore, taking Context and GsonProvider fresh from their
 * providers.
 */
public final class SettingsStoreFactory implements a.a.b_2<SettingsStore> {
    private static final boolean $assertionsOff;
    private final javax.a.a_2<Context> contextProvider;
    private final javax.a.a_2<GsonProvider> gsonProviderFactory;

    static {
        $assertionsOff = true;
    }

    public SettingsStoreFactory(javax.a.a_2<Context> contextProvider, javax.a.a_2<GsonProvider> gsonProviderFactory) {
        // $assertionsOff is always true, so neither null check ever throws. A null provider only
        // fails later, when get() uses it.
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

    public static a.a.b_2<SettingsStore> create(javax.a.a_2<Context> contextProvider, javax.a.a_2<GsonProvider> gsonProviderFactory) {
        return new SettingsStoreFactory(contextProvider, gsonProviderFactory);
    }
}
