package com.lanvonex.core.epg.data;

import com.lanvonex.core.config.SettingsStore;
import com.lanvonex.core.provider.ChannelProvider;

/**
 * The programme data of the channels, over the channel provider and the stored settings; built by
 * EpgDataRepositoryFactory.
 */
public class EpgDataRepository {
    private final ChannelProvider channelProvider;
    private final SettingsStore settingsStore;

    public EpgDataRepository(ChannelProvider channelProvider, SettingsStore settingsStore) {
        this.channelProvider = channelProvider;
        this.settingsStore = settingsStore;
    }
}
