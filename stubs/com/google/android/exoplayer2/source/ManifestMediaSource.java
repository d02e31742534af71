// Stand-in only (the player stand-in's shared base for ExoPlayer's DASH, HLS and extractor sources): loads the source's URI on a background thread, reads its tracks and duration from it, and reports the load to the event listeners.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class ManifestMediaSource extends BaseMediaSource {

    /** What a loaded manifest says: the tracks, and the duration or that it is live. */
    public static final class Manifest {
        public final TrackGroupArray trackGroups;
        public final long durationUs;
        public final boolean isDynamic;

        public Manifest(TrackGroupArray trackGroups, long durationUs, boolean isDynamic) {
            this.trackGroups = trackGroups;
            this.durationUs = durationUs;
            this.isDynamic = isDynamic;
        }
    }

    private static final MediaPeriodId PERIOD_ID = new MediaPeriodId(0);

    protected final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final int dataType;
    private final int maxBytes;

    private volatile IOException loadError;
    private volatile boolean released;
    private Manifest manifest;
    private Thread loader;

    protected ManifestMediaSource(Uri uri, DataSource.Factory dataSourceFactory, int dataType, int maxBytes) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.dataType = dataType;
        this.maxBytes = maxBytes;
    }

    /** Reads the tracks from the loaded bytes (only the first maxBytes are loaded). */
    protected abstract Manifest parse(Uri uri, byte[] data, boolean complete) throws IOException;

    @Override
    protected void prepareSourceInternal(ExoPlayer player, boolean isTopLevelSource) {
        released = false;
        loadError = null;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        final DataSpec dataSpec = new DataSpec(uri);
        final MediaSourceEventListener.MediaLoadData loadData = new MediaSourceEventListener.MediaLoadData(
                dataType, C.TRACK_TYPE_UNKNOWN, null, 0, null, C.TIME_UNSET, C.TIME_UNSET);
        final long startMs = SystemClock.elapsedRealtime();
        dispatch(new EventAction() {
            @Override
            public void on(MediaSourceEventListener listener) {
                listener.onLoadStarted(0, null,
                        new MediaSourceEventListener.LoadEventInfo(dataSpec, uri, startMs, 0, 0), loadData);
            }
        });
        loader = new Thread("ManifestLoader:" + uri) {
            @Override
            public void run() {
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                boolean complete = false;
                Manifest parsed = null;
                IOException error = null;
                DataSource dataSource = dataSourceFactory.createDataSource();
                try {
                    dataSource.open(dataSpec);
                    byte[] buffer = new byte[8192];
                    int read;
                    // Stops after maxBytes, so only the head of the resource is ever read;
                    // ExoPlayer's sources keep loading media while playing.
                    while (!released && bytes.size() < maxBytes
                            && (read = dataSource.read(buffer, 0, Math.min(buffer.length, maxBytes - bytes.size()))) != C.RESULT_END_OF_INPUT) {
                        bytes.write(buffer, 0, read);
                    }
                    complete = bytes.size() < maxBytes;
                } catch (IOException e) {
                    error = e;
                } finally {
                    try {
                        dataSource.close();
                    } catch (IOException ignored) {
                        // the bytes read so far are what counts
                    }
                }
                if (error == null) {
                    try {
                        parsed = parse(uri, bytes.toByteArray(), complete);
                    } catch (IOException e) {
                        error = e;
                    } catch (RuntimeException e) {
                        error = new com.google.android.exoplayer2.ParserException(e);
                    }
                }
                final Manifest result = parsed;
                final IOException failure = error;
                final long endMs = SystemClock.elapsedRealtime();
                final MediaSourceEventListener.LoadEventInfo info = new MediaSourceEventListener.LoadEventInfo(
                        dataSpec, uri, endMs, endMs - startMs, bytes.size());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(result, failure, info, loadData);
                    }
                });
            }
        };
        loader.start();
    }

    private void onLoaded(Manifest result, final IOException failure,
                          final MediaSourceEventListener.LoadEventInfo info,
                          final MediaSourceEventListener.MediaLoadData loadData) {
        if (released) {
            return;
        }
        if (failure != null) {
            loadError = failure;
            dispatch(new EventAction() {
                @Override
                public void on(MediaSourceEventListener listener) {
                    // Reported once, with no retry; ExoPlayer's sources retry failed loads before
                    // surfacing the error.
                    listener.onLoadError(0, null, info, loadData, failure, false);
                }
            });
            return;
        }
        manifest = result;
        dispatch(new EventAction() {
            @Override
            public void on(MediaSourceEventListener listener) {
                listener.onLoadCompleted(0, null, info, loadData);
            }
        });
        refreshSourceInfo(new SinglePeriodTimeline(result.durationUs, !result.isDynamic || result.durationUs != C.TIME_UNSET,
                result.isDynamic), result);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        if (loadError != null) {
            throw loadError;
        }
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id) {
        if (manifest == null) {
            throw new IllegalStateException("Source is not prepared");
        }
        final TrackGroupArray groups = manifest.trackGroups;
        dispatch(new EventAction() {
            @Override
            public void on(MediaSourceEventListener listener) {
                // Both events fire at creation, always for window 0 and period 0 whatever id was
                // asked; ExoPlayer's periods report reading started only when the player first
                // reads them.
                listener.onMediaPeriodCreated(0, PERIOD_ID);
                listener.onReadingStarted(0, PERIOD_ID);
            }
        });
        // The period only lists tracks: it buffers and yields no samples, unlike ExoPlayer's media
        // periods.
        return new MediaPeriod() {
            @Override
            public TrackGroupArray getTrackGroups() {
                return groups;
            }
        };
    }

    @Override
    protected void releaseSourceInternal() {
        released = true;
        manifest = null;
        loadError = null;
        if (loader != null) {
            loader.interrupt();
            loader = null;
        }
    }
}
