/*
 * Fans each exception or error message out to every ErrorLogger registered through addLogger, in
 * registration order, through one process-wide instance.
 */
package com.lanvonex.core.util;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CrashLoggerComposite implements ErrorLogger {
    public static final CrashLoggerComposite INSTANCE = new CrashLoggerComposite();
    /**
     * The list is static, so registrations persist for the life of the class and are shared by
     * every user of INSTANCE. Duplicates are kept, so a logger added twice receives each report
     * twice.
     */
    private static final ArrayList<ErrorLogger> loggers = new ArrayList<>();

    private CrashLoggerComposite() {
    }

    public final void addLogger(ErrorLogger crashLogger) {
        Intrinsics.checkParameterIsNotNull(crashLogger, "crashLogger");
        loggers.add(crashLogger);
    }

    @Override
    public void logException(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
        // An exception thrown by one logger ends the loop, so loggers registered after it do not
        // see that report.
        for (ErrorLogger logger : loggers) {
            logger.logException(throwable);
        }
    }

    @Override
    public void logError(String message, Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
        for (ErrorLogger logger : loggers) {
            logger.logError(message, throwable);
        }
    }
}
