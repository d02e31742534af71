// Stand-in for HockeyApp's MetricsManager (not served): remembers the registration, sends no session metrics.
package net.hockeyapp.android.metrics;

import android.app.Application;
import android.util.Log;

/**
 * Unlike HockeyApp, register only stores and logs; no session or user metrics are sent.
 */
public class MetricsManager {
    private static String appIdentifier;

    public static void register(Application application, String appIdentifier) {
        if (application == null || appIdentifier == null || appIdentifier.trim().isEmpty()) {
            throw new IllegalArgumentException("HockeyApp app identifier was not configured correctly.");
        }
        MetricsManager.appIdentifier = appIdentifier.trim();
        Log.d("HockeyApp", "MetricsManager registered for " + MetricsManager.appIdentifier + " (stand-in, no metrics)");
    }

    public static boolean isUserMetricsEnabled() {
        return appIdentifier != null;
    }
}
