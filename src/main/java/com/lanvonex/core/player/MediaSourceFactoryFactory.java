/*
 * Dagger factory that returns a new MediaSourceFactory from each get(). Each instance keeps its
 * own mediaDataSourceFactory, so initDataSourceFactory must be called on every instance obtained.
 */
package com.lanvonex.core.player;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaSourceFactoryFactory implements Factory<MediaSourceFactory> {
    private final Provider<DataSourceFactory> dataSourceFactory;

    public MediaSourceFactoryFactory(Provider<DataSourceFactory> dataSourceFactory) {
        // Checked only when assertions are enabled.
        assert dataSourceFactory != null;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaSourceFactory get() {
        return new MediaSourceFactory(dataSourceFactory.get());
    }

    public static Factory<MediaSourceFactory> create(Provider<DataSourceFactory> dataSourceFactory) {
        return new MediaSourceFactoryFactory(dataSourceFactory);
    }
}
