package com.lanvonex.core.util;

import java.util.Timer;

import javax.inject.Inject;

/**
 * Makes the java.util.Timer a presenter schedules its progress updates on. A cancelled Timer takes
 * no new tasks, so callers ask for a fresh one each time.
 */
public class TimerFactory {

    @Inject
    public TimerFactory() {
    }

    public Timer createTimer(boolean isDaemon) {
        return new Timer(isDaemon);
    }
}
