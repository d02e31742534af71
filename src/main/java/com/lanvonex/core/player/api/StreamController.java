/*
 * Declares control of one stream: starting it from the beginning or at a given position, muting,
 * seeking, and setting a token and bitrate. It also reports whether it is streaming or casting,
 * and lets StreamingListener objects be added and removed.
 */
package com.lanvonex.core.player.api;

import com.lanvonex.core.model.StreamInfo;

public interface StreamController {
    void startStream(StreamInfo streamInfo, boolean isStartFlow, boolean isBackground);

    void startStreamAt(StreamInfo streamInfo, boolean isStartFlow, boolean isBackground, long startPosition);

    void setMuted(boolean muted);

    void setSeekPosition(long streamPosition);

    enum StreamType {
        LOCAL, CAST
    }

    StreamType getStreamType();

    void setStreamToken(String token);

    boolean isCasting();

    long getStartPosition();

    boolean isStreaming();

    String getStreamUrl();

    void setBitrate(int bitrate);

    int getBitrate();

    void addStreamingListener(StreamingListener streamingListener);

    void removeStreamingListener(StreamingListener streamingListener);
}
