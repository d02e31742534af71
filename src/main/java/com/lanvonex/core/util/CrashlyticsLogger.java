/*
 * ErrorLogger backed by Crashlytics. The constructor initializes Fabric with a Crashlytics kit
 * whose core is explicitly enabled. After that, messages and exceptions go through the static
 * Crashlytics API.
 */
package com.lanvonex.core.util;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

public class CrashlyticsLogger implements ErrorLogger {

    CrashlyticsLogger(Context context) {
        CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(false)
                .build();

        // Fabric setup runs once for each constructed logger, before any logging call can reach
        // Crashlytics.
        Fabric.with(new Fabric.Builder(context)
                .kits(new Crashlytics.Builder()
                        .core(core)
                        .build())
                .build());
    }

    @Override
    public void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    @Override
    public void logError(String message, Throwable cause) {
        // The message is logged before the exception so it goes with the exception reported next.
        Crashlytics.log(message);
        logException(cause);
    }
}
