// Stand-in for the IMA SDK's AdsManagerLoadedEvent (not served): an ad response was loaded.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
    AdsManager getAdsManager();
}
