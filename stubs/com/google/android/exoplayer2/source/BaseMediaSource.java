// Stand-in for ExoPlayer's BaseMediaSource (not served): keeps a source's event listeners and its one refresh listener.
package com.google.android.exoplayer2.source;

import android.os.Handler;
import android.util.Pair;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseMediaSource implements MediaSource {
    private final CopyOnWriteArrayList<Pair<Handler, MediaSourceEventListener>> eventListeners = new CopyOnWriteArrayList<>();
    private SourceInfoRefreshListener sourceInfoListener;
    private ExoPlayer player;

    protected abstract void prepareSourceInternal(ExoPlayer player, boolean isTopLevelSource);

    protected abstract void releaseSourceInternal();

    protected final void refreshSourceInfo(Timeline timeline, Object manifest) {
        SourceInfoRefreshListener listener = sourceInfoListener;
        if (listener != null) {
            listener.onSourceInfoRefreshed(this, timeline, manifest);
        }
    }

    protected final ExoPlayer getPlayer() {
        return player;
    }

    /** Calls the action for each event listener on its handler. */
    protected final void dispatch(final EventAction action) {
        for (final Pair<Handler, MediaSourceEventListener> pair : eventListeners) {
            pair.first.post(new Runnable() {
                @Override
                public void run() {
                    action.on(pair.second);
                }
            });
        }
    }

    protected interface EventAction {
        void on(MediaSourceEventListener listener);
    }

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        if (handler == null || eventListener == null) {
            throw new IllegalArgumentException();
        }
        eventListeners.add(Pair.create(handler, eventListener));
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        for (Pair<Handler, MediaSourceEventListener> pair : eventListeners) {
            if (pair.second == eventListener) {
                eventListeners.remove(pair);
            }
        }
    }

    /**
     * Each call replaces the single refresh listener and prepares again; ExoPlayer's class keeps a
     * list, prepares only on the first call and hands later listeners the timeline it already has.
     */
    @Override
    public final void prepareSource(ExoPlayer player, boolean isTopLevelSource, SourceInfoRefreshListener listener) {
        if (this.player != null && this.player != player) {
            throw new IllegalStateException("MediaSource instances are not allowed to be reused by another player");
        }
        this.player = player;
        this.sourceInfoListener = listener;
        prepareSourceInternal(player, isTopLevelSource);
    }

    @Override
    public final void releaseSource(SourceInfoRefreshListener listener) {
        // ExoPlayer's class releases only once every listener is removed.
        if (sourceInfoListener == listener) {
            sourceInfoListener = null;
            player = null;
            releaseSourceInternal();
        }
    }
}
