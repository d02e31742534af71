/*
 * Wraps a Retrofit API interface for session, account, subscription, catalog, rental, watch-list,
 * recording and playback requests, and enqueues each call through the inner RetrofitCallback.
 * RetrofitCallback turns HTTP results into parsed bodies or ZapiException, may run a side-effect
 * handler on a new thread first, and then hands the result to the caller's callback. Every
 * successful SessionResponse is saved to the SessionStore and followed by a cookie sync. Error
 * codes 3 and 18 start a renewed hello-session request. Logout wipes local preferences, caches and
 * the channel, recording and show stores before the server call, then fetches a fresh session
 * whatever the outcome. The watch path builds one stream request per content type and publishes
 * the result as Intents, not through a callback.
 */
package com.lanvonex.core.service.retrofit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.gson.Gson;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.component.timeshift.RegisterTimeshiftResponse;
import com.lanvonex.core.component.timeshift.TimeshiftSettings;
import com.lanvonex.core.config.CatalogStore;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.config.SettingsStore;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.AccountInfo;
import com.lanvonex.core.model.AmazonReceipt;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.model.Gender;
import com.lanvonex.core.model.PendingSubscription;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.model.ShiftedChannel;
import com.lanvonex.core.model.Shop;
import com.lanvonex.core.model.SsoProvider;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.StreamType;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.model.TvodTrailer;
import com.lanvonex.core.model.WatchListResponse;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ChannelProviderHelper;
import com.lanvonex.core.provider.ConfigProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.LooperProvider;
import com.lanvonex.core.provider.RecordingProviderHelper;
import com.lanvonex.core.provider.SettingsProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.GsonProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.service.response.CredentialsResponse;
import com.lanvonex.core.service.response.ListReceiversResponse;
import com.lanvonex.core.service.response.PageResponse;
import com.lanvonex.core.service.response.PlaylistDurationResponse;
import com.lanvonex.core.service.response.PlaylistResponse;
import com.lanvonex.core.service.response.RecordingResponse;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.response.StopSeriesRecordingResponse;
import com.lanvonex.core.service.response.TeaserCollectionResponse;
import com.lanvonex.core.service.response.TvodRentalsResponse;
import com.lanvonex.core.service.response.WatchResponse;
import com.lanvonex.core.service.response.ZapiSuccessResponse;
import com.lanvonex.core.service.validation.WatchRequestValidator;
import com.lanvonex.core.tvinput.ChannelStore;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.AuthCoordinator;
import com.lanvonex.core.util.SessionHelper;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Provides methods for interacting with the API and includes session management.
 */
public class SessionService {

    /**
     * Log tag used directly by the watch methods and handed out to inner classes through
     * getLogTag.
     */
    private static final String logTag = "";

    /**
     * Used for the recording and channel provider helpers, the advertising-id lookup and
     * system-wide broadcasts.
     */
    final Context context;

    /**
     * Retrofit interface; each request in this class is one of its Calls enqueued with a
     * RetrofitCallback.
     */
    private final ZapiApi api;
    /**
     * Holds the latest SessionInfo: applySessionRenewal writes it, the power-guide-hash getters
     * read it, and a failed logout clears it.
     */
    final SessionStore sessionStore;
    /**
     * Holds the first-start flag, a failed subscription kept for retry, and the latest playlist,
     * recording and stop-series responses.
     */
    final AppPreferences userPreferences;
    private final CatalogStore cacheManager;
    private final EpgRepository dataManager;
    private final SessionHelper sessionCleaner;
    private final AuthCoordinator cacheCleaner;
    final Tracker tracker;
    /**
     * Only consulted for the Wi-Fi flag sent with watch requests.
     */
    private final ConnectivityProvider appConfig;
    private final BroadcastManager localBroadcaster;
    private final LooperProvider looperProvider;
    /**
     * Starts channel and power-guide loading after a successful subscription.
     */
    private final ZapiService.ZapiServiceStarter sessionEvents;
    /**
     * Supplies the client id for the hello call and the switch that gates fetchReceivers.
     */
    private final AppConfig userSession;
    /**
     * Passed to WatchRequest.resolveStreamType both when the request is sent and when the
     * resulting StreamInfo is built.
     */
    private final WatchRequestValidator gsonProvider;
    private final ConfigProvider adTrackingPolicy;
    /**
     * Reset after logout and when a response carries internal error code 18.
     */
    final SettingsProvider deviceInfo;
    private final DeviceIdentifier deviceIdentifier;
    private final LocaleProvider localeProvider;
    private final SettingsStore localStore;
    private final ChannelStore purchaseStore;
    /**
     * Converts non-2xx Retrofit responses into ZapiException.
     */
    private final ZapiExceptionBuilder errorParser;
    /**
     * This and timeSource supply the subscribe and observe schedulers for the show deletion done
     * at logout.
     */
    private final ReactivePairSupplier clock;
    private final ReactiveSupplier timeSource;
    /**
     * Written by the background thread from startAdvertisingIdFetch; it stays null until that
     * lookup completes, and also when ad tracking is not allowed or the lookup throws. A null
     * value is passed to helloSession as it is.
     */
    private String advertisingId;

    public SessionService(Context context, ZapiApi api, SessionStore sessionStore, AppPreferences userPreferences,
                          CatalogStore cacheManager, EpgRepository dataManager, SessionHelper sessionCleaner,
                          AuthCoordinator cacheCleaner, Tracker tracker, ConnectivityProvider appConfig,
                          BroadcastManager localBroadcaster, LooperProvider looperProvider, ZapiService.ZapiServiceStarter sessionEvents,
                          AppConfig userSession, WatchRequestValidator gsonProvider, ConfigProvider adTrackingPolicy,
                          SettingsProvider deviceInfo, DeviceIdentifier deviceIdentifier, LocaleProvider localeProvider,
                          SettingsStore localStore, ChannelStore purchaseStore, ZapiExceptionBuilder errorParser,
                          ReactivePairSupplier clock, ReactiveSupplier timeSource) {
        this.api = api;
        this.context = context;

        this.sessionStore = sessionStore;
        this.userPreferences = userPreferences;
        this.cacheManager = cacheManager;

        this.dataManager = dataManager;
        this.sessionCleaner = sessionCleaner;
        this.cacheCleaner = cacheCleaner;
        this.tracker = tracker;

        this.appConfig = appConfig;
        this.localBroadcaster = localBroadcaster;
        this.looperProvider = looperProvider;
        this.sessionEvents = sessionEvents;
        this.userSession = userSession;
        this.gsonProvider = gsonProvider;
        this.adTrackingPolicy = adTrackingPolicy;
        this.deviceInfo = deviceInfo;
        this.deviceIdentifier = deviceIdentifier;
        this.localeProvider = localeProvider;
        this.localStore = localStore;
        this.purchaseStore = purchaseStore;
        this.errorParser = errorParser;
        this.clock = clock;
        this.timeSource = timeSource;
        // Called after every field is assigned, because the background thread it starts reads
        // adTrackingPolicy and context.
        startAdvertisingIdFetch();
    }

    /**
     * Fire-and-forget variant: the session is still saved and a pending subscription retried, but
     * nobody is told the outcome.
     */
    public void fetchSession() {
        fetchSession(null);
    }

    public void fetchSession(ZapiCallback<SessionResponse> callback) {
        fetchSessionWithReset(callback, false);
    }

    /**
     * The renewSession flag goes to RetrofitCallback, which stamps it onto the saved SessionInfo;
     * handleSessionError passes true, the public overloads pass false.
     */
    public void fetchSessionWithReset(ZapiCallback<SessionResponse> callback, final boolean renewSession) {
        // First-start clean-up runs before the hello call so that the request is sent with the
        // restored install id and synced cookie, then the flag is cleared through userPreferences.
        if (userPreferences.isFirstStart()) {
            sessionCleaner.restoreInstallId();
            sessionCleaner.syncSessionCookie();
            sessionCleaner.clearAppData();
            userPreferences.setShowOnboarding(true);
            userPreferences.clearFirstStart();
        }

        final UUID uuid = userPreferences.getUuid();
        final String deviceType = deviceIdentifier.getDeviceType(context);

        // add small wrapper to check if we need to resubscribe to a package
        EmptyCallback<SessionResponse> sessionHandler = new EmptyCallback<SessionResponse>() {
            @Override
            public void onSuccess(SessionResponse response) {
                // Runs on RetrofitCallback's worker thread before the caller's callback. A stored
                // failed subscription is replayed only for a logged-in session, and subscribe then
                // clears or keeps it depending on its own result.
                if (response.getSessionInfo().isLoggedin() && userPreferences.getFailedSubscription() != null) {
                    subscribe(userPreferences.getFailedSubscription(), null);
                }
            }
        };

        api.helloSession(
                userSession.getClientId(),
                uuid.toString(),
                localeProvider.getLocale().getLanguage(),
                "json",
                "",
                deviceType,
                advertisingId,
                "production"
        ).enqueue(new RetrofitCallback<>(callback, sessionHandler, renewSession));
    }

    /**
     * The response is a SessionResponse too, so applySessionRenewal saves it with the renewal flag
     * false; subscribe and fetchPlaylist use this to refresh the stored session.
     */
    public void fetchGuestSession(ZapiCallback<SessionResponse> callback) {
        api.getSession().enqueue(new RetrofitCallback<>(callback));
    }

    public void login(String emailOrLogin, String password, ZapiCallback<SessionResponse> callback) {
        // Password login reuses SsoLoginCallback with a null provider, so login and signup
        // tracking record it without an SSO provider.
        api.login(emailOrLogin, password, "True").enqueue(new RetrofitCallback<>(callback, new SsoLoginCallback(null)));
    }

    public void loginWithSso(SsoProvider provider, String token, ZapiCallback<SessionResponse> callback) {
        // The provider's id picks the SSO backend; tracking then attributes the login, and a first
        // SSO login also counts as a signup.
        api.loginWithSso(provider.id, token, "True")
                .enqueue(new RetrofitCallback<>(callback, new SsoLoginCallback(provider)));
    }

    /**
     * Local state is wiped before the server is contacted, so the device is logged out locally
     * even if the request fails. Both outcomes reset deviceInfo and fetch a new session on the
     * looper thread.
     */
    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void logout(ZapiCallback<SessionResponse> callback) {
        // user preferences
        userPreferences.resetToDefaults();

        // caches and caching related stuff
        cacheManager.clear();
        localStore.clear();
        if (purchaseStore.hasData()) {
            purchaseStore.clear();
        }
        cacheCleaner.resetState();
        cacheCleaner.clearCache();
        cacheCleaner.clearStorage();

        RecordingProviderHelper.deleteAllRecordings(context);
        // Show deletion is a fire-and-forget Rx subscription whose result is ignored; logout does
        // not wait for it to finish.
        dataManager.deleteAllShows()
                .subscribeOn(clock.fetchPrimary())
                .observeOn(timeSource.fetch())
                .subscribe();

        ChannelProviderHelper.clearChannels(context);
        ChannelProviderHelper.clearChannelData(context);
        tracker.track(Tracking.Screen.LOGOUT_COMPLETE, null, null, null, null);
        // Bound to the provided looper so the follow-up fetchSession is started there, not on the
        // worker thread that runs logoutHandler.
        final Handler handler = new Handler(looperProvider.getLooper());
        EmptyCallback<SessionResponse> logoutHandler = new EmptyCallback<SessionResponse>() {
            @Override
            public void onSuccess(SessionResponse response) {
                // The superclass method is a no-op; the logout response itself was already saved
                // by applySessionRenewal because it is a SessionResponse.
                super.onSuccess(response);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deviceInfo.reset();
                        fetchSession();
                    }
                });
            }

            @Override
            public void onError(ZapiException error) {
                // Only the error path clears the stored session, since on success the logout
                // response has replaced it already.
                sessionStore.clear();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deviceInfo.reset();
                        fetchSession();
                    }
                });
            }
        };
        api.logout().enqueue(new RetrofitCallback<>(callback, logoutHandler));
    }

    public void requestPasswordReset(String email, ZapiCallback<ZapiSuccessResponse> callback) {
        api.forgotPassword(email).enqueue(new RetrofitCallback<>(callback));
    }

    public void fetchUrl(String url, ZapiCallback<ZapiSuccessResponse> callback) {
        // Errors from this arbitrary URL still pass through handleSessionError and can trigger a
        // session renewal.
        api.fetchUrl(url).enqueue(new RetrofitCallback<>(callback));
    }

    public void createAccount(String email, String password, long timestampMs, Gender gender, boolean sendNewsletters,
                              ZapiCallback<SessionResponse> callback) {
        String day = null;
        String month = null;
        String year = null;
        // A timestamp of 0 means no birth date, and all three fields stay null. Calendar months
        // are zero-based, hence the +1: a local date of 15 March 1990 gives year "1990", month
        // "3", day "15".
        if (0 != timestampMs) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestampMs);
            year = Integer.toString(calendar.get(Calendar.YEAR));
            month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
            day = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
        }

        String apiGender = null;
        if (null != gender) {
            apiGender = gender.serialized;
        }

        // Passed as the thread callback, so signup tracking runs on a worker thread before the
        // caller's callback gets the result.
        ZapiCallback<SessionResponse> trackingCallback = new ZapiCallback<SessionResponse>() {
            @Override
            public void onSuccess(SessionResponse response) {
                tracker.trackSignup(null, true);
            }

            @Override
            public void onError(ZapiException e) {
                tracker.trackSignup(null, false);
            }
        };

        api.createAccount(email, password, year, month, day, apiGender, sendNewsletters ? "1" : "0")
                .enqueue(new RetrofitCallback<>(callback, trackingCallback));
    }

    public void updateAccount(String email, String password, String newPassword, String newPasswordConfirm, Long timestamp,
                              Gender gender, Boolean sendNewsletters, ZapiCallback<CredentialsResponse> callback) {
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
        // The login field is sent on every update; the other fields are added only when they carry
        // a value.
        formBuilder.add("new_login", email);
        if (!TextUtils.isEmpty(password)) {
            formBuilder.add("password", password);
            // A new password is sent only together with the current password and only when both
            // new fields are non-empty; otherwise the password change is left out of the form.
            if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(newPasswordConfirm)) {
                formBuilder.add("new_password", newPassword);
                formBuilder.add("new_password_confirm", newPasswordConfirm);
            }
        }

        if (null != sendNewsletters) {
            formBuilder.add("sendalerts", sendNewsletters ? "1" : "0");
        }

        // Only positive timestamps add a birth date; null, zero or negative values leave all three
        // birth fields out of the form.
        if (null != timestamp && 0 < timestamp) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            formBuilder.add("yearborn", Integer.toString(calendar.get(Calendar.YEAR)));
            formBuilder.add("monthborn", Integer.toString(calendar.get(Calendar.MONTH) + 1));
            formBuilder.add("domborn", Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
        }

        if (null != gender) {
            formBuilder.add("gender", gender.serialized);
        }

        api.updateAccount(formBuilder.build()).enqueue(new RetrofitCallback<>(callback));
    }

    /**
     * Results are not returned to the caller. WatchCallback broadcasts either the built StreamInfo
     * or the error as Intents.
     */
    @Deprecated
    public void watch(final WatchRequest request) {
        AppLog.logDebug(logTag, "watch: " + request.toString());

        // zapi params
        String enableWifiOrBetter = appConfig.isWifiConnected() ? "True" : "False";
        // The stream type is resolved through the validator here and again in buildStreamInfo, so
        // the request and the published StreamInfo use the same resolution.
        String requestedStreamConfig = request.resolveStreamType(gsonProvider).serialized;
        String pin = request.getYouthProtectionPin();
        // For previews the server is asked only whether a stream is available.
        String streamAvailableOnly = request.isPreview() ? "True" : "False";
        StreamType streamType = request.getStreamType();
        String streamTypeName = streamType != null ? streamType.serialized : null;

        Call<WatchResponse> call;
        switch (request.getContentType()) {
            case RECALL:
                // Selective recall uses a separate endpoint with the same arguments as plain
                // recall.
                if (!request.isSelectiveRecall()) {
                    call = api.recallWatch(request.getChannel().getCid(), request.getRecordingInfo().getProgramId(),
                            requestedStreamConfig, pin, enableWifiOrBetter, streamAvailableOnly, streamTypeName);
                } else {
                    call = api.selectiveRecallWatch(request.getChannel().getCid(), request.getRecordingInfo().getProgramId(),
                            requestedStreamConfig, pin, enableWifiOrBetter, streamAvailableOnly, streamTypeName);
                }
                break;
            case TVOD:
                // Rentals are played through the rental's video token and trailers through the
                // trailer's own token, on the same watchVod endpoint.
                call = api.watchVod(request.getTvodFilmRental().video.token, requestedStreamConfig, pin, request.getTvodProvider(), streamTypeName);
                break;
            case TRAILER:
                call = api.watchVod(request.getTvodTrailer().token, requestedStreamConfig, pin, request.getTvodProvider(), streamTypeName);
                break;
            case TIMESHIFT:
                // Timeshift passes the time, in seconds, at which the channel was registered for
                // timeshift.
                call = api.watchTimeshift(request.getChannel().getCid(), requestedStreamConfig, pin, enableWifiOrBetter,
                        request.getTimeshiftRegisteredAtTimeInSecs(), streamTypeName);
                break;
            case LIVE:
            case RECORDING:
            case AVOD:
                // These content types must go through WatchIntent, and any other unknown type
                // fails with IllegalStateException before a request is made.
                throw new UnsupportedOperationException("Use WatchIntent");
            default:
                throw new IllegalStateException("Unknown state.");
        }

        // No caller callback is given. WatchCallback is the thread callback, so onWatchSuccess and
        // onWatchError run on a worker thread, and the broadcasts are sent from there.
        call.enqueue(new RetrofitCallback<>(null, new WatchCallback(request)));
    }

    public void fetchSubscriptionUrl(String url, ZapiCallback<ZapiSuccessResponse> callback) {
        api.fetchUrl(url).enqueue(new RetrofitCallback<>(callback));
    }

    public void subscribe(final PendingSubscription subscription, ZapiCallback<ZapiSuccessResponse> callback) {
        // Shop.AMAZON sends no upgrade flag, and every other shop sends true. The shop must be
        // non-null, as equals is called on it.
        Boolean is_upgrade = subscription.shop.equals(Shop.AMAZON) ? null : true;
        ZapiCallback<ZapiSuccessResponse> subscriptionHandler = new ZapiCallback<ZapiSuccessResponse>() {
            @Override
            public void onSuccess(ZapiSuccessResponse response) {
                // Clears the retry slot, refreshes the stored session and then starts channel and
                // power-guide loading for every shop.
                userPreferences.setFailedSubscription((PendingSubscription) null);
                fetchGuestSession(null);
                if (subscription.shop.equals(Shop.AMAZON)) {
                    Gson gson = GsonProvider.getGson();
                    // The receipt is stored as JSON; the check below handles a receipt that parses
                    // to null or has no receipt id, in which case only an error is logged.
                    AmazonReceipt amazonReceipt = gson.fromJson(subscription.receipt, AmazonReceipt.class);
                    if (amazonReceipt != null && !TextUtils.isEmpty(amazonReceipt.getReceiptId())) {
                        PurchasingService.notifyFulfillment(amazonReceipt.getReceiptId(), FulfillmentResult.FULFILLED);
                    } else {
                        AppLog.logError(getLogTag(), "Could not notify amazon about fullfillment");
                    }
                }
                sessionEvents.startChannels();
                sessionEvents.startPowerGuide();
            }

            @Override
            public void onError(ZapiException error) {
                // Network errors and internal code 322 keep the subscription for a later retry by
                // fetchSessionWithReset. An already stored one is not overwritten, so the first
                // failure is kept.
                if ((error.isNetworkError() || error.getInternalCode() == 322)
                        && userPreferences.getFailedSubscription() == null) {
                    userPreferences.setFailedSubscription(subscription);
                }
            }
        };
        api.subscribe(subscription.shop.shopId, subscription.receipt, is_upgrade).enqueue(new RetrofitCallback<>(callback, subscriptionHandler));
    }

    public void getPage(String url, ZapiCallback<PageResponse> callback) {
        // The power-guide hash comes from the stored session. Without one, callback.onError is
        // called at once on the calling thread with code 3, so callback must not be null here.
        SessionInfo session = sessionStore.getSession();
        if (session != null) {
            api.getPage(session.getPowerGuideHash(), url).enqueue(new RetrofitCallback<>(callback));
        } else {
            callback.onError(new ZapiException(3));
        }
    }

    public void getTeaserCollection(String tcKey, int offset, int limit, ZapiCallback<TeaserCollectionResponse> callback) {
        SessionInfo session = sessionStore.getSession();
        if (session != null) {
            api.getTeaserCollection(session.getPowerGuideHash(), tcKey, offset, limit).enqueue(new RetrofitCallback<>(callback));
        } else {
            callback.onError(new ZapiException(3));
        }
    }

    public void getAdByPage(String adSpaceId, String pageKey, ZapiCallback<AdResponse> callback) {
        // Ad lookups need no stored session and no power-guide hash.
        api.getAdByPage(adSpaceId, pageKey).enqueue(new RetrofitCallback<>(callback));
    }

    public void getAdByTeaserCollection(String adSpaceId, String tcKey, ZapiCallback<AdResponse> callback) {
        api.getAdByTeaserCollection(adSpaceId, tcKey).enqueue(new RetrofitCallback<>(callback));
    }

    public void getAvodVideo(String token, ZapiCallback<AvodVideo> callback) {
        api.getAvodVideo(token).enqueue(new RetrofitCallback<>(callback));
    }

    public void getFilm(long vodId, ZapiCallback<TvodFilm> callback) {
        SessionInfo session = sessionStore.getSession();
        if (session != null) {
            api.getFilm(session.getPowerGuideHash(), vodId).enqueue(new RetrofitCallback<>(callback));
        } else {
            callback.onError(new ZapiException(3));
        }
    }

    public void createRental(String token, String authPin, String powerGuideHash, ZapiCallback<TvodFilmRental> callback) {
        // Rental and watch-list calls take the power-guide hash from the caller rather than from
        // the stored session.
        api.createRental(token, authPin, powerGuideHash).enqueue(new RetrofitCallback<>(callback));
    }

    public void getRentals(String powerGuideHash, ZapiCallback<TvodRentalsResponse> callback) {
        api.getRentals(powerGuideHash).enqueue(new RetrofitCallback<>(callback));
    }

    public void updateRentalPosition(long vodId, String powerGuideHash, long playbackPosition, ZapiCallback<TvodFilmRental> callback) {
        api.updateRentalPosition(vodId, powerGuideHash, playbackPosition).enqueue(new RetrofitCallback<>(callback));
    }

    public void updateRentalAudioTrack(long vodId, String powerGuideHash, String audioTrack, ZapiCallback<TvodFilmRental> callback) {
        api.updateRentalAudioTrack(vodId, powerGuideHash, audioTrack).enqueue(new RetrofitCallback<>(callback));
    }

    /**
     * @param powerGuideHash - the power guide hash
     * @param callback       - the callback with a response of type WatchListResponse
     */
    public void getWatchList(String powerGuideHash, ZapiCallback<WatchListResponse> callback) {
        api.getWatchList(powerGuideHash).enqueue(new RetrofitCallback<>(callback));
    }

    public void addToWatchList(String powerGuideHash, long vodId, ZapiCallback<WatchListResponse> callback) {
        api.addToWatchList(powerGuideHash, vodId).enqueue(new RetrofitCallback<>(callback));
    }

    public void removeFromWatchList(String powerGuideHash, long vodId, ZapiCallback<WatchListResponse> callback) {
        api.removeFromWatchList(powerGuideHash, vodId).enqueue(new RetrofitCallback<>(callback));
    }

    public void setPartner(String partner, ZapiCallback<ZapiSuccessResponse> callback) {
        api.setPartner(partner).enqueue(new RetrofitCallback<>(callback));
    }

    public void addProgramToPlaylist(final long programInfoId, ZapiCallback<RecordingResponse> callback,
                                     final String trackingObject) {
        // Runs on the worker thread before the caller's callback: it tracks the action, inserts
        // the recording into the provider and stores the response, so all three are done when the
        // caller is notified.
        EmptyCallback<RecordingResponse> recordingHandler = new EmptyCallback<RecordingResponse>() {
            @Override
            public void onSuccess(RecordingResponse response) {
                RecordingInfo recording = response.getRecording();
                tracker.track(null, null, Tracking.UserActions.RECORDINGS, Tracking.PlaybackEvents.SET, trackingObject);
                RecordingProviderHelper.insertRecording(context, recording);
                userPreferences.setRecordingResponse(response);
            }
        };
        // The second API argument is left null for single-program recordings.
        api.addProgramToPlaylist(programInfoId, null).enqueue(new RetrofitCallback<>(callback, recordingHandler));
    }

    public void removeFromPlaylist(final long programInfoId, ZapiCallback<PlaylistDurationResponse> callback) {
        EmptyCallback<PlaylistDurationResponse> removeFromPlaylistHandler = new EmptyCallback<PlaylistDurationResponse>() {
            @Override
            public void onSuccess(PlaylistDurationResponse response) {
                // Deletes the local row by the requested programInfoId rather than by anything in
                // the response, and stores the returned playlist duration.
                RecordingProviderHelper.deleteRecording(context, programInfoId);
                userPreferences.setPlaylistDuration(response);
            }
        };
        api.removeFromPlaylist(programInfoId).enqueue(new RetrofitCallback<>(callback, removeFromPlaylistHandler));
    }

    public void undeleteRecording(final long programInfoId, ZapiCallback<RecordingResponse> callback) {
        // Same local bookkeeping as addProgramToPlaylist, without the tracking event.
        EmptyCallback<RecordingResponse> undeleteHandler = new EmptyCallback<RecordingResponse>() {
            @Override
            public void onSuccess(RecordingResponse response) {
                RecordingInfo recording = response.getRecording();
                RecordingProviderHelper.insertRecording(context, recording);
                userPreferences.setRecordingResponse(response);
            }
        };
        api.undeleteRecording(programInfoId).enqueue(new RetrofitCallback<>(callback, undeleteHandler));
    }

    public void updateRecordingPosition(final long programInfoId, String playbackPosition, ZapiCallback<RecordingResponse> callback) {
        // Only the provider row's position is updated; unlike the other recording calls, the
        // response is not stored in userPreferences.
        EmptyCallback<RecordingResponse> updateRecordingHandler = new EmptyCallback<RecordingResponse>() {
            @Override
            public void onSuccess(RecordingResponse response) {
                RecordingInfo recording = response.getRecording();
                RecordingProviderHelper.updateRecordingPosition(context, recording);
            }
        };
        api.updateRecordingPosition(programInfoId, playbackPosition).enqueue(new RetrofitCallback<>(callback, updateRecordingHandler));
    }

    public void fetchPlaylist(ZapiCallback<PlaylistResponse> callback) {
        // A delay of 0 makes the request go out at once.
        fetchPlaylist(callback, 0);
    }

    private void fetchPlaylist(ZapiCallback<PlaylistResponse> callback, long delayMillis) {
        // Replaces local channel and recording rows with the bulk results and stores the response
        // before the caller is notified.
        EmptyCallback<PlaylistResponse> playlistHandler = new EmptyCallback<PlaylistResponse>() {
            @Override
            public void onSuccess(PlaylistResponse response) {
                ChannelProviderHelper.bulkInsertChannels(context, response.getChannels());
                List<RecordingInfo> recordingInfos = response.getRecordings();
                RecordingProviderHelper.bulkInsertRecordings(context, recordingInfos);
                userPreferences.setPlaylistResponse(response);
            }
        };
        SessionInfo session = sessionStore.getSession();
        // For sessions eligible for series recording, the stored session is refreshed alongside
        // the playlist; the playlist request does not wait for it.
        if (session != null && session.isSeriesRecordingEligible()) {
            fetchGuestSession(null);
        }

        Call<PlaylistResponse> call = api.getPlaylist();
        RetrofitCallback<PlaylistResponse> retrofitCallback = new RetrofitCallback<>(callback, playlistHandler);
        // Positive delays defer only the enqueue; the Call and its callback are built now.
        if (delayMillis > 0) {
            enqueueWithDelay(call, retrofitCallback, delayMillis);
        } else {
            call.enqueue(retrofitCallback);
        }
    }

    private <T> void enqueueWithDelay(final Call<T> call, final RetrofitCallback<T> retrofitCallback, long delayMillis) {
        // A Handler built without a Looper binds to the calling thread's looper, so the caller
        // must be on a thread that has one; the Call is enqueued from that thread after the delay.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                call.enqueue(retrofitCallback);
            }
        }, delayMillis);
    }

    public void addSeriesToPlaylist(long seriesId, boolean enableAlerts, ZapiCallback<RecordingResponse> callback,
                                    final String trackingContext) {
        EmptyCallback<RecordingResponse> handler = new EmptyCallback<RecordingResponse>() {
            @Override
            public void onSuccess(RecordingResponse response) {
                RecordingInfo recording = response.getRecording();
                RecordingProviderHelper.insertRecording(context, recording);
                tracker.track(null, null, Tracking.UserActions.RECORDINGS, Tracking.PlaybackEvents.SET_SERIES, trackingContext);
                userPreferences.setRecordingResponse(response);
            }
        };
        // Series recordings always send "True" as the second argument, and alerts follow
        // enableAlerts.
        api.addSeriesToPlaylist(seriesId, "True", enableAlerts).enqueue(new RetrofitCallback<>(callback, handler));
    }

    public void stopSeriesRecording(long seriesId, String eventsFromDate, final ZapiCallback<StopSeriesRecordingResponse> callback) {
        // Passed as the main callback with no thread callback, so it runs inline on Retrofit's
        // callback thread. The caller is notified first, then the response is stored and the
        // playlist refreshed.
        ZapiCallback<StopSeriesRecordingResponse> handler = new ZapiCallback<StopSeriesRecordingResponse>() {
            @Override
            public void onSuccess(StopSeriesRecordingResponse response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
                userPreferences.setStopSeriesRecordingResponse(response);
                fetchPlaylist(null);
                // When the response reports asynchronous processing, a second playlist refresh
                // follows 2000 ms later, on top of the immediate one.
                if (response.isAsync()) {
                    fetchPlaylist(null, 2000L);
                }
            }

            @Override
            public void onError(ZapiException error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };
        api.removeSeriesRecording(seriesId, eventsFromDate).enqueue(new RetrofitCallback<StopSeriesRecordingResponse>(handler, null));
    }

    public void fetchRecordingsCleanup(ZapiCallback<ZapiSuccessResponse> callback) {
        api.recallChannels().enqueue(new RetrofitCallback<>(callback, null));
    }

    public void registerTimeshift(String channelId, ZapiCallback<RegisterTimeshiftResponse> callback) {
        api.registerTimeshift(channelId).enqueue(new RetrofitCallback<>(callback, null));
    }

    public void fetchReceivers(ZapiCallback<ListReceiversResponse> callback) {
        // When the receiver list is disabled, the callback is never invoked, so callers must not
        // wait on it.
        if (!userSession.isReceiverListEnabled()) {
            return;
        }
        api.getCastReceivers().enqueue(new RetrofitCallback<>(callback, null));
    }

    /**
     * Bodies that are not a SessionResponse, including a null body, are returned unchanged.
     */
    private <T> T applySessionRenewal(T response, boolean renewSession) {
        // check if we really got a session response
        if (response instanceof SessionResponse) {
            SessionInfo info = ((SessionResponse) response).getSessionInfo();

            // set information about this being a session renewal
            info.setSessionRenewedCauseOfZapiException(renewSession);
            sessionStore.save(info);

            // sync session cookie after every session response
            CookieSyncManager.getInstance().sync();
        }
        return response;
    }

    private void handleSessionError(ZapiException error) {
        // if we have an invalid session -> renew
        switch (error.getInternalCode()) {
            case 3:
                break;
            case 18:
                userPreferences.setFailedSubscription((PendingSubscription) null);
                deviceInfo.reset();
                break;
            default:
                return;
        }

        // The renewal has no caller callback; its session is saved through applySessionRenewal
        // like any other.
        fetchSessionWithReset(null, true);
    }

    /**
     * Carries two callbacks. threadCallback performs side effects on a new thread, and callback is
     * the caller's, which is posted to the looper only when a threadCallback exists. Without one,
     * the caller runs inline on Retrofit's callback thread.
     */
    private class RetrofitCallback<T> implements Callback<T> {

        private final ZapiCallback<T> callback;
        /**
         * Created when the callback is built, on the looper from LooperProvider, so the caller's
         * callback is posted to that looper whichever thread delivers the response.
         */
        private Handler handler = new Handler(looperProvider.getLooper());
        private ZapiCallback<T> threadCallback;
        private boolean renewSession = false;

        RetrofitCallback(ZapiCallback<T> callback) {
            this.callback = callback;
        }

        RetrofitCallback(ZapiCallback<T> callback, ZapiCallback<T> threadCallback) {
            this.callback = callback;
            this.threadCallback = threadCallback;
        }

        RetrofitCallback(ZapiCallback<T> callback, ZapiCallback<T> threadCallback, boolean renewSession) {
            this.callback = callback;
            this.threadCallback = threadCallback;
            this.renewSession = renewSession;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            AppLog.logDebug(getLogTag(), "onResponse: " + response);
            if (response.isSuccessful()) {
                // Successful responses pass through applySessionRenewal first, so a session is
                // stored before any callback sees it.
                deliverSuccess(applySessionRenewal(response.body(), renewSession));
            } else {
                final ZapiException error = errorParser.toException(response);
                // The renewal check runs before delivery, so a renewal is already under way when
                // the caller receives the error.
                handleSessionError(error);
                deliverError(error);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            AppLog.logDebug(getLogTag(), "onFailure: " + t.getLocalizedMessage());
            // Transport failures skip handleSessionError, so they never trigger a session renewal.
            deliverError(new ZapiException(t));
        }

        // the thread callback runs on a background thread before the callback is posted to the looper
        private void deliverSuccess(final T value) {
            // With no threadCallback, the caller's callback runs immediately on the thread that
            // delivered the response.
            if (null == threadCallback) {
                dispatchSuccess(value);
            } else {
                // A new thread per response; threadCallback finishes before the caller's callback
                // is posted, so its side effects are complete when the caller runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        threadCallback.onSuccess(value);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dispatchSuccess(value);
                            }
                        });
                    }
                }).start();
            }
        }

        private void deliverError(final ZapiException error) {
            // Mirrors deliverSuccess: threadCallback's onError runs on a new thread, then the
            // caller's onError is posted to the looper.
            if (null == threadCallback) {
                dispatchError(error);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        threadCallback.onError(error);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dispatchError(error);
                            }
                        });
                    }
                }).start();
            }
        }

        private void dispatchSuccess(T value) {
            if (null != callback) {
                callback.onSuccess(value);
            }
        }

        private void dispatchError(ZapiException error) {
            // The NETWORK_TIMEOUT event is sent for every network error, even when no caller
            // callback is attached.
            if (error.isNetworkError()) {
                sendLocalEvent("com.lanvonex.player.service.event.NETWORK_TIMEOUT", null);
            }
            if (null != callback) {
                callback.onError(error);
            }
        }
    }

    private void startAdvertisingIdFetch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The policy is checked and the lookup performed on a background thread, as the
                // Play services advertising-id call blocks. On any caught exception or null info,
                // advertisingId stays null.
                if (adTrackingPolicy.isAdTrackingAllowed()) {
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        if (adInfo == null) {
                            return;
                        }
                        advertisingId = adInfo.getId();
                    } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                        AppLog.logDebug(getLogTag(), "Could not get advertising ID from Google Play services");
                    }
                }
            }
        }).start();
    }

    /**
     * Attaches the request to the error so that onWatchError can choose the broadcast route from
     * it.
     */
    private class WatchCallback implements ZapiCallback<WatchResponse> {

        private final WatchRequest request;

        WatchCallback(WatchRequest request) {
            this.request = request;
        }

        @Override
        public void onSuccess(WatchResponse response) {
            onWatchSuccess(response, request);
        }

        @Override
        public void onError(ZapiException error) {
            error.setWatchRequest(request);
            onWatchError(error);
        }
    }

    private class SsoLoginCallback implements ZapiCallback<SessionResponse> {
        final SsoProvider provider;

        SsoLoginCallback(SsoProvider provider) {
            this.provider = provider;
        }

        @Override
        public void onSuccess(SessionResponse response) {
            tracker.trackLogin(provider, true);

            AccountInfo accountInfo = response.getSessionInfo().getAccountInfo();
            // A login that created a new SSO account is also tracked as a signup for the same
            // provider.
            if (accountInfo != null && accountInfo.isNewSsoUser()) {
                tracker.trackSignup(provider, true);
            }
        }

        @Override
        public void onError(ZapiException error) {
            tracker.trackLogin(provider, false);
        }
    }

    private void onWatchSuccess(WatchResponse response, WatchRequest request) {
        AppLog.logDebug(logTag, "onSuccess: " + response);
        // StreamInfo is built before any extras, and for unsupported content types buildStreamInfo
        // throws before anything is broadcast.
        final StreamInfo streamInfo = buildStreamInfo(response, request);

        Bundle bundle = new Bundle();
        AppLog.logDebug(logTag, "watch " + (null == request.getChannel() ? "no channel" : request.getChannel().getCid()) + " from "
                + request.getTrackingObject() + " for " + (request.isCastDeviceSelected() ? " remote " : " local ")
                + "playback (is a " + (request.isPreview() ? "" : "not a ") + "preview)");
        bundle.putParcelable("com.lanvonex.player.service.extra.EXTRA_WATCH_REQUEST", request);

        // Usage left is optional and sent only when present, in milliseconds.
        org.joda.time.Duration usageLeft = response.getUsageLeft();
        if (null != usageLeft) {
            bundle.putLong("com.lanvonex.player.service.extra.EXTRA_USAGE_REMAINING_MILLIS", usageLeft.getMillis());
        }
        // timestamp in seconds converted to milliseconds
        bundle.putLong("com.lanvonex.player.service.extra.EXTRA_PIN_REQUIRED_AT_MILLIS", (response.getYouthProtectionPinRequiredAtTimestampInSeconds() * 1000L));

        // Routing: trailers go to the local WATCH_TRAILER event, requests with a TIF session id go
        // out as a system-wide WATCH broadcast carrying that id, and all others go to the local
        // WATCH event with seek extras.
        if (StreamContent.TYPE.TRAILER.equals(request.getContentType())) {
            bundle.putParcelable("com.lanvonex.player.service.extra.WATCH_TRAILER", streamInfo);
            sendLocalEvent("com.lanvonex.player.service.event.WATCH_TRAILER", bundle);
        } else if (!TextUtils.isEmpty(request.getTifSessionId())) {
            bundle.putParcelable("com.lanvonex.player.service.extra.WATCH", streamInfo);
            bundle.putString("com.lanvonex.player.service.extra.TIF_SESSION_ID", request.getTifSessionId());
            sendBroadcastEvent("com.lanvonex.player.service.event.WATCH", bundle);
        } else {
            bundle.putParcelable("com.lanvonex.player.service.extra.WATCH", streamInfo);
            if (null != request.getSeekToAfterPrePadding()) {
                bundle.putLong("com.lanvonex.player.service.extra.EXTRA_SEEK_TO_AFTER_PREPADDING", request.getSeekToAfterPrePadding());
            }
            // The timeshift start position is added on every local WATCH, whereas the two seek
            // positions are added only when set.
            bundle.putLong("com.lanvonex.player.service.extra.EXTRA_TIMESHIFT_START_POSITION_IN_MILLIS", request.getTimeshiftStartPositionInMs());
            if (null != request.getSeekToAfterPostPadding()) {
                bundle.putLong("com.lanvonex.player.service.extra.EXTRA_START_POSITION", request.getSeekToAfterPostPadding());
            }
            sendLocalEvent("com.lanvonex.player.service.event.WATCH", bundle);
        }

        // Tracking runs after the broadcast, and only on success.
        trackWatch(request);
    }

    private void trackWatch(WatchRequest request) {
        String trackingName = request.getTrackingObject() != null ? request.getTrackingObject().getName() : null;
        Tracking.TrackingObject trackingObject = getTrackingObject(request);
        tracker.track(null, null, Tracking.UserActions.WATCH, trackingObject, trackingName);
    }

    private void onWatchError(ZapiException error) {
        WatchRequest request = error.getWatchRequest();
        // Error routing mirrors onWatchSuccess; receivers tell failure apart by the ERROR or
        // WATCH_ERROR extra, while the TIF branch sends WATCH with no extras at all.
        if (StreamContent.TYPE.TRAILER.equals(request.getContentType())) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.lanvonex.player.service.extra.ERROR", error);
            sendLocalEvent("com.lanvonex.player.service.event.WATCH_TRAILER", bundle);
        } else if (!TextUtils.isEmpty(request.getTifSessionId())) {
            sendBroadcastEvent("com.lanvonex.player.service.event.WATCH", null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.lanvonex.player.service.extra.WATCH_ERROR", error);
            sendLocalEvent("com.lanvonex.player.service.event.WATCH", bundle);
        }
    }

    /**
     * Delivered through the in-process BroadcastManager.
     */
    private void sendLocalEvent(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        localBroadcaster.sendBroadcast(intent);
    }

    /**
     * Sent through Context.sendBroadcast, so it can also reach receivers outside this process;
     * used only for requests that carry a TIF session id.
     */
    private void sendBroadcastEvent(String action, Bundle bundle) {
        Intent intent = new Intent(action);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.sendBroadcast(intent);
    }

    private StreamInfo buildStreamInfo(WatchResponse response, WatchRequest request) {
        // Mutates the StreamInfo held by the response in place. Recall and timeshift read the
        // channel's cid, so those requests need a non-null channel.
        StreamInfo streamInfo = response.getStreamInfo();
        Channel channel = request.getChannel();

        switch (request.getContentType()) {
            case RECALL:
                ProgramInfo recallProgramInfo = request.getRecordingInfo();
                streamInfo.setCid(channel.getCid());
                streamInfo.setStreamContent(new StreamContent(StreamContent.TYPE.RECALL, recallProgramInfo));
                break;
            case TVOD:
                TvodFilmRental tvodFilm = request.getTvodFilmRental();
                streamInfo.setStreamContent(new StreamContent(StreamContent.TYPE.TVOD, tvodFilm));
                break;
            case TRAILER:
                TvodTrailer tvodTrailer = request.getTvodTrailer();
                streamInfo.setStreamContent(new StreamContent(StreamContent.TYPE.TRAILER, tvodTrailer));
                break;
            case TIMESHIFT:
                streamInfo.setCid(channel.getCid());
                // Timeshift content wraps the channel with freshly created TimeshiftSettings, not
                // any settings from the request.
                streamInfo.setStreamContent(new StreamContent(StreamContent.TYPE.TIMESHIFT,
                        new ShiftedChannel(channel, new TimeshiftSettings())));
                break;
            case LIVE:
            case RECORDING:
            case AVOD:
                throw new UnsupportedOperationException("Use WatchIntent!");
            // Other content types leave the stream content as the server returned it.
            default:
                break;
        }

        // Timeshift permission and stream type are set for every content type that does not throw.
        streamInfo.setTimeshiftAllowed(response.isRegisterTimeshiftAllowed());
        streamInfo.setStreamType(request.resolveStreamType(gsonProvider));
        return streamInfo;
    }

    private Tracking.TrackingObject getTrackingObject(WatchRequest request) {
        // Only RECALL and TVOD map to a tracking object. TRAILER and TIMESHIFT reach the default
        // branch, so trackWatch sends a null object for them.
        switch (request.getContentType()) {
            case RECALL:
                return Tracking.PlaybackEvents.RECALL;
            case TVOD:
                return Tracking.PlaybackEvents.TVOD;
            case LIVE:
            case RECORDING:
            case AVOD:
                throw new UnsupportedOperationException("Use WatchIntent !");
            default:
                return null;
        }
    }

    // No-op callback whose methods can be overridden selectively
    class EmptyCallback<T> implements ZapiCallback<T> {

        @Override
        public void onSuccess(T t) {
            // stub
        }

        @Override
        public void onError(ZapiException e) {
            // stub
        }
    }

    /**
     * Static, so the inner callback classes can log under the same tag.
     */
    static String getLogTag() {
        return logTag;
    }
}
