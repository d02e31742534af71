// Stand-in for Appboy's AppboyLogger (not served): the SDK's log level.
package com.appboy.support;

public class AppboyLogger {
    private static volatile int logLevel = android.util.Log.INFO;

    /** Integer.MAX_VALUE (or any level above ASSERT) silences the SDK's logging. */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }
}
