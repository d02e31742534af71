// Stand-in for Crashlytics' CrashlyticsCore kit (not served): writes logs and exceptions to logcat, uploads nothing.
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {
    private static final String TAG = "CrashlyticsCore";

    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * The real kit keeps this message for crash reports and does not print it to logcat.
     */
    public void log(String message) {
        if (!disabled) {
            Log.d(TAG, message);
        }
    }

    public void logException(Throwable throwable) {
        if (!disabled && throwable != null) {
            Log.w(TAG, "non-fatal", throwable);
        }
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android.crashlytics-core";
    }

    @Override
    public String getVersion() {
        // A fixed value, not an SDK version.
        return "stand-in";
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            this.disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
