// Stand-in for Crashlytics (not served): a Fabric kit whose static log calls go to its core (logcat only).
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    /** Like the real kit, calls made before Fabric.with are dropped. */
    public static void log(String msg) {
        Crashlytics instance = getInstance();
        if (instance != null) {
            instance.core.log(msg);
        }
    }

    public static void logException(Throwable throwable) {
        Crashlytics instance = getInstance();
        if (instance != null) {
            instance.core.logException(throwable);
        }
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
