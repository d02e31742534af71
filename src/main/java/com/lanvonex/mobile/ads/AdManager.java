/*
 * Keeps at most one bottom ad and its request at a time, held in disposable and adView.
 * loadBottomAd first releases any earlier request or ad, checks the session flag, then fetches an
 * ad response off the observe scheduler and builds and attaches the view in the success callback.
 * pause and resume forward to the current view. release must get the container the ad was added
 * to.
 */
package com.lanvonex.mobile.ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lanvonex.core.component.ads.AdsRepository;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.response.AdResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Fills the main screen's bottom ad slot. An ad is requested only when the session allows ads;
 * otherwise, or when no ad loads, the slot stays hidden.
 */
public class AdManager {
    /**
     * Ad type passed to the loader for the bottom banner.
     */
    private static final int AD_TYPE_BOTTOM = 0;

    private final SessionStore sessionStore;
    private final AdsRepository adsRepository;
    private final AdLoaderProvider adLoaderProvider;
    private final ReactivePairSupplier subscribeScheduler;
    private final ReactiveSupplier observeScheduler;

    /**
     * Subscription of the pending ad request; set by loadBottomAd and cleared by release.
     */
    private Disposable disposable;
    private PublisherAdView adView;

    public AdManager(SessionStore sessionStore, AdsRepository adsRepository, AdLoaderProvider adLoaderProvider,
                     ReactivePairSupplier subscribeScheduler, ReactiveSupplier observeScheduler) {
        this.sessionStore = sessionStore;
        this.adsRepository = adsRepository;
        this.adLoaderProvider = adLoaderProvider;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    public boolean isAdAllowed() {
        return sessionStore.isAdsAllowed();
    }

    /**
     * Replaces any ad in the container with a newly requested one.
     */
    public void loadBottomAd(final ViewGroup container) {
        // Releasing first keeps a repeat call from leaving two subscriptions or an old ad view in
        // the container.
        release(container);
        if (!isAdAllowed()) {
            container.setVisibility(View.GONE);
            return;
        }
        // Both callbacks change the container's views, so they run on the scheduler from
        // observeScheduler, while the fetch runs on the primary one.
        disposable = adsRepository.getAdResponse()
                .subscribeOn(subscribeScheduler.fetchPrimary())
                .observeOn(observeScheduler.fetch())
                .subscribe(new Consumer<AdResponse>() {
                    @Override
                    public void accept(AdResponse response) {
                        adView = adLoaderProvider.newBuilder()
                                .setVisibilityBehavior(true, true)
                                .loadAd(AD_TYPE_BOTTOM, response);
                        // ViewGroup.addView throws if the child already has a parent, so an
                        // already attached view is only made visible.
                        if (adView.getParent() == null) {
                            container.addView(adView);
                        }
                        container.setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // adView stays null here, since release cleared it before the request.
                        container.setVisibility(View.GONE);
                    }
                });
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Stops a pending request and removes and destroys the current ad.
     */
    public void release(ViewGroup container) {
        if (disposable != null) {
            // Disposing keeps a late response from adding an ad after release.
            disposable.dispose();
            disposable = null;
        }
        if (adView != null) {
            // Removal only works on the container that holds the ad.
            container.removeView(adView);
            adView.destroy();
            adView = null;
        }
    }
}
