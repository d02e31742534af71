/*
 * Operations a casting screen exposes: show or hide connection progress and controls, react to
 * connection changes, toggle casting, and display a stream.
 */
package com.lanvonex.mobile.cast.listeners;

import com.lanvonex.core.model.StreamInfo;

public interface CastView {
    void hideConnecting();

    void hideControls();

    void onConnected();

    void onDisconnected();

    void onStopped();

    void refresh();

    void setCastEnabled(boolean enabled);

    void showConnecting();

    void showControls();

    void showStream(StreamInfo streamInfo);
}
