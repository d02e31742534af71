// Stand-in for the IMA SDK's AdsManager (not served): plays the ads of a loaded ad response.
package com.google.ads.interactivemedia.v3.api;

import java.util.List;

public interface AdsManager {
    void addAdEventListener(AdEvent.AdEventListener listener);

    void removeAdEventListener(AdEvent.AdEventListener listener);

    /** The ad break start times in seconds (-1 for a post-roll). */
    List<Float> getAdCuePoints();
}
