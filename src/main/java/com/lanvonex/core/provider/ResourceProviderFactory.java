/*
 * Supplies ResourceProvider instances. The three stored providers are read on each get(), in the
 * order resources, config, settings store, and their values go straight into the ResourceProvider
 * constructor.
 */
package com.lanvonex.core.provider;

import android.content.res.Resources;

import com.lanvonex.core.config.SettingsStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ResourceProvider on every get().
 */
public final class ResourceProviderFactory implements Factory<ResourceProvider> {
    private final Provider<Resources> resourcesProvider;
    private final Provider<ConfigProvider> configProvider;
    private final Provider<SettingsStore> settingsStoreProvider;

    public ResourceProviderFactory(Provider<Resources> resourcesProvider, Provider<ConfigProvider> configProvider, Provider<SettingsStore> settingsStoreProvider) {
        this.resourcesProvider = resourcesProvider;
        this.configProvider = configProvider;
        this.settingsStoreProvider = settingsStoreProvider;
    }

    @Override
    public ResourceProvider get() {
        // The provider values are fetched at call time, so each ResourceProvider holds what the
        // three providers return at that moment, not what they held when the factory was built.
        return new ResourceProvider(resourcesProvider.get(), configProvider.get(), settingsStoreProvider.get());
    }

    public static Factory<ResourceProvider> create(Provider<Resources> resourcesProvider, Provider<ConfigProvider> configProvider, Provider<SettingsStore> settingsStoreProvider) {
        return new ResourceProviderFactory(resourcesProvider, configProvider, settingsStoreProvider);
    }
}
