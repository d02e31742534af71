/*
 * Dagger factory that builds a new DataSourceFactory on each get() call. The Context is read from
 * the injected provider at that call, not at construction.
 */
package com.lanvonex.core.player;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataSourceFactoryFactory implements Factory<DataSourceFactory> {
    private final Provider<Context> contextProvider;

    public DataSourceFactoryFactory(Provider<Context> contextProvider) {
        // The assert runs only when JVM assertions are enabled; otherwise a null provider is
        // stored and fails later in get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DataSourceFactory get() {
        return new DataSourceFactory(contextProvider.get());
    }

    public static Factory<DataSourceFactory> create(Provider<Context> contextProvider) {
        return new DataSourceFactoryFactory(contextProvider);
    }
}
