/*
 * A player control strip that keeps its current PlayerControlsViewState and StreamInfoViewState
 * and redraws all the controls from them on every change. Progress is pushed straight onto the bar
 * and the time text, outside that redraw. Button clicks become PlayerAction objects sent to one
 * listener. The recording button is the exception: it has its own no-argument listener, and its
 * visibility, text and colour are set from outside. If no listener is set, clicks are dropped.
 */
package com.lanvonex.mobile.components.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quickline.player.R;
import com.lanvonex.core.component.player.ButtonState;
import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.StreamInfoViewState;
import com.lanvonex.core.views.NormalizedAdCues;
import com.lanvonex.core.views.ViewProgress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Player control strip: title and subtitle, play/pause, close, the recording button and the
 * progress bar. It only shows the states it is given and reports button presses as PlayerActions
 * to its listener; it holds no player itself.
 */
public class PlayerControlView extends FrameLayout {
    /**
     * View references are resolved once from the inflated layout, so the layout must contain every
     * one of these ids or they stay null.
     */
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView playPauseButton;
    private final TextView rewindButton;
    private final TextView forwardButton;
    private final TextView closeButton;
    private final TextView mediaTracksButton;
    private final TextView recordingButton;
    private final TextView remainingTimeView;
    private final ProgressBar progressBar;

    /**
     * Only one listener at a time; setting a new one replaces the old, and null turns click
     * reporting off.
     */
    private Function1<? super PlayerAction, Unit> playerActionListener;
    private Function0<Unit> recordingButtonListener;
    /**
     * Starts as a default state, not null, because render() runs in the constructor and reads its
     * fields without a null check; it must stay non-null.
     */
    private PlayerControlsViewState playerControlsViewState = new PlayerControlsViewState();
    /**
     * Null until set; render() then clears the title and subtitle text.
     */
    private StreamInfoViewState streamInfoViewState;
    private NormalizedAdCues normalizedAdCues;

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout directly to this FrameLayout (attachToRoot true), so the
        // lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.view_player_control, this, true);
        titleView = findViewById(R.id.player_control_title);
        subtitleView = findViewById(R.id.player_control_subtitle);
        playPauseButton = findViewById(R.id.player_control_play_pause);
        rewindButton = findViewById(R.id.player_control_rewind);
        forwardButton = findViewById(R.id.player_control_forward);
        closeButton = findViewById(R.id.player_control_close);
        mediaTracksButton = findViewById(R.id.player_control_media_tracks);
        recordingButton = findViewById(R.id.player_control_record);
        remainingTimeView = findViewById(R.id.player_control_remaining_time);
        progressBar = findViewById(R.id.player_control_progress);

        // Play/pause sends the action that the current state asks for.
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read at click time, not when the listener is made: with paused true
                // the press sends PlayAction, otherwise PauseAction.
                sendAction(playerControlsViewState.getPaused() ? PlayAction.INSTANCE : PauseAction.INSTANCE);
            }
        });
        rewindButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAction(RewindAction.INSTANCE);
            }
        });
        forwardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAction(ForwardAction.INSTANCE);
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAction(CloseAction.INSTANCE);
            }
        });
        mediaTracksButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAction(MediaTracksAction.INSTANCE);
            }
        });
        recordingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this does not go through sendAction, so it produces no
                // PlayerAction.
                if (recordingButtonListener != null) {
                    recordingButtonListener.invoke();
                }
            }
        });
        // The first draw uses the default controls state and a null stream info, so the title and
        // subtitle start empty.
        render();
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControlView(Context context) {
        this(context, null);
    }

    /**
     * Every button except recording goes through here; without a listener the action is discarded.
     */
    private void sendAction(PlayerAction action) {
        if (playerActionListener != null) {
            playerActionListener.invoke(action);
        }
    }

    public final void setPlayerActionListener(Function1<? super PlayerAction, Unit> playerActionListener) {
        this.playerActionListener = playerActionListener;
    }

    public final void setRecordingButtonListener(Function0<Unit> recordingButtonListener) {
        this.recordingButtonListener = recordingButtonListener;
    }

    public final PlayerControlsViewState getPlayerControlsViewState() {
        return playerControlsViewState;
    }

    /**
     * Replaces the whole state and redraws every control, so partial updates must pass a complete
     * state.
     */
    public final void setPlayerControlsViewState(PlayerControlsViewState playerControlsViewState) {
        this.playerControlsViewState = playerControlsViewState;
        render();
    }

    public final void setPlayerControlStreamInfoViewState(StreamInfoViewState streamInfoViewState) {
        this.streamInfoViewState = streamInfoViewState;
        render();
    }

    /**
     * Progress does not touch the stored state or call render(); a null value keeps the previous
     * bar and time text.
     */
    public final void setPlayerControlProgressViewState(ViewProgress viewProgress) {
        if (viewProgress == null) {
            return;
        }
        progressBar.setProgress(viewProgress.getPrimaryProgress());
        progressBar.setSecondaryProgress(viewProgress.getSecondaryProgress());
        // The remaining time text comes straight from the ViewProgress.
        remainingTimeView.setText(viewProgress.getRemainingTime());
    }

    public final void setNormalizedAdCues(NormalizedAdCues normalizedAdCues) {
        this.normalizedAdCues = normalizedAdCues;
    }

    public final void setRecordingButtonVisibility(int visibility) {
        recordingButton.setVisibility(visibility);
    }

    /**
     * The int goes to TextView.setText(int), so it must be a string resource id.
     */
    public final void setRecordingButtonIconFont(int font) {
        recordingButton.setText(font);
    }

    public final void setRecordingButtonColor(int color) {
        recordingButton.setTextColor(color);
    }

    private void render() {
        PlayerControlsViewState state = playerControlsViewState;
        StreamInfoViewState info = streamInfoViewState;
        titleView.setText(info != null ? info.getTitle() : null);
        // With only the title shown, the subtitle and the playback controls are hidden.
        boolean showOnlyTitle = state.getShowOnlyTitle();
        subtitleView.setText(info != null ? info.getSubTitle() : null);
        subtitleView.setVisibility(showOnlyTitle ? GONE : VISIBLE);
        ButtonState playPause = state.getPlayPause();
        // Loading also hides the playback buttons, but as INVISIBLE, so the strip's layout does
        // not shift while loading.
        playPauseButton.setVisibility(showOnlyTitle || state.getLoading() ? INVISIBLE : VISIBLE);
        playPauseButton.setEnabled(playPause.getEnabled());
        // The label follows paused, while enabled follows the playPause button state, so a
        // disabled button still shows the right label.
        playPauseButton.setText(state.getPaused() ? R.string.player_control_play : R.string.player_control_pause);
        rewindButton.setVisibility(showOnlyTitle || state.getLoading() ? INVISIBLE : VISIBLE);
        rewindButton.setEnabled(state.getRewind().getEnabled());
        forwardButton.setVisibility(showOnlyTitle || state.getLoading() ? INVISIBLE : VISIBLE);
        forwardButton.setEnabled(state.getForward().getEnabled());
        // Offered where the stream has more than one audio track or any subtitles.
        mediaTracksButton.setVisibility(!showOnlyTitle && state.getMediaTracks().getEnabled() ? VISIBLE : GONE);
        ButtonState progress = state.getProgress();
        // Unlike the buttons, loading does not hide the progress bar or the time; only
        // showOnlyTitle does.
        progressBar.setVisibility(showOnlyTitle ? GONE : VISIBLE);
        progressBar.setEnabled(progress.getEnabled());
        remainingTimeView.setVisibility(showOnlyTitle ? GONE : VISIBLE);
    }
}
