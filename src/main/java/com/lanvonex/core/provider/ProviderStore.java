package com.lanvonex.core.provider;

import android.support.v4.app.Fragment;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.util.AnalyticsTrackerProvider;

/**
 * Keeps the analytics provider in line with the user's opt-in: applied at app start and on every
 * change; hits queued for a screen are sent when its fragment goes away.
 */
public class ProviderStore {

    private final AppPreferences appPreferences;
    private final AnalyticsTrackerProvider analyticsTrackerProvider;

    public ProviderStore(AppPreferences appPreferences, AnalyticsTrackerProvider analyticsTrackerProvider) {
        this.appPreferences = appPreferences;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    /**
     * Applies the stored analytics opt-in to the analytics provider.
     */
    public void initialize() {
        analyticsTrackerProvider.getTracker().setAppOptOut(!appPreferences.isAnalyticsTrackingEnabled());
    }

    public boolean isAnalyticsTrackingEnabled() {
        return appPreferences.isAnalyticsTrackingEnabled();
    }

    public void setAnalyticsTrackingEnabled(boolean enabled) {
        appPreferences.setAnalyticsTrackingEnabled(enabled);
        analyticsTrackerProvider.getTracker().setAppOptOut(!enabled);
    }

    /**
     * Sends the analytics hits still queued when fragment is destroyed.
     */
    public void release(Fragment fragment) {
        if (appPreferences.isAnalyticsTrackingEnabled()) {
            analyticsTrackerProvider.getTracker().dispatchLocalHits();
        }
    }
}
