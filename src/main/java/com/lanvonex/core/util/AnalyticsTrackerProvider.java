package com.lanvonex.core.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

public class AnalyticsTrackerProvider {

    private final Context context;
    private GoogleAnalytics tracker;

    public AnalyticsTrackerProvider(Context context) {
        this.context = context;
    }

    /**
     * Fetched lazily on the first call and then cached. This is not synchronized, so concurrent
     * first calls may each fetch it.
     */
    public GoogleAnalytics getTracker() {
        if(tracker != null) {
            return tracker;
        }

        tracker = GoogleAnalytics.getInstance(context);
        return tracker;
    }

    public com.google.android.gms.analytics.e.a_2 newHitBuilder() {
        return new com.google.android.gms.analytics.e.a_2();
    }

    public com.google.android.gms.analytics.e.d newFieldsBuilder() {
        return new com.google.android.gms.analytics.e.d();
    }
}
