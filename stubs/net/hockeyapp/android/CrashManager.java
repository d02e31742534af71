// Stand-in for HockeyApp's CrashManager (not served): remembers the registration, finds and sends no crash reports.
package net.hockeyapp.android;

import android.content.Context;
import android.util.Log;

/**
 * Unlike HockeyApp, register only stores and logs; no reports are sent and the listener is never
 * called.
 */
public class CrashManager {
    private static String appIdentifier;
    private static CrashManagerListener listener;

    public static void register(Context context, String appIdentifier, CrashManagerListener listener) {
        if (context == null || appIdentifier == null || appIdentifier.trim().isEmpty()) {
            throw new IllegalArgumentException("HockeyApp app identifier was not configured correctly.");
        }
        CrashManager.appIdentifier = appIdentifier.trim();
        CrashManager.listener = listener;
        Log.d("HockeyApp", "CrashManager registered for " + CrashManager.appIdentifier + " (stand-in, no reports)");
    }

    public static boolean isRegistered() {
        return appIdentifier != null;
    }
}
