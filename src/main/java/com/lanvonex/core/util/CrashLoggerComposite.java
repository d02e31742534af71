package com.lanvonex.core.util;

import java.util.ArrayList;

import kotlin.c.b.f;

/**
 * Fans each call out to every registered logger. With none registered, calls do nothing.
 */
public final class CrashLoggerComposite implements ErrorLogger {
    public static final CrashLoggerComposite INSTANCE = new CrashLoggerComposite();
    /**
     * Static and shared by the single instance. Dispatch follows insertion order.
     */
    private static final ArrayList<ErrorLogger> loggers = new ArrayList<>();

    private CrashLoggerComposite() {
    }

    /**
     * Duplicates are not filtered, so a logger added twice receives every event twice.
     */
    public final void addLogger(ErrorLogger crashLogger) {
        f.b(crashLogger, "crashLogger");
        loggers.add(crashLogger);
    }

    @Override
    public void logException(Throwable throwable) {
        f.b(throwable, "throwable");
        for (ErrorLogger logger : loggers) {
            logger.logException(throwable);
        }
    }

    @Override
    public void logError(String message, Throwable throwable) {
        f.b(message, "message");
        f.b(throwable, "throwable");
        for (ErrorLogger logger : loggers) {
            logger.logError(message, throwable);
        }
    }
}
