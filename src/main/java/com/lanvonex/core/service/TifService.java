/*
 * Runs the app's TV input. On creation it injects its dependencies, starts a session fetch and the
 * power guide range, registers a receiver for player watch events, and subscribes to the power
 * guide for the current time. Each session it creates gets this service as its
 * ProgramGuideListener, so sessions read the latest cached PowerGuide and request show details
 * through it. Watch broadcasts are routed to a session looked up by TIF session id in sessionsMap.
 * onDestroy unregisters the receiver, clears the map and disposes both subscriptions.
 */
package com.lanvonex.core.service;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.tv.TvInputService;
import android.os.Build;

import com.lanvonex.core.CoreApplication;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.tvinput.TvInputSession;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.DateUtils;

import org.joda.time.Instant;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Custom TV IF session Service implementation
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TifService extends TvInputService implements TvInputSession.ProgramGuideListener {
    private static final String TAG = TifService.class.getSimpleName();

    @Inject
    EpgRepository epgRepository;
    @Inject
    ReactivePairSupplier subscribeOnScheduler;
    @Inject
    ReactiveSupplier observeOnScheduler;
    @Inject
    SessionService zapiClient;
    @Inject
    ZapiService.ZapiServiceStarter zapiServiceStartAction;
    /**
     * Keyed by the TIF session id that the watch broadcast carries.
     */
    final private Map<String, TvInputSession> sessionsMap = new HashMap<>();
    /**
     * Latest guide from observePowerGuide; null until the first emission arrives.
     */
    private PowerGuide powerGuide;
    private io.reactivex.disposables.Disposable powerGuideDisposable;
    /**
     * Holds only the newest show-details request.
     */
    private io.reactivex.disposables.Disposable fetchShowDisposable;

    @Override
    public void onCreate() {
        super.onCreate();

        AppLog.logDebug(TAG, "onCreate()");
        ((CoreApplication) getApplicationContext()).getComponent().inject(this);
        // The @Inject fields stay null until the component's inject call just before this line, so
        // every use of them here has to come after it.
        zapiClient.fetchSession((ZapiCallback) null);
        setTheme(android.R.style.Theme_Holo_Light_NoActionBar);
        IntentFilter playbackIntentFilter = new IntentFilter("com.lanvonex.player.service.event.WATCH");
        // Registered here and unregistered in onDestroy. The pair must stay balanced, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(broadcastReceiver, playbackIntentFilter);
        zapiServiceStartAction.startPowerGuideRange();
        DateUtils.toServerEpochSeconds(DateUtils.nowEpochSeconds());
        observePowerGuide();
    }

    private void observePowerGuide() {
        // Disposing any earlier subscription keeps exactly one guide stream alive.
        if (powerGuideDisposable != null) {
            powerGuideDisposable.dispose();
        }
        // The guide is requested for the instant of subscription. Each emission replaces the
        // cached powerGuide, and errors are swallowed so the last value stays.
        powerGuideDisposable = epgRepository.getPowerGuide(Instant.now())
                .subscribeOn(subscribeOnScheduler.fetchPrimary())
                .observeOn(observeOnScheduler.fetch())
                .subscribe(new io.reactivex.functions.Consumer<PowerGuide>() {
                    @Override
                    public void accept(PowerGuide powerGuide) throws Exception {
                        setPowerGuide(powerGuide);
                    }

                    public void setPowerGuide(PowerGuide result) {
                        powerGuide = result;
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ignoreError(throwable);
                    }

                    public void ignoreError(final Throwable throwable) {
                        // errors are ignored
                    }
                });
    }

    @Override
    public Session onCreateSession(String s) {
        AppLog.logDebug(TAG, "onCreateSession() " + s);
        // Each call builds a new session with this service as both its context and its listener.
        TvInputSession session = new TvInputSession(this, this);
        session.setOverlayViewEnabled(true);
        return session;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.logDebug(TAG, "onDestroy()");
        unregisterReceiver(broadcastReceiver);
        if (!sessionsMap.isEmpty()) {
            sessionsMap.clear();
        }

        if (powerGuideDisposable != null) {
            powerGuideDisposable.dispose();
        }
        if (fetchShowDisposable != null) {
            fetchShowDisposable.dispose();
        }
    }

    @Override
    public PowerGuide getPowerGuide() {
        return powerGuide;
    }

    @Override
    public void fetchShowDetails(final long cid, String title) {
        // A new request disposes the previous one, so an unfinished earlier fetch is cancelled and
        // only the latest runs.
        if (fetchShowDisposable != null) {
            fetchShowDisposable.dispose();
        }
        // ignoreElement discards the fetched show here. Only completion or error reach the
        // subscriber, and both are no-ops.
        fetchShowDisposable = epgRepository.getShow(cid, title)
                .ignoreElement()
                .subscribeOn(subscribeOnScheduler.fetchPrimary())
                .observeOn(observeOnScheduler.fetch())
                .subscribe(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // nothing to do on completion
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ignoreError(throwable);
                    }

                    public void ignoreError(final Throwable throwable) {
                        // errors are ignored
                    }
                });
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.lanvonex.player.service.event.WATCH".equals(intent.getAction())) {
                // A broadcast whose id has no entry in sessionsMap is dropped.
                final String tifSessionId = intent.getStringExtra("com.lanvonex.player.service.extra.TIF_SESSION_ID");
                // The presence of the stream extra decides success. Without it, the matching
                // session is handed null instead of a StreamInfo.
                if (intent.hasExtra("com.lanvonex.player.service.extra.WATCH")) {
                    AppLog.logDebug(TAG, "EVENT_WATCH: Success");
                    final StreamInfo streamUrl = intent.getParcelableExtra("com.lanvonex.player.service.extra.WATCH");
                    if (sessionsMap.get(tifSessionId) != null) {
                        sessionsMap.get(tifSessionId).handleStreamInfo(streamUrl);
                    }
                } else {
                    AppLog.logDebug(TAG, "EVENT_WATCH: Failed");
                    if (sessionsMap.get(tifSessionId) != null) {
                        sessionsMap.get(tifSessionId).handleStreamInfo(null);
                    }
                }
            }
        }
    };
}
