/*
 * Keeps the TrackingConfig and a Google Analytics tracker set up by init. Screen views and events
 * go through the track overloads, each of which checks the TrackingObject's enabled flag and the
 * opt-in preference before sending. The event overloads first send screen and subScreen through
 * the two-argument track, so those views are filtered the same way. Adjust is started in init and
 * then follows onActivityResumed and onActivityPaused. trackLogin and trackSignup choose a success
 * or failure screen by SSO provider.
 */
package com.lanvonex.core.util;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.google.android.gms.analytics.HitBuilders;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.component.recording.RecordingListLoader;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.model.SsoProvider;
import com.lanvonex.core.network.NetworkClient;
import com.lanvonex.core.provider.AppboyProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.stream.ChannelRepository;
import com.lanvonex.core.tracking.TrackingConfig;

/**
 * Sends screen views and events to Google Analytics and drives Adjust's session tracking. Nothing
 * is sent until init() is called with a config that enables a back-end, nor while the user's
 * opt-in for that back-end is off.
 */
public class Tracker {

    private static final String TAG = Tracker.class.getSimpleName();

    private final Context context;
    private final SessionStore sessionStore;
    private final AppPreferences appPreferences;
    private final AppConfig appConfig;
    private final ResourceProvider resourceProvider;
    private final AppboyProvider appboyProvider;
    private final DeviceIdentifier deviceIdentifier;
    private final ReactivePairSupplier reactivePairSupplier;
    private final ReactiveSupplier reactiveSupplier;
    private final NetworkClient networkClient;
    private final ChannelRepository channelRepository;
    private final RecordingListLoader recordingListLoader;
    private final AnalyticsTrackerProvider analyticsTrackerProvider;

    /**
     * Set by init and may be null; isAdjustActive reads it, so the lifecycle calls do nothing
     * before init or after init with a null config.
     */
    private TrackingConfig trackingConfig;
    /**
     * Created only in init when the config enables Analytics; while null, isAnalyticsActive
     * returns false and every track call sends nothing.
     */
    private com.google.android.gms.analytics.Tracker analyticsTracker;

    public Tracker(Context context, SessionStore sessionStore, AppPreferences appPreferences, AppConfig appConfig,
                   ResourceProvider resourceProvider, AppboyProvider appboyProvider, DeviceIdentifier deviceIdentifier,
                   ReactivePairSupplier reactivePairSupplier, ReactiveSupplier reactiveSupplier, NetworkClient networkClient,
                   ChannelRepository channelRepository, RecordingListLoader recordingListLoader,
                   AnalyticsTrackerProvider analyticsTrackerProvider) {
        this.context = context;
        this.sessionStore = sessionStore;
        this.appPreferences = appPreferences;
        this.appConfig = appConfig;
        this.resourceProvider = resourceProvider;
        this.appboyProvider = appboyProvider;
        this.deviceIdentifier = deviceIdentifier;
        this.reactivePairSupplier = reactivePairSupplier;
        this.reactiveSupplier = reactiveSupplier;
        this.networkClient = networkClient;
        this.channelRepository = channelRepository;
        this.recordingListLoader = recordingListLoader;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    /**
     * Starts the back-ends that config enables, for the app packageName.
     */
    public void init(String packageName, TrackingConfig config) {
        // Stored before the null check, so init with a null config also turns off the Adjust
        // lifecycle calls.
        this.trackingConfig = config;
        if (config == null) {
            return;
        }
        if (config.isAdjustEnabled()) {
            // Adjust runs in the production environment; setEnabled then applies the stored Adjust
            // opt-in, so Adjust can be started yet send nothing.
            Adjust.onCreate(new AdjustConfig(context, config.getAdjustAppToken(), AdjustConfig.ENVIRONMENT_PRODUCTION));
            Adjust.setEnabled(appPreferences.isAdjustTrackingEnabled());
        }
        if (config.isGoogleAnalyticsEnabled()) {
            // The global app opt-out is set once from the preference here, and isAnalyticsActive
            // reads the preference again on every hit.
            analyticsTrackerProvider.getTracker().setAppOptOut(!appPreferences.isAnalyticsTrackingEnabled());
            analyticsTracker = analyticsTrackerProvider.getTracker().newTracker(config.getGoogleAnalyticsTrackingId());
            // "&an" is the Analytics app-name parameter, set once on the tracker so every later
            // hit carries the package name.
            analyticsTracker.set("&an", packageName);
        }
        AppLog.logDebug(TAG, "tracking initialised for " + packageName);
    }

    private boolean isAdjustActive() {
        // True only after init with a config whose Adjust flag and token are both set; the Adjust
        // opt-in is not read here, as it was handed to Adjust.setEnabled in init.
        return trackingConfig != null && trackingConfig.isAdjustEnabled();
    }

    private boolean isAnalyticsActive() {
        // The preference is read on each call, so turning the opt-in off stops hits from the next
        // call on, without another init.
        return analyticsTracker != null && appPreferences.isAnalyticsTrackingEnabled();
    }

    public void onActivityResumed() {
        if (isAdjustActive()) {
            Adjust.onResume();
        }
    }

    public void onActivityPaused() {
        if (isAdjustActive()) {
            Adjust.onPause();
        }
    }

    /**
     * A screen view of screen, with label as its label when not null.
     */
    public void track(Tracking.TrackingObject screen, String label) {
        // A null screen, a disabled TrackingObject or inactive Analytics drops the hit without
        // error.
        if (screen == null || !screen.isEnabled() || !isAnalyticsActive()) {
            return;
        }
        // Example: a screen named "page/42" with label "5" is sent as "page/42/5"; with a null
        // label it is sent as "page/42".
        analyticsTracker.setScreenName(label != null ? screen.getName() + "/" + label : screen.getName());
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * A screen view of screen (and of subScreen) when given, and an event category/action/label
     * when category and action are given.
     */
    public void track(Tracking.TrackingObject screen, Tracking.TrackingObject subScreen,
                      Tracking.TrackingObject category, Tracking.TrackingObject action, String label) {
        // Screen views go out before the event and apart from it, so they are still sent when the
        // event is dropped for a missing or disabled category or action.
        if (screen != null) {
            track(screen, null);
        }
        if (subScreen != null) {
            track(subScreen, null);
        }
        // Both category and action must be non-null and enabled, and Analytics active, for the
        // event to be sent.
        if (category == null || action == null || !category.isEnabled() || !action.isEnabled() || !isAnalyticsActive()) {
            return;
        }
        HitBuilders.EventBuilder event = new HitBuilders.EventBuilder(category.getName(), action.getName());
        if (label != null) {
            event.setLabel(label);
        }
        analyticsTracker.send(event.build());
    }

    /**
     * As track(screen, subScreen, category, action, label), with value as the event's value when
     * not null.
     */
    public void track(Tracking.TrackingObject screen, Tracking.TrackingObject subScreen,
                      Tracking.TrackingObject category, Tracking.TrackingObject action, String label, Long value) {
        // Without a value this defers to the five-argument overload, so both send the same hits.
        if (value == null) {
            track(screen, subScreen, category, action, label);
            return;
        }
        if (screen != null) {
            track(screen, null);
        }
        if (subScreen != null) {
            track(subScreen, null);
        }
        if (category == null || action == null || !category.isEnabled() || !action.isEnabled() || !isAnalyticsActive()) {
            return;
        }
        HitBuilders.EventBuilder event = new HitBuilders.EventBuilder(category.getName(), action.getName());
        if (label != null) {
            event.setLabel(label);
        }
        // "&ev" is the Analytics event-value parameter; the Long is sent as its decimal string,
        // e.g. 120 becomes "120".
        event.set("&ev", String.valueOf(value));
        analyticsTracker.send(event.build());
    }

    /**
     * A completed shop purchase, labelled with its subscription.
     */
    public void trackPurchase(com.lanvonex.core.billing.PurchaseData purchaseData) {
        // A null purchase still sends the SHOP screen view, with no label.
        track(Tracking.Screen.SHOP, purchaseData != null ? purchaseData.getSubscriptionId() : null);
    }

    /**
     * The outcome of a login, by SSO provider, or by e-mail and password when provider is null.
     */
    public void trackLogin(SsoProvider provider, boolean success) {
        Tracking.Screen.SuccessFailureScreen screen;
        // equals is called on the constant, so a null provider selects no SSO screen and falls
        // through to the e-mail login screen.
        if (SsoProvider.FACEBOOK.equals(provider)) {
            screen = Tracking.Screen.FACEBOOK_LOGIN;
        } else if (SsoProvider.GOOGLE.equals(provider)) {
            screen = Tracking.Screen.GOOGLE_LOGIN;
        } else {
            screen = Tracking.Screen.LOGIN;
        }
        // success chooses the success or failure member of the chosen screen; either one passes
        // through track's enabled and opt-in checks.
        track(success ? screen.success : screen.failure, null);
    }

    /**
     * The outcome of a sign-up, by SSO provider, or by e-mail and password when provider is null.
     */
    public void trackSignup(SsoProvider provider, boolean success) {
        Tracking.Screen.SuccessFailureScreen screen;
        if (SsoProvider.FACEBOOK.equals(provider)) {
            screen = Tracking.Screen.FACEBOOK_SIGNUP;
        } else if (SsoProvider.GOOGLE.equals(provider)) {
            screen = Tracking.Screen.GOOGLE_SIGNUP;
        } else {
            screen = Tracking.Screen.SIGNUP;
        }
        // Same selection as in trackLogin, for the sign-up screens.
        track(success ? screen.success : screen.failure, null);
    }
}
