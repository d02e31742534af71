/*
 * The build's tracking settings, fixed at construction. Each isXEnabled getter needs both its flag
 * and a non-null key, so a flag of true with a null key still reads as disabled.
 */
package com.lanvonex.core.tracking;

/**
 * Which tracking back-ends the build enables, with their keys. A null key leaves that back-end
 * off.
 */
public class TrackingConfig {

    private final boolean adjustEnabled;
    private final String adjustAppToken;
    private final boolean googleAnalyticsEnabled;
    private final String googleAnalyticsTrackingId;

    public TrackingConfig(boolean adjustEnabled, String adjustAppToken, boolean googleAnalyticsEnabled, String googleAnalyticsTrackingId) {
        this.adjustEnabled = adjustEnabled;
        this.adjustAppToken = adjustAppToken;
        this.googleAnalyticsEnabled = googleAnalyticsEnabled;
        this.googleAnalyticsTrackingId = googleAnalyticsTrackingId;
    }

    public boolean isAdjustEnabled() {
        // Example: adjustEnabled true with adjustAppToken null gives false, and Tracker.init then
        // does not start Adjust.
        return adjustEnabled && adjustAppToken != null;
    }

    public String getAdjustAppToken() {
        return adjustAppToken;
    }

    public boolean isGoogleAnalyticsEnabled() {
        return googleAnalyticsEnabled && googleAnalyticsTrackingId != null;
    }

    public String getGoogleAnalyticsTrackingId() {
        return googleAnalyticsTrackingId;
    }
}
