package com.lanvonex.mobile.components.mediaplayer;

import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.PlayerErrorHandler;
import com.lanvonex.core.component.player.PlayerPresenter;
import com.lanvonex.core.config.SettingsStore;
import com.lanvonex.core.epg.data.EpgDataRepository;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.playback.PlaybackManager;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.player.api.StreamController;
import com.lanvonex.core.provider.AlertDialogProvider;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.NetworkInfoProvider;
import com.lanvonex.core.provider.RecordingSnackbarHelper;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.BrandLogoUrlBuilder;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.views.ViewProgress;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.components.bottomsheet.BottomSheetDialog;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;

/**
 * Presenter of MobileVideoControllerView: it holds the playback controller, turns its state into
 * control and progress states for the view and carries out the view's play and pause requests.
 * In preview mode only play/pause and the title are offered.
 */
public class MediaPlayerPresenter {

    /** The controller view, as the presenter sees it. */
    public interface View {
        void setControlsState(PlayerControlsViewState state);

        void setProgress(ViewProgress progress);

        void setTitle(String title, String subtitle);

        void showBuffering(boolean buffering);
    }

    private final PlayerControlsHelper playerControlsHelper;
    private final LocaleProvider localeProvider;
    private final ResourceProvider resourceProvider;
    private final EpgDataRepository epgDataRepository;
    private final SettingsStore settingsStore;
    private final WatchManager watchManager;
    private final Tracker tracker;
    private final WatchRequest.Builder watchRequestBuilder;
    private final NetworkInfoProvider networkInfoProvider;
    private final CastWrapper castWrapper;
    private final BrandLogoUrlBuilder brandLogoUrlBuilder;
    private final BottomSheetDialog bottomSheetDialog;
    private final PlayerPresenter playerPresenter;
    private final PlayerErrorHandler playerErrorHandler;
    private final RecordingSnackbarHelper recordingSnackbarHelper;
    private final CastHelper castHelper;
    private final AlertDialogProvider alertDialogProvider;
    private final PlaybackManager playbackManager;
    private final ProgramRecordingPresenter programRecordingPresenter;

    private View view;
    private PlaybackController player;
    private PowerGuide powerGuide;
    private StreamController.StreamType streamType = StreamController.StreamType.LOCAL;
    private boolean previewMode;
    private boolean buffering;

    public MediaPlayerPresenter(PlayerControlsHelper playerControlsHelper, LocaleProvider localeProvider,
                                ResourceProvider resourceProvider, EpgDataRepository epgDataRepository,
                                SettingsStore settingsStore, WatchManager watchManager, Tracker tracker,
                                WatchRequest.Builder watchRequestBuilder, NetworkInfoProvider networkInfoProvider,
                                CastWrapper castWrapper, BrandLogoUrlBuilder brandLogoUrlBuilder,
                                BottomSheetDialog bottomSheetDialog, PlayerPresenter playerPresenter,
                                PlayerErrorHandler playerErrorHandler, RecordingSnackbarHelper recordingSnackbarHelper,
                                CastHelper castHelper, AlertDialogProvider alertDialogProvider,
                                PlaybackManager playbackManager, ProgramRecordingPresenter programRecordingPresenter) {
        this.playerControlsHelper = playerControlsHelper;
        this.localeProvider = localeProvider;
        this.resourceProvider = resourceProvider;
        this.epgDataRepository = epgDataRepository;
        this.settingsStore = settingsStore;
        this.watchManager = watchManager;
        this.tracker = tracker;
        this.watchRequestBuilder = watchRequestBuilder;
        this.networkInfoProvider = networkInfoProvider;
        this.castWrapper = castWrapper;
        this.brandLogoUrlBuilder = brandLogoUrlBuilder;
        this.bottomSheetDialog = bottomSheetDialog;
        this.playerPresenter = playerPresenter;
        this.playerErrorHandler = playerErrorHandler;
        this.recordingSnackbarHelper = recordingSnackbarHelper;
        this.castHelper = castHelper;
        this.alertDialogProvider = alertDialogProvider;
        this.playbackManager = playbackManager;
        this.programRecordingPresenter = programRecordingPresenter;
    }

    public void attachView(View view) {
        this.view = view;
        refreshState();
    }

    public void detachView() {
        this.view = null;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        refreshState();
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public void setPlayer(PlaybackController player) {
        this.player = player;
        refreshState();
    }

    public PlaybackController getPlayer() {
        return player;
    }

    public void setStreamType(StreamController.StreamType streamType) {
        this.streamType = streamType;
        refreshState();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void play() {
        if (player != null) {
            player.play();
        }
        refreshState();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
        refreshState();
    }

    /** Pauses playback and lets go of the controller; the view shows no running stream after it. */
    public void stopPlayback() {
        if (player != null) {
            player.pause();
        }
        player = null;
        buffering = false;
        refreshState();
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
        if (view != null) {
            view.showBuffering(buffering);
        }
        refreshState();
    }

    public void setPowerGuide(PowerGuide powerGuide) {
        this.powerGuide = powerGuide;
    }

    public void onPowerGuideUpdated(PowerGuide powerGuide) {
        this.powerGuide = powerGuide;
        refreshState();
    }

    public PowerGuide getPowerGuide() {
        return powerGuide;
    }

    public void showProgramInfo(ChannelData channel, ProgramBaseInfo program) {
        if (view == null) {
            return;
        }
        String title = program != null ? program.getTitle() : channel != null ? channel.getDisplayTitle() : null;
        String subtitle = program != null && channel != null ? channel.getDisplayTitle() : null;
        view.setTitle(title, subtitle);
    }

    /** Recomputes the control state and the progress from the controller. */
    public void refreshState() {
        if (view == null) {
            return;
        }
        boolean playing = isPlaying();
        PlayerControlsViewState defaults = new PlayerControlsViewState();
        // Without a controller only the title is shown; while buffering the spinner replaces the
        // play/pause button.
        view.setControlsState(new PlayerControlsViewState(defaults.getRewind(), defaults.getForward(),
                defaults.getPlayPause(), defaults.getSwitchToLive(), defaults.getRestart(),
                defaults.getMediaTracks(), defaults.getPip(), defaults.getFullscreen(), defaults.getVolume(),
                defaults.getProgress(), defaults.getControlMode(), !playing, player == null, buffering,
                defaults.getRemainingTime()));
        if (player != null && !previewMode && !player.isLive()) {
            long duration = player.getDuration();
            long position = player.getPosition();
            int primary = duration > 0 ? (int) (position * 100L / duration) : 0;
            int secondary = duration > 0 ? (int) (player.getBufferedPosition() * 100L / duration) : 0;
            view.setProgress(new ViewProgress(playerControlsHelper.formatTime(position),
                    playerControlsHelper.formatTime(duration - position), primary, secondary, 100));
        }
    }

    public StreamController.StreamType getStreamType() {
        return streamType;
    }
}
