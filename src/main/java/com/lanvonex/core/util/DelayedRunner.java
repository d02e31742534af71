/*
 * Runs a callback on the main thread's Handler, either once after a delay or repeatedly at a fixed
 * interval. Only one task is pending at a time, because every schedule call cancels the previous
 * one. pendingTask and repeatDelay are the state shared by run, cancel and isScheduled.
 */
package com.lanvonex.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Wrapper for delayed/repeated task execution
 */
public class DelayedRunner {
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingTask;
    private long repeatDelay = 0;

    public void schedule(long delay, Callback callback) {
        cancel();

        postTask(delay, callback);
    }

    public void scheduleAfter(org.joda.time.Duration duration, Callback callback) {
        schedule(duration.getMillis(), callback);
    }

    public void scheduleRepeating(long delay, long interval, Callback callback) {
        cancel();

        // This must be set after cancel(), because cancel() sets it to zero. An interval of 0 or
        // less turns the task into a one-shot.
        repeatDelay = interval;
        postTask(delay, callback);
    }

    private void postTask(long delay, Callback callback) {
        pendingTask = createTask(callback);
        handler.postDelayed(pendingTask, delay);
    }

    public void cancel() {
        repeatDelay = 0;
        if (pendingTask == null) {
            return;
        }
        handler.removeCallbacks(pendingTask);
        pendingTask = null;
    }

    public boolean isScheduled() {
        return pendingTask != null;
    }

    private Runnable createTask(final Callback callback) {
        return new Runnable() {
            @Override
            public void run() {
                // The repeat is posted before the callback runs, so a callback that calls cancel()
                // removes it again. For example, scheduleRepeating(500, 1000, cb) fires at about
                // 500, 1500 and 2500 ms.
                if (repeatDelay > 0 && pendingTask != null) {
                    handler.postDelayed(pendingTask, repeatDelay);
                } else {
                    pendingTask = null;
                }
                callback.onTimeout();
            }
        };
    }

    public interface Callback {
        void onTimeout();
    }
}
