package com.lanvonex.core.component.watch;

import com.lanvonex.core.model.watchintent.WatchIntent;

/**
 * A watch call for the intent has been made and its stream is not playing yet.
 */
public final class PendingWatchSettings extends WatchSettings {

    public PendingWatchSettings(WatchIntent watchIntent) {
        super(watchIntent);
    }
}
