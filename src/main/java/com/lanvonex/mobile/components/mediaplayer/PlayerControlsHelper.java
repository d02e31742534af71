package com.lanvonex.mobile.components.mediaplayer;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Small helpers for the player controls: position texts and the window flags that follow the
 * playback and fullscreen state.
 */
public class PlayerControlsHelper {
    private final Context context;

    public PlayerControlsHelper(Context context) {
        this.context = context;
    }

    /** Formats a position in milliseconds as h:mm:ss, or m:ss below one hour. */
    public String formatTime(long timeMs) {
        long totalSeconds = Math.max(0L, timeMs) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds / 60L) % 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /** Keeps the screen on while playing. */
    public void setKeepScreenOn(Window window, boolean keepOn) {
        if (window == null) {
            return;
        }
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Hides the system bars in fullscreen, shows them otherwise. */
    public void setFullscreen(Window window, boolean fullscreen) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(fullscreen
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public Context getContext() {
        return context;
    }
}
