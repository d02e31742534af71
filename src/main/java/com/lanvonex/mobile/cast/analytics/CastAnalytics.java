package com.lanvonex.mobile.cast.analytics;

import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;

/**
 * Tracks what the user does with casting: opening the device list from the cast icon.
 */
public class CastAnalytics {
    private final Tracker tracker;

    public CastAnalytics(Tracker tracker) {
        this.tracker = tracker;
    }

    public void onCastIconClicked() {
        tracker.track(Tracking.Screen.CHROMECAST_ICON, null);
    }
}
