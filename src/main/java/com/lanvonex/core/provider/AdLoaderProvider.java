/*
 * Configures and loads publisher banner views from Google Mobile Ads. AdLoaderProvider hands out
 * builders from an injected provider. A caller sets optional size, view, listener, targeting and
 * visibility options with chained setters, then calls loadAd. loadAd fills in a view and wraps the
 * caller's listener with one that logs and shows or hides the view. It then picks ad sizes from
 * the ad type and the AdResponse, merges targeting and starts the request. Sizes fall back to a
 * screen-derived default when the response lists none.
 */
package com.lanvonex.core.provider;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.quickline.player.R;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.DensityConverter;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

public class AdLoaderProvider {
    private final Provider<AdLoaderBuilder> builderProvider;

    public AdLoaderProvider(Provider<AdLoaderBuilder> builderProvider) {
        this.builderProvider = builderProvider;
    }

    /**
     * Each call asks the provider again. When that provider is AdLoaderBuilderFactory, every call
     * yields a fresh builder with default settings, so options from one ad slot do not carry into
     * another.
     */
    public AdLoaderBuilder newBuilder() {
        return builderProvider.get();
    }

    /**
     * Setters only record options and return the builder for chaining. Nothing touches the ad view
     * until loadAd reads the fields.
     */
    public static class AdLoaderBuilder {

        public static final String TAG = "aq$a";
        private final Provider<PublisherAdView> adViewProvider;
        private final Tracker helper;
        private PublisherAdView adView;
        private boolean preferLargestSize = false;
        /**
         * Together with hideParentOnFailure, this decides what onAdFailedToLoad hides. By default
         * only the ad view itself is hidden.
         */
        private boolean hideOnFailure = true;
        private boolean hideParentOnFailure = false;
        private boolean initialized = false;
        private AdSize adSize;
        private boolean trackImpression = false;
        private AdListener adListener = null;
        /**
         * Starts empty, so only the response's targeting is sent unless a caller supplies more.
         */
        private Map<String, String> customTargeting = new HashMap<>();
        private final Resources resources;
        private final DensityConverter displayUtil;

        AdLoaderBuilder(Provider<PublisherAdView> adViewProvider, Resources resources, DensityConverter displayUtil, Tracker helper) {
            this.adViewProvider = adViewProvider;
            this.resources = resources;
            this.displayUtil = displayUtil;
            this.helper = helper;
        }

        public AdLoaderBuilder setAdSize(AdSize size) {
            adSize = size;
            return this;
        }

        public AdLoaderBuilder setAdView(PublisherAdView ad) {
            adView = ad;
            return this;
        }

        public AdLoaderBuilder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoaderBuilder setPreferLargestSize(boolean preferLargest) {
            this.preferLargestSize = preferLargest;
            return this;
        }

        public AdLoaderBuilder setVisibilityBehavior(boolean hideOnFailure, boolean hideParentOnFailure) {
            this.hideOnFailure = hideOnFailure;
            this.hideParentOnFailure = hideParentOnFailure;
            return this;
        }

        public AdLoaderBuilder enableTracking() {
            this.trackImpression = true;
            return this;
        }

        public AdLoaderBuilder setCustomTargeting(Map<String, String> customTargeting) {
            this.customTargeting = customTargeting;
            return this;
        }

        /**
         * adType selects the size rule and appears in the debug logs. adResponse supplies the ad
         * unit id and targeting and, for types other than 1 and 4, the sizes. Returns the view the
         * request was started on.
         */
        public PublisherAdView loadAd(final int adType, AdResponse adResponse) {

            PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();

            // A view supplied through setAdView keeps its current listener as the forward target
            // when no listener was set, because setAdListener below replaces it with the wrapper.
            // A view fetched from the provider is stored in the field and reused by later calls on
            // this builder.
            if (adView == null) {
                adView = adViewProvider.get();
            } else if (adListener == null) {
                adListener = adView.getAdListener();
            }

            adView.setAdUnitId(adResponse.getAdUnitId());
            // The wrapper reads the builder's fields when a callback fires, not when it is
            // installed, so setter calls made after loadAd still change its behaviour.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AppLog.logDebug(TAG, "Ad type " + adType + " failed to load with code: " + errorCode);
                    if (hideOnFailure) {
                        ViewParent parentView = adView.getParent();
                        // The parent is hidden only when hideParentOnFailure is set and the parent
                        // is a View. Otherwise the ad view itself is hidden, so with hideOnFailure
                        // on, one of the two always goes.
                        if (hideParentOnFailure && parentView != null && parentView instanceof View) {
                            ((View) parentView).setVisibility(View.GONE);
                        } else {
                            adView.setVisibility(View.GONE);
                        }
                    }
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(errorCode);
                    }
                }

                @Override
                public void onAdLoaded() {
                    AppLog.logDebug(TAG, "Ad type " + adType + " loaded");
                    // Both the view and a View parent become visible whatever the hide flags say,
                    // undoing any earlier failure hiding.
                    adView.setVisibility(View.VISIBLE);
                    ViewParent parent = adView.getParent();
                    if (parent != null && parent instanceof View) {
                        ((View) parent).setVisibility(View.VISIBLE);
                    }
                    if (trackImpression) {
                        helper.track(Tracking.Screen.AD, null);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdOpened() {
                    if (adListener != null) {
                        adListener.onAdOpened();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    if (adListener != null) {
                        adListener.onAdLeftApplication();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }
            });

            // handle adsizes
            if (adSize == null) {
                // Type 1 gets a full-width default size, type 0 gets one size picked from the
                // response, type 4 gets AdSize.MEDIUM_RECTANGLE, and any other type uses every size the response
                // lists.
                switch (adType) {
                    case 1:
                        adView.setAdSizes(createDefaultAdSize());
                        break;
                    case 0:
                        adView.setAdSizes(pickAdSizes(adResponse, preferLargestSize));
                        break;
                    case 4:
                        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
                        break;
                    default:
                        adView.setAdSizes(adResponse.getAdSizes());
                }
            } else {
                // An explicit size from setAdSize takes precedence over every adType rule.
                adView.setAdSizes(adSize);
            }

            // Response parameters are added first and the builder's map after them, so both sets
            // go on the same request.
            Map<String, String> params = adResponse.getTargetInfo().getCustomTargetingParameters();
            for (String key : params.keySet()) {
                adRequestBuilder.addCustomTargeting(key, params.get(key));
            }

            for (String key : customTargeting.keySet()) {
                adRequestBuilder.addCustomTargeting(key, customTargeting.get(key));
            }

            // The request runs asynchronously, and the wrapper listener above reports the outcome.
            adView.loadAd(adRequestBuilder.build());

            return adView;
        }

        /**
         * Returns the default size when the response lists no sizes, otherwise exactly one size.
         * Each list entry is read as a pair. Its first value is compared with reference.getWidth(), and
         * the pair is kept when larger or smaller as pickLarger asks. Strict comparison means ties
         * keep the earlier pair.
         */
        private AdSize[] pickAdSizes(AdResponse adResponse, boolean pickLarger) {
            List<List<Integer>> sizesList = adResponse.getSizesList();
            if (sizesList.isEmpty()) {
                return new AdSize[]{createDefaultAdSize()};
            } else {
                int size = sizesList.size();
                // Each inner list must hold at least two values, width then height. The first pair
                // seeds the search.
                AdSize reference = new AdSize(sizesList.get(0).get(0), sizesList.get(0).get(1));
                // Example: for [[320,50],[300,250],[728,90]], pickLarger keeps 728x90. Otherwise
                // 300 < 320 selects 300x250, and 728 is not < 300, so 300x250 stays.
                for (int i = 1; i < size; ++i) {
                    if (pickLarger) {
                        if (sizesList.get(i).get(0) > reference.getWidth()) {
                            reference = new AdSize(sizesList.get(i).get(0), sizesList.get(i).get(1));
                        }
                    } else if (sizesList.get(i).get(0) < reference.getWidth()) {
                        reference = new AdSize(sizesList.get(i).get(0), sizesList.get(i).get(1));
                    }
                }
                return new AdSize[]{reference};
            }
        }

        private AdSize createDefaultAdSize() {
            // The full screen width in pixels is converted to dp, the unit AdSize takes. The
            // height is 160 where the tablet_ui resource is true and 100 otherwise.
            int width = resources.getDisplayMetrics().widthPixels;
            width = displayUtil.pxToDp(width);
            int height = resources.getBoolean(R.bool.tablet_ui) ? 160 : 100;
            return new AdSize(width, height);
        }
    }
}
