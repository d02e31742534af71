package com.lanvonex.core.player.api;

import java.util.List;

public interface StreamingListener {

    void onStreamStarted();

    void onStreamStopped();

    void onStreamError();

    void onStreamPrepared();

    void onStreamReady();

    void onStreamEnded();

    /**
     * Gives the listener a PlaybackController.
     */
    void injectComponent(PlaybackController playbackController);

    void onAvailableSpeeds(List<Float> speeds);
}
