// Stand-in for the IMA SDK's AdsLoader (not served): requests ad responses and tells its listeners when one loaded.
package com.google.ads.interactivemedia.v3.api;

public interface AdsLoader {

    interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    void addAdsLoadedListener(AdsLoadedListener listener);

    void removeAdsLoadedListener(AdsLoadedListener listener);
}
