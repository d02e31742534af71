/*
 * Static logging front end that writes to Android Log only when LogSettings reports logging
 * enabled. Error and warning calls are always forwarded to CrashLoggerComposite, whatever that
 * setting says. Debug and ZapiError calls never reach the crash logger, and logInfo writes to Log
 * without checking the setting.
 */
package com.lanvonex.core.util;

import android.util.Log;

import com.lanvonex.core.service.retrofit.ZapiException;

public class AppLog {

    /**
     * Builds an exception whose stack trace starts at the caller of logError or logWarning, by
     * dropping the first two frames (this method and the logging method). For example, a trace of
     * five frames becomes three. Assumes the trace has at least two frames.
     */
    private static Exception createTrimmedException(String message) {
        Exception ex = new Exception(message);
        StackTraceElement[] trace = ex.getStackTrace();

        StackTraceElement[] trimmedTrace = new StackTraceElement[trace.length - 2];
        System.arraycopy(trace, 2, trimmedTrace, 0, trace.length - 2);

        ex.setStackTrace(trimmedTrace);

        return ex;
    }

    public static void logError(String tag, String msg) {
        if (isLoggingEnabled()) {
            Log.e(tag, msg);
        }

        // Without a Throwable, the message is wrapped in a trimmed exception so the crash logger
        // still receives a stack that points at the caller.
        CrashLoggerComposite.INSTANCE.logException(createTrimmedException(msg));
    }

    private static boolean isLoggingEnabled() {
        return LogSettings.INSTANCE.isEnabled();
    }

    public static void logError(String tag, String msg, Throwable tr) {
        if (isLoggingEnabled()) {
            Log.e(tag, msg, tr);
        }

        // With a Throwable, the message and cause go to the crash logger unchanged.
        CrashLoggerComposite.INSTANCE.logError(msg, tr);
    }

    public static void logWarning(String tag, String msg) {
        if (isLoggingEnabled()) {
            Log.w(tag, msg);
        }

        CrashLoggerComposite.INSTANCE.logException(createTrimmedException(msg));
    }

    public static void logWarning(String tag, String msg, Throwable tr) {
        if (isLoggingEnabled()) {
            Log.w(tag, msg, tr);
        }

        CrashLoggerComposite.INSTANCE.logError(msg, tr);
    }

    public static void logDebug(String tag, String msg) {
        if (isLoggingEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void logZapiError(String tag, ZapiException exception) {
        // A null exception is skipped, and output is written at debug level.
        if (isLoggingEnabled() && exception != null) {
            Log.d(tag, "ZapiError: " + exception.toString());
        }
    }

    public static void logDebug(String tag, String msg, Throwable tr) {
        if (isLoggingEnabled()) {
            Log.d(tag, msg, tr);
        }
    }

    public static void logInfo(String tag, String msg) {
        // Unlike the other methods, this one ignores LogSettings and always writes.
        Log.i(tag, msg);
    }

}
