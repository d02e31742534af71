package com.lanvonex.core.util;

import android.os.Handler;

import java.util.TimerTask;

/**
 * A timer task that tells its callback, on the handler's thread, that the playback position has
 * moved; nothing is told while the user drags the position, while playback is paused, or for an
 * audio-only stream.
 */
public class PlayerControls extends TimerTask {

    /**
     * The player whose position is polled.
     */
    public interface Callback {
        void onPositionChanged();

        boolean isTimeshiftActive();

        boolean isAudioOnly();

        boolean isPaused();
    }

    private final Callback callback;
    private final Handler handler;

    public PlayerControls(Callback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback.isTimeshiftActive() || callback.isPaused() || callback.isAudioOnly()) {
                    return;
                }
                callback.onPositionChanged();
            }
        });
    }
}
