package com.lanvonex.core.tracking;

/**
 * The kind of container a tracked teaser sits in.
 */
public enum TrackingSource {
    CAROUSEL("carousel"),
    MARQUEE("marquee");

    private final String trackingName;

    TrackingSource(String trackingName) {
        this.trackingName = trackingName;
    }

    public String getTrackingName() {
        return trackingName;
    }
}
