/*
 * Sends playback commands to whichever remote receiver the cast router reports as selected: a
 * Chromecast through CastHelper or a set-top box through SetTopBoxCastController. When neither is
 * selected it logs a warning or does nothing. Every branching method checks the Chromecast
 * selection first, so that path wins if both report selected. It also copies stream state between
 * WatchManager and the active route, and saves last-stream and last-live-channel values into
 * AppPreferences. For TVOD content it sends the current audio language to the rental service and
 * broadcasts a refresh intent when that update succeeds.
 */
package com.lanvonex.mobile.components.easycast;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.MediaTrack;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.player.api.StreamController;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastHelper;

import java.util.List;

public class RemotePlayerController {

    private static final String TAG = "a";

    private final CastHelper castController;
    private final SetTopBoxCastController setTopBoxController;

    private final WatchManager streamSession;
    private final PlaybackController playbackState;

    private final AppPreferences analytics;
    private final Tracker preferences;
    /**
     * Decides every branch in this class: the selection checks pick the receiver for commands,
     * while getCurrentStreamInfo asks instead whether a route is active.
     */
    private final CastController castRouter;
    private final SessionStore sessionIdProvider;
    private final SessionService rentalService;
    private final BroadcastManager localBroadcaster;

    public RemotePlayerController(WatchManager streamSession,
                                  CastHelper castController,
                                  SetTopBoxCastController setTopBoxController,
                                  PlaybackController playbackState,
                                  AppPreferences analytics,
                                  Tracker preferences,
                                  CastController castRouter,
                                  SessionStore sessionIdProvider,
                                  SessionService rentalService,
                                  BroadcastManager localBroadcaster) {
        this.streamSession = streamSession;
        this.castController = castController;
        this.setTopBoxController = setTopBoxController;
        this.playbackState = playbackState;
        this.analytics = analytics;
        this.preferences = preferences;
        this.castRouter = castRouter;
        this.sessionIdProvider = sessionIdProvider;
        this.rentalService = rentalService;
        this.localBroadcaster = localBroadcaster;
    }

    public boolean isPlaying() {
        return playbackState.isPlaying();
    }

    public void play(StreamInfo streamInfo, boolean datasaver, long currentPosition) {
        if (castRouter.isChromecastSelected()) {
            // The Chromecast receives the caller's datasaver flag, while the set-top box branch
            // below always passes true in that position.
            castController.startStreamAt(streamInfo, true, datasaver, currentPosition);
        } else if (castRouter.isSetTopBoxSelected()) {
            setTopBoxController.startStreamAt(streamInfo, true, true, currentPosition);
        } else {
            AppLog.logWarning(TAG, "play on remote player: neither set top box nor chromecast selected");
        }
    }

    public void stop() {
        if (castRouter.isChromecastSelected()) {
            castController.onLiveShowChanged();
        } else if (castRouter.isSetTopBoxSelected()) {
            setTopBoxController.refreshStreamInfo();
        }
    }

    /**
     * Fills the watch session's stream info only when it is empty, taking it from the active
     * route; an existing value is never overwritten, and with no active route it stays null.
     */
    public void restoreStreamInfo() {
        StreamInfo streamInfo = streamSession.getStreamInfo();
        if (streamInfo == null) {
            streamSession.setStreamInfo(getCurrentStreamInfo());
        }
    }

    public StreamInfo getCurrentStreamInfo() {
        // Unlike the other methods, this asks whether a route is active rather than selected; null
        // results when neither route is active.
        if (castRouter.isChromecastRouteActive()) {
            return castController.getStreamInfo();
        } else if (castRouter.isSetTopBoxRouteActive()) {
            return setTopBoxController.getCurrentStream();
        }
        return null;
    }

    /**
     * Clears both playback-active flags and stops the local watch session before muting the
     * selected receiver. A set-top box also has its playback flag cleared, is torn down, and the
     * shared cast state is reset; a Chromecast only shows its idle screen.
     */
    public void connect() {
        castRouter.setCastPlaybackActive(false);
        castRouter.setChromecastPlaybackActive(false);

        streamSession.stopWatch();

        if (castRouter.isChromecastSelected()) {
            castController.setMuted(true);
            castController.showIdleScreen();
        } else if (castRouter.isSetTopBoxSelected()) {
            setTopBoxController.setMuted(true);
            castRouter.setSetTopBoxPlaybackActive(false);
            setTopBoxController.teardown();
            castRouter.resetCastState();
        }
    }

    /**
     * Nothing is stopped here: the Chromecast branch requests its audio and subtitle tracks, and
     * the set-top box branch restarts the stream, requests an update and pushes its status to the
     * controller.
     */
    public void disconnect() {
        if (castRouter.isChromecastSelected()) {
            castController.requestAudioTracks();
            castController.requestSubtitleTracks();
        } else if (castRouter.isSetTopBoxSelected()) {
            setTopBoxController.restartStream();
            setTopBoxController.requestUpdate();
            setTopBoxController.notifyControllerOfStatus();
        }
    }

    /**
     * Returns the selected receiver's device name, or null when no receiver is selected.
     */
    public String getDeviceId() {
        if (castRouter.isChromecastSelected()) {
            return castController.getDeviceName();
        } else {
            return castRouter.isSetTopBoxSelected() ? setTopBoxController.getDeviceName() : null;
        }
    }

    public void reportPlayback(StreamInfo streamInfo, long position, Boolean datasaver) {
        // A null stream records position -1 instead of the given one, e.g. reportPlayback(null,
        // 42000, true) stores -1, true and null.
        analytics.setLastStreamPos(streamInfo == null ? -1 : position);
        analytics.setLastStreamPlayWhenReady(datasaver);
        analytics.setLastStream(streamInfo);
    }

    public void reportChannelId() {
        StreamContent streamContent = streamSession.getStreamContent();
        // Only live or timeshift content updates the last live channel, and the channel id comes
        // from the session's stream info rather than from the content.
        if (streamContent != null && (streamContent.isLive() || streamContent.isTimeshift())) {
            StreamInfo streamInfo = streamSession.getStreamInfo();
            analytics.setLastLiveChannel(streamInfo.getCid());
        }
    }

    public void handleTvodPlayback(StreamController streamLoader, PlaybackController playerController) {
        StreamInfo streamInfo = streamSession.getStreamInfo();
        // All four conditions must hold, including that the loader reports casting and a player
        // controller was passed, before the content type is checked for TVOD.
        if (streamInfo != null && streamInfo.getStreamContent() != null && streamLoader.isCasting() && playerController != null) {
            StreamContent.TYPE streamType = streamInfo.getStreamContent().getStreamContentType();
            if (StreamContent.TYPE.TVOD.equals(streamType)) {
                requestTvodRental(streamInfo, playerController);
            }
        }
    }

    private void requestTvodRental(StreamInfo streamInfo, PlaybackController playerController) {
        if (streamInfo == null || streamInfo.getStreamContent() == null) {
            return;
        }

        // Both the first TVOD provider and an audio language must be non-empty, otherwise no
        // request is sent.
        String tvodProvider = sessionIdProvider.getFirstTvodProvider();
        String audioLanguage = getAudioLanguage(playerController);

        if (!TextUtils.isEmpty(tvodProvider) && !TextUtils.isEmpty(audioLanguage)) {
            // The rental id sent with the update comes from the content object cast to
            // TvodFilmRental.
            TvodFilmRental filmRental = (TvodFilmRental) streamInfo.getStreamContent().getStreamContentObject();
            rentalService.updateRentalAudioTrack(filmRental.id, tvodProvider, audioLanguage, new ZapiCallback<TvodFilmRental>() {
                @Override
                public void onSuccess(TvodFilmRental response) {
                    // On success a local broadcast with the refresh-rentals action is sent; the
                    // response body itself is not used.
                    localBroadcaster.sendBroadcast(new Intent("com.lanvonex.player.service.action.REFRESH_TVOD_RENTALS"));
                }

                @Override
                public void onError(ZapiException e) {
                    // nothing
                }
            });
        }
    }

    /**
     * Asks the selected receiver for its audio language; with no receiver selected it falls back
     * to the local player's audio tracks, indexed by its audio track state.
     */
    private String getAudioLanguage(PlaybackController playerController) {
        if (castRouter.isChromecastSelected()) {
            return castController.getSelectedAudioLanguage();
        } else if (castRouter.isSetTopBoxSelected()) {
            return setTopBoxController.getSelectedAudioLanguage();
        } else {
            List<MediaTrack> tracks = playerController.getTracks(C.TRACK_TYPE_AUDIO);
            int selectedTrackIndex = playerController.getTrackState(C.TRACK_TYPE_AUDIO);
            // An index at or past the list size gives null, e.g. with 2 tracks index 2 returns
            // null while index 1 returns the second track's ISO language.
            return selectedTrackIndex < tracks.size() ? tracks.get(selectedTrackIndex).getLanguageIso() : null;
        }
    }
}
