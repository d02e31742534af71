/*
 * Timer-driven tick that moves onto a Handler's thread and calls TickListener.onAutoScroll while
 * the teaser view holder is still reachable. Both holder and listener are held weakly, so a
 * pending timer does not keep them alive.
 */
package com.lanvonex.mobile.adpater;

import android.os.Handler;

import com.lanvonex.mobile.adpater.viewholder.TeaserViewHolder;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class AutoScrollTask extends TimerTask {
    private final WeakReference<TickListener> callbackRef;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the task,
     * so callbacks run on that thread; build the task on the main thread for UI work.
     */
    private Handler handler = new Handler();
    private final WeakReference<TeaserViewHolder> holderRef;

    public interface TickListener {
        void onAutoScroll();
    }

    public AutoScrollTask(TeaserViewHolder holder, TickListener callback) {
        this.holderRef = new WeakReference<>(holder);
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void run() {
        // run() executes on the Timer's thread; only the posted callback runs on the handler's
        // thread.
        if (this.holderRef.get() != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    TickListener callback = AutoScrollTask.this.callbackRef.get();
                    if (callback != null) {
                        callback.onAutoScroll();
                    }
                }
            });
        }
    }
}
