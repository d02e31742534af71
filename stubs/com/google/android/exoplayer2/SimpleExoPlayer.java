// Stand-in for ExoPlayer's SimpleExoPlayer (not served): "plays" by advancing a clock. prepare() loads the source's manifest (BUFFERING), selects tracks, fetches DRM keys if the tracks are protected, fills a buffer faster than real time until the LoadControl lets playback start (READY); while READY with playWhenReady the position follows SystemClock.elapsedRealtime(), and a VOD item ENDs at its duration.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {
    /** How much faster than real time the stand-in "downloads" media into its buffer. */
    private static final int BUFFER_FILL_RATE = 10;
    private static final long BUFFERING_CHECK_MS = 50;
    private static final long MAX_BUFFER_AHEAD_MS = DefaultLoadControl.DEFAULT_MAX_BUFFER_MS;

    private final RendererCapabilities[] renderers;
    private final TrackSelector trackSelector;
    private final LoadControl loadControl;
    private final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;
    private final Looper looper;
    private final Handler handler;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<AnalyticsListener> analyticsListeners = new CopyOnWriteArraySet<>();
    private final Runnable work = new Runnable() {
        @Override
        public void run() {
            doSomeWork();
        }
    };
    private final MediaSource.SourceInfoRefreshListener refreshListener = new MediaSource.SourceInfoRefreshListener() {
        @Override
        public void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest) {
            handleSourceInfoRefreshed(source, timeline, manifest);
        }
    };

    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean loading;
    private boolean released;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private float volume = 1f;

    private MediaSource mediaSource;
    private boolean sourcePrepared;
    private Timeline timeline = Timeline.EMPTY;
    private Object manifest;
    private TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
    private TrackSelectionArray trackSelections;
    private Format[] rendererFormats;
    private DrmSession<FrameworkMediaCrypto> drmSession;
    private boolean firstFrameRendered;

    private long durationMs = C.TIME_UNSET;
    private boolean dynamic;
    /** The position at positionRealtimeMs; it advances from there while playing. */
    private long basePositionMs;
    private long positionRealtimeMs;
    /** The buffer is filled from bufferBasePositionMs since bufferRealtimeMs. */
    private long bufferBasePositionMs;
    private long bufferRealtimeMs;
    private boolean rebuffering;

    private TextOutput textOutput;
    private Surface surface;
    private SurfaceView surfaceView;

    protected SimpleExoPlayer(RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl,
                              DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        this.renderers = renderersFactory.createRendererCapabilities(drmSessionManager != null);
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        this.drmSessionManager = drmSessionManager;
        this.looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.trackSelections = new TrackSelectionArray(new TrackSelection[renderers.length]);
        this.rendererFormats = new Format[renderers.length];
        trackSelector.init(new TrackSelector.InvalidationListener() {
            @Override
            public void onTrackSelectionsInvalidated() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (sourcePrepared && !released) {
                            selectTracks();
                        }
                    }
                });
            }
        });
    }

    // Listeners and outputs

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        if (listener != null) {
            analyticsListeners.add(listener);
        }
    }

    public void removeAnalyticsListener(AnalyticsListener listener) {
        if (listener != null) {
            analyticsListeners.remove(listener);
        }
    }

    /** Subtitle cues of the selected text track go here (the stand-in decodes none, so it only ever gets cleared). */
    public void setTextOutput(TextOutput output) {
        textOutput = output;
        if (output != null) {
            // Empty cues go out at once on set; the library's setter only registers the output.
            output.onCues(Collections.<Cue>emptyList());
        }
    }

    public void removeTextOutput(TextOutput output) {
        if (textOutput == output) {
            textOutput = null;
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        this.surfaceView = null;
        firstFrameRendered = false;
        maybeRenderFirstFrame();
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        SurfaceHolder holder = surfaceView == null ? null : surfaceView.getHolder();
        this.surface = holder == null ? null : holder.getSurface();
        firstFrameRendered = false;
        maybeRenderFirstFrame();
    }

    public void clearVideoSurface() {
        surface = null;
        surfaceView = null;
    }

    public void setVolume(float audioVolume) {
        volume = Math.max(0f, Math.min(1f, audioVolume));
    }

    public float getVolume() {
        return volume;
    }

    public Format getVideoFormat() {
        return formatOfType(C.TRACK_TYPE_VIDEO);
    }

    public Format getAudioFormat() {
        return formatOfType(C.TRACK_TYPE_AUDIO);
    }

    // Playback

    @Override
    public Looper getPlaybackLooper() {
        // This is the looper the app calls on; the library's playback looper belongs to its own
        // internal thread.
        return looper;
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            throw new IllegalStateException("Player is released");
        }
        long keepPosition = resetPosition ? 0 : getCurrentPosition();
        releaseSource();
        basePositionMs = Math.max(0, keepPosition);
        positionRealtimeMs = now();
        bufferBasePositionMs = basePositionMs;
        bufferRealtimeMs = positionRealtimeMs;
        rebuffering = false;
        this.mediaSource = mediaSource;
        loadControl.onPrepared();
        setLoading(true);
        setState(STATE_BUFFERING);
        mediaSource.prepareSource(this, true, refreshListener);
        schedule(BUFFERING_CHECK_MS);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        rebasePosition();
        this.playWhenReady = playWhenReady;
        notifyStateChanged();
        if (playbackState == STATE_READY) {
            scheduleEndCheck();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void seekToDefaultPosition() {
        seekTo(C.TIME_UNSET);
    }

    /** C.TIME_UNSET or a negative position seeks to the default (start) position. */
    @Override
    public void seekTo(long positionMs) {
        // The default position is always 0 here; the library uses the window's default position,
        // which for a live stream sits near the live edge.
        if (positionMs == C.TIME_UNSET || positionMs < 0) {
            positionMs = 0;
        }
        if (durationMs != C.TIME_UNSET && positionMs > durationMs) {
            positionMs = durationMs;
        }
        dispatchAnalytics(new AnalyticsEvent() {
            @Override
            public void on(AnalyticsListener listener, AnalyticsListener.EventTime time) {
                listener.onSeekStarted(time);
            }
        });
        basePositionMs = positionMs;
        positionRealtimeMs = now();
        bufferBasePositionMs = positionMs;
        bufferRealtimeMs = positionRealtimeMs;
        if (mediaSource != null && (playbackState == STATE_READY || playbackState == STATE_ENDED)) {
            rebuffering = true;
            setLoading(true);
            setState(STATE_BUFFERING);
            schedule(BUFFERING_CHECK_MS);
        }
        for (Player.EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        dispatchAnalytics(new AnalyticsEvent() {
            @Override
            public void on(AnalyticsListener listener, AnalyticsListener.EventTime time) {
                listener.onPositionDiscontinuity(time, DISCONTINUITY_REASON_SEEK);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (Player.EventListener listener : listeners) {
                    listener.onSeekProcessed();
                }
                dispatchAnalytics(new AnalyticsEvent() {
                    @Override
                    public void on(AnalyticsListener listener, AnalyticsListener.EventTime time) {
                        listener.onSeekProcessed(time);
                    }
                });
            }
        });
    }

    @Override
    public void setPlaybackParameters(final PlaybackParameters parameters) {
        rebasePosition();
        playbackParameters = parameters == null ? PlaybackParameters.DEFAULT : parameters;
        for (Player.EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
        dispatchAnalytics(new AnalyticsEvent() {
            @Override
            public void on(AnalyticsListener listener, AnalyticsListener.EventTime time) {
                listener.onPlaybackParametersChanged(time, playbackParameters);
            }
        });
        scheduleEndCheck();
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        rebasePosition();
        releaseSource();
        loadControl.onStopped();
        if (reset) {
            basePositionMs = 0;
            timeline = Timeline.EMPTY;
            manifest = null;
            durationMs = C.TIME_UNSET;
        }
        setLoading(false);
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        rebasePosition();
        releaseSource();
        loadControl.onReleased();
        released = true;
        playbackState = STATE_IDLE;
        loading = false;
        handler.removeCallbacksAndMessages(null);
    }

    // Queries

    @Override
    public TrackGroupArray getCurrentTrackGroups() {
        return trackGroups;
    }

    @Override
    public TrackSelectionArray getCurrentTrackSelections() {
        return trackSelections;
    }

    @Override
    public Object getCurrentManifest() {
        return manifest;
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        // Always 0: only the first window of the timeline is read or played, where the library
        // moves through every window.
        return 0;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        long position = basePositionMs;
        if (isPlaying()) {
            // Extrapolated from the clock: a base of 10000 ms, 2000 ms of real time later at speed
            // 1.5, reads 13000 ms.
            position += (long) ((now() - positionRealtimeMs) * playbackParameters.speed);
        }
        if (durationMs != C.TIME_UNSET && position > durationMs) {
            position = durationMs;
        }
        return position;
    }

    @Override
    public long getBufferedPosition() {
        if (mediaSource == null || !sourcePrepared) {
            return getCurrentPosition();
        }
        long position = getCurrentPosition();
        // Pure arithmetic, not real loading: 200 ms after a seek to 0 this reads 2000 ms, then is
        // capped at 50000 ms ahead of the position and at the duration.
        long buffered = bufferBasePositionMs + (now() - bufferRealtimeMs) * BUFFER_FILL_RATE;
        buffered = Math.max(position, Math.min(buffered, position + MAX_BUFFER_AHEAD_MS));
        if (durationMs != C.TIME_UNSET) {
            buffered = Math.min(buffered, durationMs);
        }
        return buffered;
    }

    @Override
    public int getBufferedPercentage() {
        // A zero duration gives 0 here, where the library reports 100.
        if (durationMs == C.TIME_UNSET || durationMs == 0) {
            return 0;
        }
        return (int) Math.min(100, getBufferedPosition() * 100 / durationMs);
    }

    @Override
    public boolean isCurrentWindowDynamic() {
        return dynamic;
    }

    // The stand-in's inner workings

    private static long now() {
        return SystemClock.elapsedRealtime();
    }

    private boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    private void rebasePosition() {
        basePositionMs = getCurrentPosition();
        positionRealtimeMs = now();
    }

    private void schedule(long delayMs) {
        handler.removeCallbacks(work);
        handler.postDelayed(work, delayMs);
    }

    /** While playing an item of known length, one check at the moment it should end. */
    private void scheduleEndCheck() {
        handler.removeCallbacks(work);
        if (isPlaying() && durationMs != C.TIME_UNSET) {
            long remaining = (long) Math.ceil((durationMs - getCurrentPosition()) / playbackParameters.speed);
            handler.postDelayed(work, Math.max(0, remaining));
        }
    }

    private void doSomeWork() {
        if (released || mediaSource == null) {
            return;
        }
        if (playbackState == STATE_BUFFERING) {
            if (!sourcePrepared) {
                try {
                    mediaSource.maybeThrowSourceInfoRefreshError();
                } catch (IOException e) {
                    fail(ExoPlaybackException.createForSource(e));
                    return;
                }
                schedule(BUFFERING_CHECK_MS);
                return;
            }
            if (drmSession != null) {
                int drmState = drmSession.getState();
                if (drmState == DrmSession.STATE_ERROR) {
                    // Any DRM error is charged to the video renderer here, whichever track needed
                    // the keys; in the library each renderer reports its own failure.
                    fail(ExoPlaybackException.createForRenderer(drmSession.getError(), rendererIndexOf(C.TRACK_TYPE_VIDEO)));
                    return;
                }
                if (drmState != DrmSession.STATE_OPENED_WITH_KEYS) {
                    schedule(BUFFERING_CHECK_MS);
                    return;
                }
            }
            long position = getCurrentPosition();
            long bufferedAheadUs = (getBufferedPosition() - position) * 1000;
            boolean toEnd = durationMs != C.TIME_UNSET && getBufferedPosition() >= durationMs;
            if (toEnd || loadControl.shouldStartPlayback(bufferedAheadUs, playbackParameters.speed, rebuffering)) {
                rebuffering = false;
                rebasePosition();
                // Loading is decided here once per start; the library keeps asking its LoadControl
                // as the buffer changes, while this buffer grows regardless of the answer.
                setLoading(loadControl.shouldContinueLoading(bufferedAheadUs, playbackParameters.speed) && !toEnd);
                setState(STATE_READY);
                maybeRenderFirstFrame();
                scheduleEndCheck();
            } else {
                schedule(BUFFERING_CHECK_MS);
            }
            return;
        }
        if (playbackState == STATE_READY && durationMs != C.TIME_UNSET) {
            if (getCurrentPosition() >= durationMs) {
                basePositionMs = durationMs;
                positionRealtimeMs = now();
                setLoading(false);
                setState(STATE_ENDED);
            } else {
                scheduleEndCheck();
            }
        }
    }

    private void handleSourceInfoRefreshed(MediaSource source, Timeline newTimeline, Object newManifest) {
        if (released || source != mediaSource) {
            return;
        }
        boolean first = !sourcePrepared;
        sourcePrepared = true;
        timeline = newTimeline;
        manifest = newManifest;
        if (!newTimeline.isEmpty()) {
            Timeline.Window window = newTimeline.getWindow(0, new Timeline.Window());
            durationMs = window.getDurationMs();
            dynamic = window.isDynamic;
        }
        if (durationMs != C.TIME_UNSET && basePositionMs > durationMs) {
            basePositionMs = durationMs;
            bufferBasePositionMs = durationMs;
        }
        final int reason = first ? TIMELINE_CHANGE_REASON_PREPARED : TIMELINE_CHANGE_REASON_DYNAMIC;
        for (Player.EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, manifest, reason);
        }
        dispatchAnalytics(new AnalyticsEvent() {
            @Override
            public void on(AnalyticsListener listener, AnalyticsListener.EventTime time) {
                listener.onTimelineChanged(time, reason);
            }
        });
        if (first && !released) {
            MediaPeriod period = mediaSource.createPeriod(new MediaSource.MediaPeriodId(0));
            // Track groups are read at once from a period that is never prepared; the library
            // waits for a period to finish preparing before reading them.
            trackGroups = period.getTrackGroups();
            selectTracks();
        }
    }

    private void selectTracks() {
        TrackSelectorResult result;
        try {
            result = trackSelector.selectTracks(renderers, trackGroups);
        } catch (ExoPlaybackException e) {
            fail(e);
            return;
        }
        trackSelections = result.selections;
        for (Player.EventListener listener : listeners) {
            listener.onTracksChanged(trackGroups, trackSelections);
        }
        dispatchAnalytics(new AnalyticsEvent() {
            @Override
            public void on(AnalyticsListener listener, AnalyticsListener.EventTime time) {
                listener.onTracksChanged(time, trackGroups, trackSelections);
            }
        });
        if (released || mediaSource == null) {
            return;
        }
        boolean anySelected = false;
        for (int r = 0; r < renderers.length; r++) {
            TrackSelection selection = trackSelections.get(r);
            final Format format = selection == null ? null : selection.getSelectedFormat();
            anySelected |= format != null;
            // Only the first protected format opens a session and later ones share it; in the
            // library each renderer acquires its own.
            if (format != null && format.drmInitData != null && drmSession == null) {
                if (drmSessionManager == null) {
                    fail(ExoPlaybackException.createForRenderer(
                            new IllegalStateException("Media requires a DrmSessionManager"), r));
                    return;
                }
                drmSession = drmSessionManager.acquireSession(looper, format.drmInitData);
            }
            if (format != rendererFormats[r]) {
                rendererFormats[r] = format;
                final int trackType = renderers[r].getTrackType();
                if (trackType == C.TRACK_TYPE_TEXT && textOutput != null) {
                    textOutput.onCues(Collections.<Cue>emptyList());
                }
                if (format != null) {
                    final int reason = selection.getSelectionReason();
                    final long mediaTimeMs = getCurrentPosition();
                    dispatchAnalytics(new AnalyticsEvent() {
                        @Override
                        public void on(AnalyticsListener listener, AnalyticsListener.EventTime time) {
                            listener.onDownstreamFormatChanged(time, new MediaSourceEventListener.MediaLoadData(
                                    C.DATA_TYPE_MEDIA, trackType, format, reason, null, mediaTimeMs, C.TIME_UNSET));
                            listener.onDecoderInputFormatChanged(time, trackType, format);
                        }
                    });
                }
            }
        }
        if (!anySelected && trackGroups.length > 0) {
            fail(ExoPlaybackException.createForRenderer(new IllegalStateException("No track of the media can be played"), 0));
        }
    }

    private void maybeRenderFirstFrame() {
        final Format video = formatOfType(C.TRACK_TYPE_VIDEO);
        if (firstFrameRendered || surface == null || video == null || playbackState != STATE_READY) {
            return;
        }
        firstFrameRendered = true;
        final Surface target = surface;
        dispatchAnalytics(new AnalyticsEvent() {
            @Override
            public void on(AnalyticsListener listener, AnalyticsListener.EventTime time) {
                // The size comes from the selected Format, with rotation 0 and pixel ratio 1 (a
                // format without dimensions gives -1), not from decoded output as in the library.
                listener.onVideoSizeChanged(time, video.width, video.height, 0, 1f);
                listener.onRenderedFirstFrame(time, target);
            }
        });
    }

    private Format formatOfType(int trackType) {
        int index = rendererIndexOf(trackType);
        return index == C.INDEX_UNSET ? null : rendererFormats[index];
    }

    private int rendererIndexOf(int trackType) {
        for (int r = 0; r < renderers.length; r++) {
            if (renderers[r].getTrackType() == trackType) {
                return r;
            }
        }
        return C.INDEX_UNSET;
    }

    private void fail(final ExoPlaybackException error) {
        rebasePosition();
        releaseSource();
        setLoading(false);
        for (Player.EventListener listener : listeners) {
            if (released) {
                return;
            }
            listener.onPlayerError(error);
        }
        dispatchAnalytics(new AnalyticsEvent() {
            @Override
            public void on(AnalyticsListener listener, AnalyticsListener.EventTime time) {
                listener.onPlayerError(time, error);
            }
        });
        if (!released) {
            setState(STATE_IDLE);
        }
    }

    private void releaseSource() {
        handler.removeCallbacks(work);
        if (drmSession != null) {
            drmSessionManager.releaseSession(drmSession);
            drmSession = null;
        }
        if (mediaSource != null) {
            mediaSource.releaseSource(refreshListener);
            mediaSource = null;
        }
        sourcePrepared = false;
        firstFrameRendered = false;
        trackGroups = TrackGroupArray.EMPTY;
        trackSelections = new TrackSelectionArray(new TrackSelection[renderers.length]);
        rendererFormats = new Format[renderers.length];
    }

    private void setState(int state) {
        if (released || playbackState == state) {
            return;
        }
        playbackState = state;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        final boolean ready = playWhenReady;
        final int state = playbackState;
        for (Player.EventListener listener : listeners) {
            if (released) {
                return;
            }
            listener.onPlayerStateChanged(ready, state);
        }
        dispatchAnalytics(new AnalyticsEvent() {
            @Override
            public void on(AnalyticsListener listener, AnalyticsListener.EventTime time) {
                listener.onPlayerStateChanged(time, ready, state);
            }
        });
    }

    private void setLoading(final boolean isLoading) {
        if (loading == isLoading || released) {
            return;
        }
        loading = isLoading;
        for (Player.EventListener listener : listeners) {
            listener.onLoadingChanged(isLoading);
        }
        dispatchAnalytics(new AnalyticsEvent() {
            @Override
            public void on(AnalyticsListener listener, AnalyticsListener.EventTime time) {
                listener.onLoadingChanged(time, isLoading);
            }
        });
    }

    private interface AnalyticsEvent {
        void on(AnalyticsListener listener, AnalyticsListener.EventTime time);
    }

    private void dispatchAnalytics(AnalyticsEvent event) {
        if (analyticsListeners.isEmpty()) {
            return;
        }
        long position = getCurrentPosition();
        AnalyticsListener.EventTime time = new AnalyticsListener.EventTime(now(), timeline, 0,
                timeline.isEmpty() ? null : new MediaSource.MediaPeriodId(0), position, position,
                Math.max(0, getBufferedPosition() - position));
        for (AnalyticsListener listener : analyticsListeners) {
            event.on(listener, time);
        }
    }
}
