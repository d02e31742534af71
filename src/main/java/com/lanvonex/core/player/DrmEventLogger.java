/*
 * Listener that writes DRM session events to AppLog under TAG, adding to each message the string
 * from its own ElapsedTimeFormatter. Key restore, load and removal are logged at debug level, and
 * a session manager error at error level with the exception attached. DrmSessionManagerFactory
 * registers one instance of it on each manager it creates.
 */
package com.lanvonex.core.player;

import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;
import com.lanvonex.core.util.AppLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DrmEventLogger implements DefaultDrmSessionEventListener {
    private static final String TAG;
    private final ElapsedTimeFormatter infoProvider;
    public static final Companion Companion;

    @Override
    public void onDrmKeysRestored() {
        AppLog.logDebug(DrmEventLogger.TAG,
                "drmKeysRestored [" + infoProvider.formatElapsed() + ']');
    }

    @Override
    public void onDrmKeysLoaded() {
        AppLog.logDebug(DrmEventLogger.TAG,
                "drmKeysLoaded [" + infoProvider.formatElapsed() + ']');
    }

    @Override
    public void onDrmKeysRemoved() {
        AppLog.logDebug(DrmEventLogger.TAG,
                "drmKeysRemoved [" + infoProvider.formatElapsed() + ']');
    }

    @Override
    public void onDrmSessionManagerError(Exception error) {
        // Unlike the key events, this passes the exception itself to AppLog along with the
        // message.
        AppLog.logError(TAG, "internalError [" + infoProvider.formatElapsed() + ", " + "drmSessionManagerError]", error);
    }

    static {
        // Runs once when the class loads, so TAG is set before any callback can log.
        Companion = new DrmEventLogger.Companion(null);
        TAG = "d";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public DrmEventLogger() {
        infoProvider = new ElapsedTimeFormatter();
    }
}
