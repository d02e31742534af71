/*
 * Media source listener that logs only load errors, sending them to AppLog at error level with the
 * string from its ElapsedTimeFormatter and the IOException. Every other callback has an empty
 * body. Period creation, load start, completion, cancellation, upstream discards and format
 * changes therefore leave no log entry.
 */
package com.lanvonex.core.player;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.lanvonex.core.util.AppLog;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MediaSourceEventLogger implements MediaSourceEventListener {
    private static final String TAG;
    private final ElapsedTimeFormatter infoProvider;
    public static final Companion Companion;

    @Override
    public void onMediaPeriodCreated(int trackType, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    @Override
    public void onLoadStarted(int trackType, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    public void onLoadCompleted(int trackType, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                  MediaLoadData mediaLoadData) {
    }

    @Override
    public void onUpstreamDiscarded(int trackType, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    @Override
    public void onLoadError(int trackType, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                  MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // Neither the wasCanceled flag nor the load details are logged, so an error on a canceled
        // load looks the same as any other load error.
        AppLog.logError(TAG, "internalError [" + infoProvider.formatElapsed() + ", loadError]", error);
    }

    @Override
    public void onLoadCanceled(int trackType, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                  MediaLoadData mediaLoadData) {
    }

    @Override
    public void onDownstreamFormatChanged(int trackType, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    @Override
    public void onMediaPeriodReleased(int trackType, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    @Override
    public void onReadingStarted(int trackType, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    static {
        // Runs when the class loads, so TAG is set before any instance can log.
        Companion = new MediaSourceEventLogger.Companion(null);
        TAG = "n";
    }

    /**
     * Holds no members. The public constructor that takes a DefaultConstructorMarker only
     * delegates to the private one, and that is how the static initializer creates the instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public MediaSourceEventLogger() {
        infoProvider = new ElapsedTimeFormatter();
    }
}
