/*
 * Adds volume, mute, text-listener and preview-enabled controls to StreamController;
 * setTextListener takes the api package's PlayerView type.
 */
package com.lanvonex.core.player;

import com.lanvonex.core.player.api.StreamController;

public interface PlayerView extends StreamController {

    void setVolume(float volume);

    void setTextListener(com.lanvonex.core.player.api.PlayerView textListener);

    void setMuted2(boolean isMuted);

    boolean isPreviewEnabled();

}
