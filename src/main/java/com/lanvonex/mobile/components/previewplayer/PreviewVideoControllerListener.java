package com.lanvonex.mobile.components.previewplayer;

import com.lanvonex.mobile.components.mediaplayer.VideoControllerListener;

/**
 * Host of the preview player's controls: it receives the controls' events like any video
 * controller host.
 */
public interface PreviewVideoControllerListener extends VideoControllerListener {
}
