package com.lanvonex.mobile.components.mediaplayer;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Small helpers for the player controls: the window flags that follow the
 * playback and fullscreen state.
 */
public class PlayerControlsHelper {
    private final Context context;

    public PlayerControlsHelper(Context context) {
        this.context = context;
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
