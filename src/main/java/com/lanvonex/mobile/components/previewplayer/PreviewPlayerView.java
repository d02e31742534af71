/*
 * Hosts the preview video: a surface view, a subtitle view and a controller view, inflated from a
 * layout, with the controller set to preview mode. As a playback listener it turns player events
 * into controller updates (buffering indicator, refreshed state, play and pause). It hides itself
 * when playback stops or ends. As the preview view it shows or hides itself and its surface
 * together and then tells an optional visibility listener. Most other calls are passed straight to
 * the controller view.
 */
package com.lanvonex.mobile.components.previewplayer;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.quickline.player.R;
import com.lanvonex.core.component.pin.PinProtectionListener;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.player.StreamFormatListener;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.player.api.PlaybackListener;
import com.lanvonex.core.player.api.PlayerView;
import com.lanvonex.core.player.api.StreamingListener;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.views.BasePlayerView.PlayerListener;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import com.lanvonex.mobile.components.mediaplayer.PinInputEventHandler;
import com.lanvonex.mobile.components.mediaplayer.VideoControllerListener;

public class PreviewPlayerView extends ConstraintLayout implements PlaybackListener, PlayerView, PreviewPlayerListener {
    @BindView(R.id.view_preview_player_surface_view)
    SurfaceView surfaceView;

    @BindView(R.id.view_preview_player_subtitles)
    SubtitleView subtitlesView;

    @BindView(R.id.view_preview_player_controllers)
    MobileVideoControllerView videoControllerView;

    private VisibilityListener visibilityListener;

    public PreviewPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PreviewPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PreviewPlayerView(Context context) {
        super(context);
        initView();
    }

    /**
     * Skips inflation and binding in the layout editor, so the bound fields stay null there.
     */
    private void initView() {
        if (isInEditMode()) {
            return;
        }
        // The bind must follow the inflate so the three fields are found; the controller's
        // presenter is then told it runs in preview mode.
        inflate(getContext(), R.layout.view_preview_player, this);
        ButterKnife.bind(this);
        setBackgroundResource(R.color.video_background);
        videoControllerView.getPresenter().setPreviewMode(true);

        // Tapping the video shows or hides the controls.
        surfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoControllerView.toggleControls();
            }
        });
    }

    /**
     * The surface view has its own click listener and so takes touches itself; the listener is set
     * on it too so it still sees touches over the video.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        surfaceView.setOnTouchListener(listener);
    }

    @Override
    public void onStateChanged(int newState) {
        // do nothing
    }

    /**
     * Once prepared, buffering ends and the controller rereads the player's state.
     */
    @Override
    public void onPrepared() {
        setPreviewBuffering(false);
        updateControllerState();
    }

    @Override
    public void onBuffering() {
        setPreviewBuffering(true);
    }

    /**
     * Release also ends buffering and refreshes the controller, so no buffering indicator is left
     * showing.
     */
    @Override
    public void onRelease() {
        setPreviewBuffering(false);
        updateControllerState();
    }

    /**
     * Seeking shows buffering until a later prepared, release or error event clears it.
     */
    @Override
    public void onSeek() {
        setPreviewBuffering(true);
    }

    @Override
    public void onPlay() {
        videoControllerView.getPlayerStateListener().onPlay();
    }

    /**
     * Stopping and ending both hide the whole preview, which also notifies the visibility
     * listener.
     */
    @Override
    public void onStopped() {
        hidePreview();
    }

    @Override
    public void onEnded() {
        hidePreview();
    }

    @Override
    public void onPlaybackPaused() {
        videoControllerView.getPlayerStateListener().onPlaybackPaused();
    }

    /**
     * A failed stream ends buffering; the controller shows the player's state.
     */
    @Override
    public void onError() {
        setPreviewBuffering(false);
        updateControllerState();
    }

    public void setPowerGuide(PowerGuide powerGuide) {
        videoControllerView.setPowerGuide(powerGuide);
    }

    public void showPowerGuide(PowerGuide powerGuide) {
        videoControllerView.showPowerGuide(powerGuide);
    }

    public void showProgramInfo(ChannelData channel, ProgramBaseInfo programBaseInfo) {
        videoControllerView.showProgramInfo(channel, programBaseInfo);
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    /**
     * The controller view is itself the PIN input handler.
     */
    public PinInputEventHandler getPinInputEventHandler() {
        return videoControllerView;
    }

    @Override
    public TextOutput getTextOutput() {
        return subtitlesView;
    }

    /**
     * The preview supplies no ad container, raw surface, forced-skip view, streaming listener or
     * format debug output; each of these getters returns null.
     */
    @Override
    public FrameLayout getAdUiContainer() {
        return null;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public TextView getAdForcedSkip() {
        return null;
    }

    @Override
    public StreamingListener getStreamingListener() {
        return null;
    }

    @Override
    public StreamFormatListener getVideoFormatDebugOutput() {
        return null;
    }

    public boolean isControlsVisible() {
        return videoControllerView.isControlsVisible();
    }

    /**
     * Buffering is shown by the controller view, not by this view.
     */
    public void setPreviewBuffering(boolean buffering) {
        videoControllerView.setBuffering(buffering);
    }

    public interface VisibilityListener {
        void onVisibilityChanged();
    }

    /**
     * Holds at most one listener; a later call replaces it, and null turns notification off.
     */
    public void setVisiblityListener(VisibilityListener visiblityListener) {
        this.visibilityListener = visiblityListener;
    }

    @Override
    public void hidePreview() {
        // The surface is hidden along with the layout, and the listener is told only after both
        // changes.
        setVisibility(View.GONE);
        surfaceView.setVisibility(View.GONE);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged();
        }
    }

    @Override
    public void showPreview() {
        setVisibility(View.VISIBLE);
        surfaceView.setVisibility(View.VISIBLE);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged();
        }
    }

    @Override
    public void hideControls() {
        videoControllerView.hideControls();
    }

    @Override
    public void showControls() {
        videoControllerView.showControls();
    }

    public void setWatchListener(PlayerListener listener) {
        videoControllerView.setListener(listener);
    }

    @Override
    public void setPlayerControl(PlaybackController playerControl) {
        videoControllerView.setPlayerControl(playerControl);
    }

    @Override
    public void setVideoControllerListener(VideoControllerListener listener) {
        videoControllerView.setVideoControllerListener(listener);
    }

    public void setOnPinProtectionListener(PinProtectionListener listener) {
        videoControllerView.setOnPinProtectionListener(listener);
    }

    public void updateControllerState() {
        videoControllerView.refreshState();
    }

    /**
     * Stops through the controller view's presenter, not through a presenter held here.
     */
    public void stopPreviewPlayback() {
        videoControllerView.getPresenter().stopPlayback();
    }
}
