package com.lanvonex.mobile.components.mediaplayer;

import com.google.android.exoplayer2.C;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.player.PlayerControlsViewStateFactory;
import com.lanvonex.core.component.player.StreamInfoViewStateFactory;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.TimerFactory;
import com.lanvonex.core.views.BaseWatchPresenter;
import com.lanvonex.core.views.PlayerControlsContract;
import com.lanvonex.core.views.ViewControllerState;
import com.lanvonex.mobile.components.bottomsheet.TrackSelectionReceiver;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Presenter of MobileVideoControllerView, the phone player's controls. The watch logic (progress,
 * seeking, timeshift, recording button, stream info) is BaseWatchPresenter's; this class plays and
 * pauses the controller it is given, offers the audio/subtitle sheet, and in preview mode keeps
 * only play/pause and the title.
 */
public class MediaPlayerPresenter extends BaseWatchPresenter<MediaPlayerPresenter.View, ProgramRecordingPresenter> {

    /** The controller view, as this presenter sees it. */
    public interface View extends PlayerControlsContract.View {
        void showPlaying(boolean playing);
    }

    private final PlayerControlsHelper playerControlsHelper;
    private final TrackSelectionReceiver trackSelectionReceiver;
    private boolean previewMode;

    public MediaPlayerPresenter(ViewControllerState watchState, SessionStore configuration, WatchManager watchManager,
                                ProgramHelper recordingChecker, WatchRequest.WatchRequestFactory requestBuilder,
                                ChannelData.Builder intentFactory, ResourceProvider resourceProvider, ProgramProvider clock,
                                CastWrapper playbackCache, TimerFactory timerFactory,
                                PlayerControlsViewStateFactory controlsStateBuilder,
                                StreamInfoViewStateFactory streamInfoBuilder, FavoriteChannelLoader channelLookup,
                                ProgramRecordingPresenter recordingsPresenter,
                                PlayerControlsHelper playerControlsHelper, TrackSelectionReceiver trackSelectionReceiver) {
        super(watchState, configuration, watchManager, recordingChecker, requestBuilder, intentFactory,
                resourceProvider, clock, playbackCache, timerFactory, controlsStateBuilder, streamInfoBuilder,
                channelLookup, recordingsPresenter);
        this.playerControlsHelper = playerControlsHelper;
        this.trackSelectionReceiver = trackSelectionReceiver;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        updateView();
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public boolean isPlaying() {
        PlaybackController player = getPlayer();
        return player != null && player.isPlaying();
    }

    public void play() {
        setPlaying(true);
    }

    public void pause() {
        setPlaying(false);
    }

    /**
     * Opens the audio and subtitle picker with the player's tracks; a choice (track type, position
     * in the list; the subtitle "off" row is the position after the last) goes to the player.
     */
    public void showMediaTracks() {
        final PlaybackController player = getPlayer();
        if (player == null) {
            return;
        }
        trackSelectionReceiver.setTracks(player.getTracks(C.TRACK_TYPE_AUDIO), player.getTracks(C.TRACK_TYPE_TEXT),
                new Function2<Integer, Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer trackType, Integer index) {
                        player.selectTrack(trackType, index);
                        return Unit.INSTANCE;
                    }
                });
    }

    /** Shows a channel's programme in the controls' stream info. */
    public void showProgramInfo(ChannelData channel, ProgramBaseInfo program) {
        setProgram(program);
        updateStreamInfoView(channel, program);
    }

    /** Pauses playback and lets go of the controller. */
    public void stopPlayback() {
        release();
    }

    /** The programme the recording button acts on is the one being watched. */
    @Override
    public ProgramBaseInfo getProgramBaseInfo() {
        return getProgram();
    }

    public PlayerControlsHelper getPlayerControlsHelper() {
        return playerControlsHelper;
    }

    @Override
    protected void updateView() {
        View view = getView();
        if (view != null) {
            view.showPlaying(isPlaying());
        }
    }

    /** No background overlay colour over the stream info outside fullscreen. */
    @Override
    protected int getMaxSeekOffset() {
        return 0;
    }

    @Override
    protected int getSeekOffsetFallback() {
        return 0;
    }

    @Override
    protected void setPlaying(boolean playing) {
        PlaybackController player = getPlayer();
        if (player != null) {
            if (playing) {
                player.play();
            } else {
                player.pause();
            }
        }
        updateView();
    }

    @Override
    public void release() {
        cancelPolling();
        PlaybackController player = getPlayer();
        if (player != null) {
            player.pause();
        }
        setPlayer(null);
        updateView();
    }
}
