package com.lanvonex.core.player.api;

/**
 * Registered and removed through PlaybackController.addListener and removeListener.
 */
public interface PlaybackListener {

    void onStateChanged(int state);

    void onPlay();

    void onPause();

    void onEnded();

    void onError();

    void onSeek();

    void onPrepared();

    void onRelease();

}
