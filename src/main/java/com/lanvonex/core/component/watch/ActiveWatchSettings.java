package com.lanvonex.core.component.watch;

import com.lanvonex.core.model.watchintent.WatchIntent;

/**
 * The stream of the intent is playing.
 */
public final class ActiveWatchSettings extends WatchSettings {

    public ActiveWatchSettings(WatchIntent watchIntent) {
        super(watchIntent);
    }
}
