/*
 * Dagger factory that makes a new DrmSessionManagerFactory on every get(), so each one gets its
 * own DrmEventLogger; the DataSourceFactory comes from the provider at that call.
 */
package com.lanvonex.core.player;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DrmSessionManagerFactoryFactory implements Factory<DrmSessionManagerFactory> {
    private final Provider<DataSourceFactory> dataSourceFactory;

    public DrmSessionManagerFactoryFactory(Provider<DataSourceFactory> dataSourceFactory) {
        // Checked only when assertions are enabled.
        assert dataSourceFactory != null;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public DrmSessionManagerFactory get() {
        return new DrmSessionManagerFactory(dataSourceFactory.get());
    }

    public static Factory<DrmSessionManagerFactory> create(Provider<DataSourceFactory> dataSourceFactory) {
        return new DrmSessionManagerFactoryFactory(dataSourceFactory);
    }
}
