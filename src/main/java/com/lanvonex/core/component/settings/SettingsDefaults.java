package com.lanvonex.core.component.settings;

import com.lanvonex.core.component.watch.WatchSettings;

/**
 * The watch settings of a player slot where nothing is watched.
 */
public final class SettingsDefaults {

    public static final WatchSettings DEFAULT = new WatchSettings(null) {
    };

    private SettingsDefaults() {
    }
}
