package com.lanvonex.core.component.watch;

import com.lanvonex.core.model.watchintent.WatchIntent;

/**
 * What is being watched in one player slot: nothing (SettingsDefaults.DEFAULT), a watch call in
 * flight (PendingWatchSettings) or a running stream (ActiveWatchSettings).
 */
public abstract class WatchSettings {
    private final WatchIntent watchIntent;

    protected WatchSettings(WatchIntent watchIntent) {
        this.watchIntent = watchIntent;
    }

    /**
     * The intent being watched; null when nothing is.
     */
    public WatchIntent getWatchIntent() {
        return watchIntent;
    }
}
