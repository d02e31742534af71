/*
 * Dagger factory that builds a CatalogStore from the Context given by its provider. Because it is
 * in the same package, it can reach the package-private constructor. Each get() call asks the
 * provider again and returns a new store, so the factory keeps no instance.
 */
package com.lanvonex.core.config;

import android.content.Context;

public final class CatalogStoreFactory implements dagger.internal.Factory<CatalogStore> {
    private static final boolean $assertionsOff;
    private final javax.inject.Provider<Context> contextProvider;

    static {
        $assertionsOff = true;
    }

    public CatalogStoreFactory(javax.inject.Provider<Context> contextProvider) {
        if (!$assertionsOff && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
    }

    @Override
    public CatalogStore get() {
        return new CatalogStore(contextProvider.get());
    }

    public static dagger.internal.Factory<CatalogStore> create(javax.inject.Provider<Context> contextProvider) {
        return new CatalogStoreFactory(contextProvider);
    }
}
