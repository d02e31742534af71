/*
 * Declares what the preview presenter needs from its view: showing or hiding the preview and its
 * controls, and receiving the playback controller and the controller listener.
 */
package com.lanvonex.mobile.components.previewplayer;

import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.mobile.components.mediaplayer.VideoControllerListener;

public interface PreviewPlayerListener {

    void setPlayerControl(PlaybackController playbackController);

    void showPreview();

    void hidePreview();

    void hideControls();

    void showControls();

    void setVideoControllerListener(VideoControllerListener videoControllerListener);
}
