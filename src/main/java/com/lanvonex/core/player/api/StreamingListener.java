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

    /**
     * Ads started playing; listeners without an ad display ignore it.
     */
    default void onAdsStarted() {
    }

    /**
     * The audio or subtitle tracks changed; listeners without track menus ignore it.
     */
    default void onTracksChanged() {
    }
}
