/*
 * Lazily obtains the GoogleAnalytics instance for the stored context and keeps it for later calls.
 * It also hands out a fresh screen-view or event hit builder on each call.
 */
package com.lanvonex.core.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

public class AnalyticsTrackerProvider {

    private final Context context;
    private GoogleAnalytics tracker;

    public AnalyticsTrackerProvider(Context context) {
        this.context = context;
    }

    public GoogleAnalytics getTracker() {
        // The first call fetches and stores the instance, and each later call returns that stored
        // one.
        if(tracker != null) {
            return tracker;
        }

        tracker = GoogleAnalytics.getInstance(context);
        return tracker;
    }

    /**
     * Each call returns a new builder, so hits built by different callers never share fields.
     */
    public com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder newHitBuilder() {
        return new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder();
    }

    public com.google.android.gms.analytics.HitBuilders.EventBuilder newFieldsBuilder() {
        return new com.google.android.gms.analytics.HitBuilders.EventBuilder();
    }
}
