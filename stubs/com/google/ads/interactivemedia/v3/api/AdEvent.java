// Stand-in for the IMA SDK's AdEvent (not served): something that happened while showing ads.
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

public interface AdEvent {

    enum AdEventType {
        ALL_ADS_COMPLETED,
        CLICKED,
        COMPLETED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        FIRST_QUARTILE,
        LOG,
        MIDPOINT,
        PAUSED,
        RESUMED,
        SKIPPED,
        STARTED,
        TAPPED,
        THIRD_QUARTILE,
        LOADED,
        AD_BREAK_STARTED,
        AD_BREAK_ENDED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    AdEventType getType();

    Ad getAd();

    Map<String, String> getAdData();
}
