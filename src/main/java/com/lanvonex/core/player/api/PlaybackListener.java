package com.lanvonex.core.player.api;

/**
 * Registered and removed through PlaybackController.addListener and removeListener.
 */
public interface PlaybackListener {

    void onStateChanged(int state);

    void onPlay();

    /**
     * Named apart from onPause so that fragments, whose lifecycle has an onPause, can listen.
     */
    void onPlaybackPaused();

    void onEnded();

    void onError();

    void onSeek();

    void onPrepared();

    void onRelease();

    /**
     * The player waits for data; listeners that do not show buffering ignore it.
     */
    default void onBuffering() {
    }

    /**
     * The stream was stopped and released; listeners that need no more than onRelease ignore it.
     */
    default void onStopped() {
    }

}
