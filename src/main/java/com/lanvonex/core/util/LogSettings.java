package com.lanvonex.core.util;

import android.util.Log;

/**
 * Whether the app writes its log messages to the console: on when the "Lanvonex" log tag is
 * loggable at DEBUG (adb shell setprop log.tag.Lanvonex DEBUG).
 */
public final class LogSettings {
    public static final LogSettings INSTANCE = new LogSettings();

    private static final String TAG = "Lanvonex";

    private LogSettings() {
    }

    public boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }
}
