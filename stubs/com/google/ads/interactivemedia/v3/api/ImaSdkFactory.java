// Stand-in for the IMA SDK's ImaSdkFactory (not served): makes settings and ads loaders; the stand-in loaders never find an ad to show.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public class ImaSdkFactory {
    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    private ImaSdkFactory() {
    }

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings();
    }

    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings) {
        return new NoAdsLoader(settings != null ? settings : createImaSdkSettings());
    }

    /** An ads loader with no ad server behind it: no ad response ever loads. */
    private static final class NoAdsLoader implements AdsLoader {
        private final ImaSdkSettings settings;
        private final CopyOnWriteArrayList<AdsLoadedListener> listeners = new CopyOnWriteArrayList<>();

        NoAdsLoader(ImaSdkSettings settings) {
            this.settings = settings;
        }

        @Override
        public void addAdsLoadedListener(AdsLoadedListener listener) {
            listeners.addIfAbsent(listener);
        }

        @Override
        public void removeAdsLoadedListener(AdsLoadedListener listener) {
            listeners.remove(listener);
        }
    }
}
