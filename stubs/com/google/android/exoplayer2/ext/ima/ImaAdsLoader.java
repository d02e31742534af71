// Stand-in for ExoPlayer's IMA extension ImaAdsLoader (not served): an ads loader for one ad tag, backed by the IMA stand-in, which has no ads to show, so the content plays alone.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ads.AdsLoader;

public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {
        private final Context context;
        private ImaSdkSettings imaSdkSettings;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setImaSdkSettings(ImaSdkSettings imaSdkSettings) {
            this.imaSdkSettings = imaSdkSettings;
            return this;
        }

        public ImaAdsLoader buildForAdTag(Uri adTagUri) {
            return new ImaAdsLoader(context, adTagUri, imaSdkSettings);
        }
    }

    private final Uri adTagUri;
    private final com.google.ads.interactivemedia.v3.api.AdsLoader adsLoader;
    private ExoPlayer player;
    private ViewGroup adUiViewGroup;
    private boolean released;

    private ImaAdsLoader(Context context, Uri adTagUri, ImaSdkSettings settings) {
        this.adTagUri = adTagUri;
        this.adsLoader = ImaSdkFactory.getInstance().createAdsLoader(context, settings);
    }

    /** The IMA SDK's loader, to listen for loaded ad responses. */
    public com.google.ads.interactivemedia.v3.api.AdsLoader getAdsLoader() {
        return adsLoader;
    }

    public Uri getAdTagUri() {
        return adTagUri;
    }

    /** Stops the ad being shown; with no ad showing this does nothing. */
    public void stopAd() {
        if (adUiViewGroup != null) {
            adUiViewGroup.removeAllViews();
        }
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void attachPlayer(ExoPlayer player, EventListener eventListener, ViewGroup adUiViewGroup) {
        if (released) {
            throw new IllegalStateException("ads loader released");
        }
        this.player = player;
        this.adUiViewGroup = adUiViewGroup;
    }

    @Override
    public void detachPlayer() {
        player = null;
        adUiViewGroup = null;
    }

    @Override
    public void release() {
        detachPlayer();
        released = true;
    }
}
