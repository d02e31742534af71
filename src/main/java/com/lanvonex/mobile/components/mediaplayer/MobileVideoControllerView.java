package com.lanvonex.mobile.components.mediaplayer;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.quickline.player.R;
import com.lanvonex.core.BaseActivity;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.pin.PinProtectionListener;
import com.lanvonex.core.component.sleeptimer.SleepTimerManager;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.player.api.PlaybackListener;
import com.lanvonex.core.player.api.StreamController;
import com.lanvonex.core.provider.AlertDialogProvider;
import com.lanvonex.core.provider.ErrorMessageProvider;
import com.lanvonex.core.provider.SchedulerProvider;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.views.BasePlayerView;
import com.lanvonex.core.views.ViewProgress;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The phone player's video controls: a PlayerControlView over the video plus a buffering
 * spinner. Its MediaPlayerPresenter holds the playback controller; this view forwards the
 * player's events to it and the user's actions to the VideoControllerListener.
 */
public class MobileVideoControllerView extends ConstraintLayout implements MediaPlayerPresenter.View, PinInputEventHandler {
    AlertDialogProvider alertDialogProvider;
    SchedulerProvider schedulerProvider;
    MediaPlayerPresenter presenter;
    SleepTimerManager sleepTimerManager;
    ErrorMessageProvider errorMessageProvider;

    private PlayerControlView playerControlView;
    private ProgressBar bufferingView;
    private VideoControllerListener videoControllerListener;
    private BasePlayerView.PlayerListener listener;
    private PinProtectionListener pinProtectionListener;
    private Window window;
    private boolean fullScreenControls;
    private boolean controlsVisible = true;

    private final PlaybackListener playerStateListener = new PlaybackListener() {
        @Override
        public void onStateChanged(int state) {
            presenter.refreshState();
        }

        @Override
        public void onPlay() {
            presenter.setBuffering(false);
            keepScreenOn(true);
        }

        @Override
        public void onPause() {
            presenter.refreshState();
            keepScreenOn(false);
        }

        @Override
        public void onEnded() {
            keepScreenOn(false);
            presenter.refreshState();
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
            presenter.setBuffering(true);
        }

        @Override
        public void onPrepared() {
            presenter.setBuffering(false);
        }

        @Override
        public void onRelease() {
            keepScreenOn(false);
            presenter.refreshState();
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
        if (isInEditMode()) {
            return;
        }
        ((BaseActivity) context).getComponent().injectMobileVideoControllerView(this);
        LayoutInflater.from(context).inflate(R.layout.view_mobile_video_controller, this, true);
        playerControlView = findViewById(R.id.video_controller_player_control);
        bufferingView = findViewById(R.id.video_controller_buffering);
        playerControlView.setPlayerActionListener(new Function1<PlayerAction, Unit>() {
            @Override
            public Unit invoke(PlayerAction action) {
                onPlayerAction(action);
                return Unit.INSTANCE;
            }
        });
        presenter.attachView(this);
    }

    private void onPlayerAction(PlayerAction action) {
        if (action == PlayAction.INSTANCE) {
            play();
            if (videoControllerListener != null) {
                videoControllerListener.onPlayClicked();
            }
        } else if (action == PauseAction.INSTANCE) {
            setPlaying(false);
            if (videoControllerListener != null) {
                videoControllerListener.onPauseClicked();
            }
        } else if (action == CloseAction.INSTANCE) {
            hideControls();
        }
    }

    public MediaPlayerPresenter getPresenter() {
        return presenter;
    }

    public PlaybackListener getPlayerStateListener() {
        return playerStateListener;
    }

    public void setPlayerControl(PlaybackController playerControl) {
        presenter.setPlayer(playerControl);
        if (videoControllerListener != null && playerControl != null) {
            videoControllerListener.onPlaybackReady(playerControl);
        }
    }

    public void setVideoControllerListener(VideoControllerListener videoControllerListener) {
        this.videoControllerListener = videoControllerListener;
    }

    public void setListener(BasePlayerView.PlayerListener listener) {
        this.listener = listener;
    }

    public void setOnPinProtectionListener(PinProtectionListener pinProtectionListener) {
        this.pinProtectionListener = pinProtectionListener;
    }

    public void setWindow(Window window) {
        this.window = window;
    }

    public void setFullScreenControls(boolean fullScreenControls) {
        this.fullScreenControls = fullScreenControls;
        if (window != null) {
            new PlayerControlsHelper(getContext()).setFullscreen(window, fullScreenControls);
        }
        if (videoControllerListener != null) {
            if (fullScreenControls) {
                videoControllerListener.onFullscreenEntered();
            } else {
                videoControllerListener.onFullscreenExited();
            }
        }
    }

    public void setStreamType(StreamController.StreamType streamType) {
        presenter.setStreamType(streamType);
    }

    public boolean isPlaying() {
        return presenter.isPlaying();
    }

    public void play() {
        presenter.play();
    }

    /** Only false has an effect: it pauses. Playing again goes through play(). */
    public void setPlaying(boolean playing) {
        if (playing) {
            presenter.play();
        } else {
            presenter.pause();
        }
    }

    public void setBuffering(boolean buffering) {
        presenter.setBuffering(buffering);
    }

    @Override
    public void showBuffering(boolean buffering) {
        bufferingView.setVisibility(buffering ? VISIBLE : GONE);
    }

    public void hideBuffering() {
        setBuffering(false);
    }

    public void requestNext() {
        presenter.refreshState();
    }

    public void refreshState() {
        presenter.refreshState();
    }

    public void setPowerGuide(PowerGuide powerGuide) {
        presenter.setPowerGuide(powerGuide);
    }

    public void showPowerGuide(PowerGuide powerGuide) {
        presenter.onPowerGuideUpdated(powerGuide);
    }

    public void showProgramInfo(ChannelData channel, ProgramBaseInfo programBaseInfo) {
        presenter.showProgramInfo(channel, programBaseInfo);
    }

    public boolean isControlsVisible() {
        return controlsVisible;
    }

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
            videoControllerListener.onControllerVisibilityChanged(playerControlView.getPlayerControlsViewState());
        }
    }

    private void keepScreenOn(boolean keepOn) {
        new PlayerControlsHelper(getContext()).setKeepScreenOn(window, keepOn);
    }

    @Override
    public void setControlsState(PlayerControlsViewState state) {
        playerControlView.setPlayerControlsViewState(state);
    }

    @Override
    public void setProgress(ViewProgress progress) {
        playerControlView.setPlayerControlProgressViewState(progress);
        if (videoControllerListener != null) {
            videoControllerListener.onProgressChanged(progress);
        }
    }

    @Override
    public void setTitle(String title, String subtitle) {
        playerControlView.setPlayerControlStreamInfoViewState(
                new com.lanvonex.core.component.player.StreamInfoViewState(title, subtitle, null, null,
                        false, 0, 0, null, null));
    }

    @Override
    public void onPinEntered(String youthProtectionPin, boolean fake) {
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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
