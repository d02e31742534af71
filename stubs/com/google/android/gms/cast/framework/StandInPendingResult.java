// Stand-in only (no such class in the Cast framework): the PendingResult that the cast stand-ins return; it completes when the stand-in device answers, and runs callbacks and ResultTransforms on the main thread.
package com.google.android.gms.cast.framework;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.common.api.ResultTransform;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.TransformedResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class StandInPendingResult<R extends Result> extends PendingResult<R> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Object lock = new Object();
    private final List<ResultCallback<? super R>> callbacks = new ArrayList<>();
    private R result;
    private boolean canceled;

    /** Completes the request; later calls are ignored. */
    public void setResult(R value) {
        final List<ResultCallback<? super R>> pending;
        synchronized (lock) {
            if (result != null || canceled) {
                return;
            }
            result = value;
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
            lock.notifyAll();
        }
        for (ResultCallback<? super R> callback : pending) {
            post(callback, value);
        }
    }

    private static <T extends Result> void post(final ResultCallback<? super T> callback, final T value) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(value);
            }
        });
    }

    @Override
    public R await() {
        return await(0, TimeUnit.MILLISECONDS);
    }

    @Override
    public R await(long time, TimeUnit unit) {
        synchronized (lock) {
            if (result == null && Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("await must not be called on the UI thread");
            }
            long deadline = time > 0 ? System.currentTimeMillis() + unit.toMillis(time) : Long.MAX_VALUE;
            while (result == null && !canceled) {
                long wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    break;
                }
                try {
                    lock.wait(Math.min(wait, 1000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            // When the time runs out, or after cancel or an interrupt, this stub returns null; the
            // Play services library's await instead returns a result carrying a timeout status
            // once the time runs out.
            return result;
        }
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            if (result == null) {
                canceled = true;
                callbacks.clear();
                lock.notifyAll();
            }
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback) {
        R value;
        synchronized (lock) {
            if (canceled) {
                return;
            }
            value = result;
            if (value == null) {
                callbacks.add(callback);
                return;
            }
        }
        post(callback, value);
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        // The time and unit are ignored here, so the callback waits as long as the result takes;
        // in the Play services library the callback gets a result with a timeout status once the
        // time runs out.
        setResultCallback(callback);
    }

    @Override
    public <S extends Result> TransformedResult<S> then(ResultTransform<? super R, ? extends S> transform) {
        final Transformed<R, S> transformed = new Transformed<>(transform);
        setResultCallback(new ResultCallback<R>() {
            @Override
            public void onResult(R value) {
                transformed.onParentResult(value);
            }
        });
        return transformed;
    }

    /** A step of a then() chain: transforms its parent's result and passes the outcome on. */
    private static final class Transformed<P extends Result, S extends Result> extends TransformedResult<S> {
        private final ResultTransform<? super P, ? extends S> transform;
        private Transformed<S, ?> next;
        private ResultCallbacks<? super S> finalCallbacks;

        Transformed(ResultTransform<? super P, ? extends S> transform) {
            this.transform = transform;
        }

        void onParentResult(P value) {
            Status status = value.getStatus();
            if (status != null && !status.isSuccess()) {
                onParentFailure(status);
                return;
            }
            PendingResult<? extends S> produced = transform.onSuccess(value);
            if (produced != null) {
                produced.setResultCallback(new ResultCallback<S>() {
                    @Override
                    public void onResult(S s) {
                        deliver(s);
                    }
                });
            }
        }

        void onParentFailure(Status status) {
            Status failure = transform.onFailure(status);
            if (failure == null) {
                failure = status;
            }
            if (next != null) {
                next.onParentFailure(failure);
            }
            if (finalCallbacks != null) {
                finalCallbacks.onFailure(failure);
            }
        }

        private void deliver(S s) {
            if (next != null) {
                next.onParentResult(s);
            }
            if (finalCallbacks != null) {
                finalCallbacks.onResult(s);
            }
        }

        @Override
        public <T extends Result> TransformedResult<T> then(ResultTransform<? super S, ? extends T> t) {
            Transformed<S, T> step = new Transformed<>(t);
            next = step;
            return step;
        }

        @Override
        public void andFinally(ResultCallbacks<? super S> callbacks) {
            finalCallbacks = callbacks;
        }
    }
}
