/*
 * Plays a stream in the preview player on top of the shared stream player and drives a
 * PreviewPlayerListener view. bindViews must come first: it stores the view, hands it the
 * controller listener and posts a task that starts the stream the watch manager offers for
 * preview. detach saves the position and releases the player, so the next bind resumes from there.
 * stopPlayback releases the player, tells the watch manager, forgets the saved position and hides
 * the preview.
 */
package com.lanvonex.mobile.components.previewplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.config.SettingsStore;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.player.ImaAdsLoaderFactory;
import com.lanvonex.core.player.MediaSourceFactory;
import com.lanvonex.core.player.PlayerFactory;
import com.lanvonex.core.player.StreamPlayer;
import com.lanvonex.core.player.api.PlayerView;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.language.LanguageProvider;
import com.lanvonex.core.service.StreamController;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.components.mediaplayer.VideoControllerListener;

public final class PreviewPresenter extends StreamPlayer implements PreviewPresenterContract {
    private final WatchManager watchManager;
    private PreviewPlayerListener previewPlayerListener;
    /**
     * Start position passed to the next startStreamAt; set to -1 when no position is kept, at
     * construction and in stopPlayback.
     */
    private long savedPosition;

    public PreviewPresenter(Context context, SettingsStore settingsPrefs, SessionStore sessionPrefs,
                            ResourceProvider stringProvider, LanguageProvider languageProvider,
                            StreamController zapiHelper, AppPreferences appPrefs,
                            Tracker trackingHelper, ConnectivityProvider connectivityProvider,
                            WatchManager watchManager, PlayerFactory exoPlayerFactory,
                            MediaSourceFactory mediaSourceFactory,
                            ImaAdsLoaderFactory imaAdsLoaderFactory
    ) {

        super(context, sessionPrefs, stringProvider, languageProvider, zapiHelper, appPrefs, trackingHelper,
                settingsPrefs, connectivityProvider, exoPlayerFactory, mediaSourceFactory,
                imaAdsLoaderFactory);
        this.watchManager = watchManager;
        savedPosition = -1;

    }

    @Override
    public void startPlayback(StreamInfo streamInfo, boolean playWhenReady) {
        // Does nothing while no view is bound, so a posted start that runs after detach is
        // dropped.
        PreviewPlayerListener listener = previewPlayerListener;
        if (listener != null) {
            startStreamAt(streamInfo, true, playWhenReady, savedPosition);
            listener.showPreview();
            // Controls start hidden; notifyTracksUpdated shows them once tracks are known.
            listener.hideControls();
        }
    }

    /**
     * The preview view shows the video and the subtitles: it becomes the player's renderer.
     */
    @Override
    public void setTextListener(PlayerView view) {
        setRenderer(view);
    }

    @Override
    public void stopPlayback() {
        release();
        watchManager.stopPreview();
        savedPosition = -1;
        PreviewPlayerListener listener = previewPlayerListener;
        if (listener != null) {
            listener.hidePreview();
        }
    }

    @Override
    public void bindViews(PreviewPlayerListener previewPlayerListener, PreviewVideoControllerListener videoControllerListener) {
        this.previewPlayerListener = previewPlayerListener;
        // The given controller listener must also implement VideoControllerListener, or this cast
        // throws ClassCastException.
        previewPlayerListener.setVideoControllerListener((VideoControllerListener) videoControllerListener);
        updatePreferredBitrate();

        StreamInfo streamInfo = watchManager.getPreviewStreamInfo();
        if (streamInfo != null) {
            // Posting defers the start to a later turn of the calling thread's message queue
            // instead of starting inside bindViews.
            new Handler().post(new PlayStreamRunnable(streamInfo, this));
        }
    }

    @Override
    public void detach() {
        // The position is read before release() is called and is used by the next startPlayback.
        savedPosition = getStartPosition();
        release();

        PreviewPlayerListener listener = previewPlayerListener;
        if (listener != null) {
            listener.setVideoControllerListener(null);
        }
        // With the view cleared, startPlayback, the hide in stopPlayback, notifyTracksUpdated and
        // notifyListenersAttached touch no view until bindViews runs again.
        previewPlayerListener = null;
    }

    @Override
    public void notifyTracksUpdated() {
        PreviewPlayerListener listener = previewPlayerListener;
        if (listener != null) {
            listener.showControls();
        }
    }

    @Override
    public void notifyListenersAttached() {
        // Selects the audio track with null through the base class, before the view gets this
        // presenter as its playback controller.
        super.selectTrackInternal(C.TRACK_TYPE_AUDIO, null);

        PreviewPlayerListener listener = previewPlayerListener;
        if (listener != null) {
          listener.setPlayerControl(this);
      }
    }

    /**
     * Always reports preview as disabled.
     */
    @Override
    public boolean isPreviewEnabled() {
        return false;
    }
}
