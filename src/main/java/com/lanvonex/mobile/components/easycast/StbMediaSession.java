/*
 * Media session that routes system volume control to the set top box through a remote volume
 * provider with an absolute 0..100 range. setVolumeListener attaches the provider with
 * setPlaybackToRemote and seeds it with the listener's volume. Key and slider changes then go to
 * SetTopBoxRouteProvider, and applyVolume mirrors volume reported from elsewhere without calling
 * the listener.
 */
package com.lanvonex.mobile.components.easycast;

import android.content.Context;
import android.support.v4.media.VolumeProviderCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Media session that forwards volume changes to the set top box.
 */
public final class StbMediaSession extends MediaSessionCompat {

    @Nullable
    private SetTopBoxRouteProvider volumeListener;
    /**
     * Kept in a field so applyVolume and setVolumeListener update the same provider that the
     * session plays to.
     */
    private final VolumeProviderCompat volumeProvider;

    public StbMediaSession(@NotNull Context context) {
        super(context, "STB-CAST-Provider");

        setFlags(2);

        // Maximum 100 and starting volume 0, which matches the 0..100 range
        // SetTopBoxClient.setVolume clamps to.
        volumeProvider = new VolumeProviderCompat(VolumeProviderCompat.VOLUME_CONTROL_ABSOLUTE, 100, 0) {
            @Override
            public void onSetVolumeTo(int volume) {
                super.onSetVolumeTo(volume);
                SetTopBoxRouteProvider listener = volumeListener;
                if (listener != null) {
                    listener.setVolume(volume);
                }
                // Skips setCurrentVolume when the value already matches, avoiding a redundant
                // volume notification.
                if (getCurrentVolume() == volume) {
                    return;
                }
                setCurrentVolume(volume);
            }

            @Override
            public void onAdjustVolume(int direction) {
                super.onAdjustVolume(direction);
                SetTopBoxRouteProvider listener = volumeListener;
                if (listener != null) {
                    listener.adjustVolume(direction);
                }
                SetTopBoxRouteProvider provider = volumeListener;
                if (provider != null) {
                    int volume = provider.getVolume();
                    setCurrentVolume(volume);

                    MediaControllerCompat controller = StbMediaSession.this.getController();
                    if (controller != null) {
                        int volumeStream = provider.getVolume();
                        controller.setVolumeTo(volumeStream, 0);
                    }
                }
            }
        };
    }

    /**
     * Only changes the provider's volume when it differs, and does not call the listener, so no
     * request is echoed back to the box.
     */
    public final void applyVolume(int volume) {
        if (volumeProvider.getCurrentVolume() != volume) {
            volumeProvider.setCurrentVolume(volume);
        }
    }

    /**
     * A null listener resets the volume to 0, but the session still plays to the remote provider.
     */
    public final void setVolumeListener(@Nullable SetTopBoxRouteProvider listener) {
        volumeListener = listener;
        volumeProvider.setCurrentVolume(listener != null ? listener.getVolume() : 0);
        setPlaybackToRemote(volumeProvider);
    }
}
