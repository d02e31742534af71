/*
 * Shows the phone player's controls and connects three parties: the playback controller's events,
 * the MediaPlayerPresenter and the host's VideoControllerListener. Construction injects
 * dependencies, inflates the layout and routes PlayerControlView actions to the presenter.
 * playerStateListener turns playback events into buffering spinner changes, the keep-screen-on
 * flag and control refreshes. The presenter is bound to this view only between attach and detach,
 * and it calls back through the MediaPlayerPresenter.View methods to update the controls. PIN
 * dialog events are passed on to the PinProtectionListener.
 */
package com.lanvonex.mobile.components.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quickline.player.R;
import com.lanvonex.core.component.pin.PinProtectionListener;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.StreamInfoViewState;
import com.lanvonex.core.component.sleeptimer.SleepTimerManager;
import com.lanvonex.core.di.activity.MobileComponent;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.player.api.PlaybackListener;
import com.lanvonex.core.player.api.StreamController;
import com.lanvonex.core.provider.ErrorMessageProvider;
import com.lanvonex.core.provider.SchedulerProvider;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.views.BasePlayerView;
import com.lanvonex.core.views.ViewProgress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The phone player's video controls: a PlayerControlView over the video, a "next programme" line
 * and a buffering spinner. The MediaPlayerPresenter holds the playback controller and the watch
 * state; this view forwards the player's events to it and the user's actions to the
 * VideoControllerListener.
 */
public class MobileVideoControllerView extends BasePlayerView<MediaPlayerPresenter>
        implements MediaPlayerPresenter.View, PinInputEventHandler {
    /**
     * These fields are package-visible and set through the component in injectComponent. Almost
     * every method uses presenter without a null check, so injection must run before the view is
     * attached or receives events.
     */
    SchedulerProvider schedulerProvider;
    MediaPlayerPresenter presenter;
    SleepTimerManager sleepTimerManager;
    ErrorMessageProvider errorMessageProvider;

    private PlayerControlView playerControlView;
    private TextView nextProgramView;
    private ProgressBar bufferingView;
    /**
     * Optional host callbacks; every call to it is guarded, so null simply means nobody is
     * notified.
     */
    private VideoControllerListener videoControllerListener;
    private PinProtectionListener pinProtectionListener;
    /**
     * The window passed to PlayerControlsHelper for the fullscreen and keep-screen-on changes;
     * setWindow has to be called before those are used.
     */
    private Window window;
    /**
     * Only stored and returned here, starting as LOCAL; nothing in this class changes behaviour on
     * it.
     */
    private StreamController.StreamType streamType = StreamController.StreamType.LOCAL;
    /**
     * Tracks only the changes made by showControls and hideControls, starting as true.
     */
    private boolean controlsVisible = true;

    /**
     * A single instance, handed to whoever registers it on the player through
     * getPlayerStateListener.
     */
    private final PlaybackListener playerStateListener = new PlaybackListener() {
        @Override
        public void onStateChanged(int state) {
            presenter.refreshControls();
        }

        @Override
        public void onPlay() {
            // Playback has started, so the spinner shown by onSeek goes away and the screen is
            // kept on; pause, end, error and release all drop that flag again.
            setBuffering2(false);
            keepScreenOn(true);
            presenter.refreshControls();
        }

        @Override
        public void onPlaybackPaused() {
            keepScreenOn(false);
            presenter.refreshControls();
        }

        @Override
        public void onEnded() {
            keepScreenOn(false);
            // Unlike onError, the end of playback also refreshes the controls before the host is
            // told that playback stopped.
            presenter.refreshControls();
            if (videoControllerListener != null) {
                videoControllerListener.onPlaybackStopped();
            }
        }

        @Override
        public void onError() {
            keepScreenOn(false);
            if (videoControllerListener != null) {
                videoControllerListener.onPlaybackError();
            }
        }

        @Override
        public void onSeek() {
            // The spinner stays up until onPlay or onPrepared hides it.
            setBuffering2(true);
        }

        @Override
        public void onPrepared() {
            setBuffering2(false);
            // Calls refreshPlayerControls, whereas the other events call refreshControls.
            presenter.refreshPlayerControls();
        }

        @Override
        public void onRelease() {
            keepScreenOn(false);
            presenter.refreshControls();
        }
    };

    public MobileVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MobileVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MobileVideoControllerView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // In the layout editor nothing is injected or inflated, so the widget fields and the
        // presenter stay null.
        if (isInEditMode()) {
            return;
        }
        injectFromContext(context);
        LayoutInflater.from(context).inflate(R.layout.view_mobile_video_controller, this, true);
        playerControlView = findViewById(R.id.video_controller_player_control);
        nextProgramView = findViewById(R.id.video_controller_next_program);
        bufferingView = findViewById(R.id.video_controller_buffering);
        // The base class's subtitle target is the next-programme line, so showNextProgram writes
        // there through setSubtitle.
        subtitleView = nextProgramView;
        playerControlView.setPlayerActionListener(new Function1<PlayerAction, Unit>() {
            @Override
            public Unit invoke(PlayerAction action) {
                onPlayerAction(action);
                return Unit.INSTANCE;
            }
        });
        playerControlView.setRecordingButtonListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Passes the mobile player screen's tracking name to the presenter when the
                // recording button is pressed.
                presenter.setRecordingTitle(Tracking.Screen.MOBILE_PLAYER.getName());
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    protected void injectComponent(MobileComponent component) {
        component.injectMobileVideoControllerView(this);
    }

    @Override
    protected View getBufferingView() {
        return bufferingView;
    }

    @Override
    public MediaPlayerPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding on attach and clearing before super.onDetachedFromWindow means the presenter's
        // view callbacks reach this view only while it is in a window.
        presenter.setView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.clearView();
        super.onDetachedFromWindow();
    }

    private void onPlayerAction(PlayerAction action) {
        // Actions are compared by identity because each one is a singleton INSTANCE; an action
        // that matches none of the branches is ignored.
        if (action == PlayAction.INSTANCE) {
            presenter.togglePlayPause();
            if (videoControllerListener != null) {
                videoControllerListener.onPlayClicked();
            }
        } else if (action == PauseAction.INSTANCE) {
            // On live, pausing registers the timeshift; the presenter pauses once it is registered.
            presenter.togglePlayPause();
            if (videoControllerListener != null) {
                videoControllerListener.onPauseClicked();
            }
        } else if (action == RewindAction.INSTANCE) {
            presenter.rewind();
        } else if (action == ForwardAction.INSTANCE) {
            presenter.seekForward();
        } else if (action == MediaTracksAction.INSTANCE) {
            presenter.showMediaTracks();
        } else if (action == CloseAction.INSTANCE) {
            // Close only hides the controls and reports the new visibility; playback continues.
            hideControls();
        }
    }

    public PlaybackListener getPlayerStateListener() {
        return playerStateListener;
    }

    @Override
    public void setPlayerControl(PlaybackController playerControl) {
        // The presenter gets the controller first so that the refresh reflects it. The host hears
        // onPlaybackReady only for a non-null controller, so passing null unbinds the player
        // silently.
        presenter.setPlayer(playerControl);
        presenter.refreshPlayerControls();
        if (videoControllerListener != null && playerControl != null) {
            videoControllerListener.onPlaybackReady(playerControl);
        }
    }

    public void setVideoControllerListener(VideoControllerListener videoControllerListener) {
        this.videoControllerListener = videoControllerListener;
    }

    public void setOnPinProtectionListener(PinProtectionListener pinProtectionListener) {
        this.pinProtectionListener = pinProtectionListener;
    }

    public void setWindow(Window window) {
        this.window = window;
    }

    public void setFullScreenControls(boolean fullScreenControls) {
        // The helper changes the window first, and only then is the host told which way the
        // fullscreen mode changed.
        presenter.getPlayerControlsHelper().setFullscreen(window, fullScreenControls);
        if (videoControllerListener != null) {
            if (fullScreenControls) {
                videoControllerListener.onFullscreenEntered();
            } else {
                videoControllerListener.onFullscreenExited();
            }
        }
    }

    public void setStreamType(StreamController.StreamType streamType) {
        this.streamType = streamType;
    }

    public StreamController.StreamType getStreamType() {
        return streamType;
    }

    public boolean isPlaying() {
        return presenter.isPlaying();
    }

    public void play() {
        presenter.play();
    }

    /** Plays or pauses the stream. */
    public void setPlaying(boolean playing) {
        // Goes through the presenter's public applyPlayState, not through its protected
        // setPlaying.
        presenter.applyPlayState(playing);
    }

    public void setBuffering(boolean buffering) {
        setBuffering2(buffering);
    }

    public void hideBuffering() {
        setBuffering2(false);
    }

    public void refreshState() {
        presenter.refreshPlayerControls();
    }

    public void showProgramInfo(ChannelData channel, ProgramBaseInfo programBaseInfo) {
        presenter.showProgramInfo(channel, programBaseInfo);
    }

    public boolean isControlsVisible() {
        return controlsVisible;
    }

    /**
     * Decides by the controlsVisible flag, so a visibility change made to playerControlView in
     * another way is not taken into account here.
     */
    public void toggleControls() {
        if (controlsVisible) {
            hideControls();
        } else {
            showControls();
        }
    }

    public void showControls() {
        controlsVisible = true;
        playerControlView.setVisibility(VISIBLE);
        notifyControlsVisibility();
    }

    public void hideControls() {
        controlsVisible = false;
        playerControlView.setVisibility(GONE);
        notifyControlsVisibility();
    }

    private void notifyControlsVisibility() {
        if (videoControllerListener != null) {
            // The host receives the control view's current state object, not the boolean flag.
            videoControllerListener.onControllerVisibilityChanged(playerControlView.getPlayerControlsViewState());
        }
    }

    private void keepScreenOn(boolean keepOn) {
        presenter.getPlayerControlsHelper().setKeepScreenOn(window, keepOn);
    }

    // MediaPlayerPresenter.View

    @Override
    public void showPlaying(boolean playing) {
        PlayerControlsViewState state = playerControlView.getPlayerControlsViewState();
        // The paused flag should be the opposite of playing, so the state is rebuilt only when the
        // two are out of step. For example, playing=true with paused=true rebuilds the state with
        // paused=false and every other field copied, while paused=false leaves it as it is.
        if (state.getPaused() == playing) {
            playerControlView.setPlayerControlsViewState(new PlayerControlsViewState(state.getRewind(),
                    state.getForward(), state.getPlayPause(), state.getSwitchToLive(), state.getRestart(),
                    state.getMediaTracks(), state.getPip(), state.getFullscreen(), state.getVolume(),
                    state.getProgress(), state.getControlMode(), !playing, state.getShowOnlyTitle(),
                    state.getLoading(), state.getRemainingTime()));
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void setRecordingButtonVisibility(int visibility) {
        playerControlView.setRecordingButtonVisibility(visibility);
    }

    @Override
    public void setRecordingButtonIconFont(int font) {
        playerControlView.setRecordingButtonIconFont(font);
    }

    @Override
    public void setRecordingButtonColor(int color) {
        playerControlView.setRecordingButtonColor(color);
    }

    @Override
    public void setProgress(ViewProgress progress) {
        playerControlView.setPlayerControlProgressViewState(progress);
        if (videoControllerListener != null) {
            videoControllerListener.onProgressChanged(progress);
        }
    }

    @Override
    public void setPlayerControlsViewState(PlayerControlsViewState state) {
        playerControlView.setPlayerControlsViewState(state);
    }

    @Override
    public void setPlayerControlStreamInfoViewState(StreamInfoViewState state) {
        playerControlView.setPlayerControlStreamInfoViewState(state);
    }

    @Override
    public void onTimeshiftFailed(String cid, boolean adPlaying) {
        // No toast is shown while an ad is playing.
        if (!adPlaying) {
            showToast(getResources().getString(R.string.timeshift_unavailable));
        }
    }

    @Override
    public void showNextProgram(String text) {
        // Goes to nextProgramView, which initView made the subtitle view.
        setSubtitle(text);
    }

    /** Seeking forward is not allowed here: the dialog saying so is shown. */
    @Override
    public void showForwardSeekingNotAllowed() {
        showDialog();
    }

    @Override
    public void hideForwardSeekingNotAllowed() {
        // Closes the dialog opened by showForwardSeekingNotAllowed.
        hideDialog();
    }

    // PinInputEventHandler

    @Override
    public void onPinEntered(String youthProtectionPin, boolean fake) {
        // PIN events are dropped when no protection listener is set.
        if (pinProtectionListener != null) {
            pinProtectionListener.onPinEntered(youthProtectionPin, fake);
        }
    }

    @Override
    public void onPinDialogDismissed(boolean closed) {
        if (pinProtectionListener != null) {
            pinProtectionListener.onPinDialogDismissed(closed);
        }
    }
}
