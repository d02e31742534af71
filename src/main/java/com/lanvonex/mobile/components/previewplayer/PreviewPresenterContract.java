/*
 * Lists the operations used on the preview presenter: starting and stopping playback, binding and
 * detaching views, and reading duration, play state, track state and stream id. It also covers
 * adding and removing playback listeners.
 */
package com.lanvonex.mobile.components.previewplayer;

import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.player.api.PlaybackListener;
import com.lanvonex.core.player.api.PlayerView;

public interface PreviewPresenterContract {
    void startPlayback(StreamInfo streamInfo, boolean playWhenReady);

    void stopPlayback();

    void bindViews(PreviewPlayerListener previewPlayerListener, PreviewVideoControllerListener videoControllerListener);

    long getDuration();

    boolean isPlaying();

    void detach();

    int getTrackState(int trackType);

    void setTextListener(PlayerView view);

    void removeListener(PlaybackListener playbackListener);

    void addListener(PlaybackListener playbackListener);

    String getStreamId();

}
