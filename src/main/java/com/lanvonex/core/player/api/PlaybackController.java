/*
 * Declares player control: play and pause, seeking, position, duration and buffer queries,
 * listener registration, and listing and selecting tracks by type.
 */
package com.lanvonex.core.player.api;

import com.lanvonex.core.model.MediaTrack;

import java.util.List;

public interface PlaybackController {
    void play();

    void pause();

    void addListener(PlaybackListener listener);

    void removeListener(PlaybackListener listener);

    boolean isPlaying();

    void seekTo(long time);

    long getPosition();

    long getDuration();

    long getBufferedPosition();

    boolean isLive();

    /**
     * Returns a boxed Boolean, so callers that unbox a null result will throw.
     */
    Boolean isSubtitleEnabled();

    int getTrackState(int trackType);

    List<MediaTrack> getTracks(int trackType);

    boolean selectTrack(int trackType, int index);
}
