package com.lanvonex.core.player.api;

/**
 * Where a stream plays.
 */
public interface PlaybackTarget {

    /**
     * On this device or on a cast receiver.
     */
    enum Type {
        LOCAL, CAST
    }
}
