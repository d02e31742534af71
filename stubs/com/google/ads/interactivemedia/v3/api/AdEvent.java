// Stand-in for the IMA SDK's AdEvent (not served): something that happened while showing ads.
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

public interface AdEvent {

    enum AdEventType {
        LOADED,
        STARTED,
        COMPLETED,
        SKIPPED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        LOG
    }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    AdEventType getType();

    Ad getAd();

    Map<String, String> getAdData();
}
