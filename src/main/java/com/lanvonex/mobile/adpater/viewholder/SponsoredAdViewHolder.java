/*
 * Shows one Google publisher ad inside a carousel tile. loadAd can first stretch the container to
 * full width. loadAdInto then replaces any previous PublisherAdView with a new one sized from the
 * container's layout params and starts the request through the injected AdLoaderProvider builder.
 * A failed load is reported to the AdFailureListener given at construction. recycle destroys the
 * attached ad view.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.facebook.common.internal.Preconditions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.quickline.player.R;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.adapter.base.BaseViewHolder;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.DensityConverter;

import javax.inject.Inject;

/**
 * view holder for a google sponsored ads
 */
public class SponsoredAdViewHolder extends BaseViewHolder {
    private static final String TAG = "SponsoredAdViewHolder";

    @Inject
    DensityConverter sizeConverter;

    /**
     * Called from the ad listener each time a request fails; it is the only failure signal this
     * holder passes out.
     */
    public interface AdFailureListener {
        void onLoadFailed();
    }

    @BindView(R.id.hightlights_carrousel_item_container)
    ViewGroup adContainer;
    @Inject
    AdLoaderProvider adLoader;
    @Inject
    Context context;
    private final AdFailureListener listener;

    SponsoredAdViewHolder(ViewGroup parent, AdFailureListener listener, FragmentInjector injector) {
        super(R.layout.view_carrousel_sponsored_tile_ad, parent, injector);
        this.listener = Preconditions.checkNotNull(listener);
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    public void loadAd(boolean stretch, AdResponse adResponse) {
        if (stretch) {
            // With stretch the container gets RecyclerView params of match-parent width and
            // wrap-content height, and loadAdInto later reads these same params back to size the
            // ad.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adContainer.setLayoutParams(params);
        }

        loadAdInto(adContainer, adResponse);
    }

    private void loadAdInto(ViewGroup container, AdResponse adResponse) {
        // Nothing is loaded or attached when either the container or the ad response is null.
        if (container == null || adResponse == null) {
            return;
        }
        // make sure there is no old ad view still attached
        if (container.getChildCount() > 0 && container.getChildAt(0) instanceof com.google.android.gms.ads.doubleclick.PublisherAdView) {
            ((com.google.android.gms.ads.doubleclick.PublisherAdView) container.getChildAt(0)).destroy();
            // Clearing the container after destroy leaves the new ad view as the only child at
            // index 0, which both this check and recycle depend on.
            container.removeAllViews();
        }

        com.google.android.gms.ads.doubleclick.PublisherAdView adView = new com.google.android.gms.ads.doubleclick.PublisherAdView(context);
        container.addView(adView);

        // The cast requires the container's params to be RecyclerView.LayoutParams; the ad size is
        // the container size converted from pixels to dp.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) container.getLayoutParams();
        int adWidth = sizeConverter.pxToDp(params.width);
        int adHeight = sizeConverter.pxToDp(params.height);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                AppLog.logDebug(TAG, "Sponsored Tile Ad Failed to load with code: " + errorCode);
                listener.onLoadFailed();
            }

            @Override
            public void onAdLoaded() {
                AppLog.logDebug(TAG, "Sponsored Tile Ad loaded");
            }
        });
        // The dp size goes into a custom AdSize, and the request is started through a new builder
        // from the injected loader.
        adLoader.newBuilder().setAdView(adView)
                .setAdSize(new AdSize(adWidth, adHeight))
                .loadAd(3, adResponse);
    }

    @Override
    public void recycle() {
        super.recycle();
        // The ad view is destroyed but stays attached; the next loadAdInto finds it at index 0,
        // destroys it again and clears the container before adding a new one.
        if (adContainer != null && adContainer.getChildCount() > 0 && adContainer.getChildAt(0) != null && adContainer.getChildAt(0) instanceof com.google.android.gms.ads.doubleclick.PublisherAdView) {
            ((com.google.android.gms.ads.doubleclick.PublisherAdView) adContainer.getChildAt(0)).destroy();
        }
    }
}
