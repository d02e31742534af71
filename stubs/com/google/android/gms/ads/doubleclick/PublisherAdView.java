// Stand-in for play-services-ads' PublisherAdView (not served): an empty ad slot; every load reports "no fill" to its AdListener.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public final class PublisherAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private AdSize[] adSizes;
    private String adUnitId;
    private boolean destroyed;
    private boolean paused;

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes == null ? null : adSizes.clone();
    }

    /**
     * The stand-in serves no ads: the listener hears onAdFailedToLoad on the main thread, with
     * ERROR_CODE_INVALID_REQUEST when the ad unit or a size is missing, else ERROR_CODE_NO_FILL.
     */
    public void loadAd(PublisherAdRequest request) {
        final int errorCode = adUnitId == null || adUnitId.isEmpty() || adSizes == null || adSizes.length == 0 || request == null
                ? PublisherAdRequest.ERROR_CODE_INVALID_REQUEST : PublisherAdRequest.ERROR_CODE_NO_FILL;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
