/*
 * Lets Dagger build an EpgDataRepository from two injected providers, which are stored at
 * construction and only read inside get().
 */
package com.lanvonex.core.epg;

import com.lanvonex.core.config.SettingsStore;
import com.lanvonex.core.epg.data.EpgDataRepository;
import com.lanvonex.core.provider.ChannelProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() creates a new EpgDataRepository from the current provider values.
 */
public final class EpgDataRepositoryFactory implements Factory<EpgDataRepository> {
    /**
     * Held unresolved, so building this factory needs neither dependency yet.
     */
    private final Provider<ChannelProvider> channelProvider;
    private final Provider<SettingsStore> settingsStoreProvider;

    public EpgDataRepositoryFactory(Provider<ChannelProvider> channelProvider, Provider<SettingsStore> settingsStoreProvider) {
        this.channelProvider = channelProvider;
        this.settingsStoreProvider = settingsStoreProvider;
    }

    @Override
    public EpgDataRepository get() {
        // Both providers are queried again on each call, channel provider first, matching the
        // constructor's parameter order.
        return new EpgDataRepository(channelProvider.get(), settingsStoreProvider.get());
    }

    /**
     * Adds no caching, so each get() on the result still yields a new repository.
     */
    public static Factory<EpgDataRepository> create(Provider<ChannelProvider> channelProvider, Provider<SettingsStore> settingsStoreProvider) {
        return new EpgDataRepositoryFactory(channelProvider, settingsStoreProvider);
    }
}
