package com.lanvonex.core.tracking;

import com.lanvonex.core.util.Tracking;

/**
 * Builds the tracking objects for what the user opens from the highlights: pages, teaser
 * collections and single teasers. A teaser's tracking id is its path
 * "referrer/source/container/containerPosition/position", e.g. "home/collection1/carousel/2/5".
 */
public class TrackingHelper {

    public TrackingHelper() {
    }

    /**
     * A teaser of the container at containerPosition, at position inside it.
     */
    public TeaserTrackingObject createTrackingObject(String referrer, String source, TrackingSource container,
                                                     int containerPosition, int position) {
        return new TeaserTrackingObject(referrer + "/" + source + "/" + container.getTrackingName()
                + "/" + containerPosition + "/" + position);
    }

    /**
     * A whole container, at position on its page.
     */
    public TeaserTrackingObject createTrackingObject(String referrer, String source, TrackingSource container,
                                                     int position) {
        return new TeaserTrackingObject(referrer + "/" + source + "/" + container.getTrackingName() + "/" + position);
    }

    /**
     * A page or teaser collection by id, opened from the drill-down (drillDown) or as a page.
     */
    public Tracking.TrackingObject getTeaserCollectionTrackingObject(boolean drillDown, String id) {
        return new Tracking.TrackingObject((drillDown ? "drilldown/" : "page/") + id);
    }

    /**
     * A tracking object whose name is a teaser's tracking id.
     */
    public static class TeaserTrackingObject extends Tracking.TrackingObject {

        public TeaserTrackingObject(String trackingId) {
            super(trackingId);
        }

        public String getTrackingId() {
            return getName();
        }
    }
}
