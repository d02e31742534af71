// Stand-in for Adjust (not served): keeps the configuration, the enabled flag and whether the app is resumed; sends nothing.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static boolean enabled = true;
    private static boolean resumed;

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        if (adjustConfig == null || !adjustConfig.isValid()) {
            Log.e(TAG, "AdjustConfig not initialized correctly");
            return;
        }
        if (config != null) {
            Log.e(TAG, "Adjust already initialized");
            return;
        }
        config = adjustConfig;
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static synchronized void setEnabled(boolean isEnabled) {
        // Only this field changes and nothing in this stub reads it, whereas Adjust pauses or
        // resumes tracking.
        enabled = isEnabled;
    }

    public static synchronized void setReferrer(String referrer, android.content.Context context) {
        if (referrer != null) {
            Log.d(TAG, "install referrer " + referrer + " (stand-in, not sent)");
        }
    }
}
