package com.lanvonex.mobile.components.mediaplayer;

import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.views.NormalizedAdCues;
import com.lanvonex.core.views.ViewProgress;

import java.util.List;

/**
 * Host side of MobileVideoControllerView: the controller reports playback state, control
 * visibility and the user's button presses, and asks the host whether it casts or plays live.
 */
public interface VideoControllerListener {

    void onPlaybackStopped();

    void onPlaybackError();

    void onControllerVisibilityChanged(PlayerControlsViewState state);

    void onChannelChanged(ChannelData channelData);

    void onVideoSizeChanged(NormalizedAdCues normalizedAdCues);

    void onProgressChanged(ViewProgress viewProgress);

    void onAvailableSpeeds(List<Float> availableSpeeds);

    void onFullscreenEntered();

    void onFullscreenExited();

    void onPlayClicked();

    void onPauseClicked();

    void onRewindClicked();

    void onForwardClicked();

    void onCastClicked();

    boolean isCastActive();

    boolean isLive();

    void onPlaybackReady(PlaybackController controller);
}
