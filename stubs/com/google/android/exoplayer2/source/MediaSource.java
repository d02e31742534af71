// Stand-in for ExoPlayer's MediaSource (not served): media the player prepares (it loads its manifest) and plays.
package com.google.android.exoplayer2.source;

import android.os.Handler;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

public interface MediaSource {

    interface SourceInfoRefreshListener {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest);
    }

    final class MediaPeriodId {
        public final int periodIndex;
        public final int adGroupIndex;
        public final int adIndexInAdGroup;
        public final long windowSequenceNumber;

        public MediaPeriodId(int periodIndex) {
            this(periodIndex, -1, -1, -1);
        }

        public MediaPeriodId(int periodIndex, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
            this.periodIndex = periodIndex;
            this.adGroupIndex = adGroupIndex;
            this.adIndexInAdGroup = adIndexInAdGroup;
            this.windowSequenceNumber = windowSequenceNumber;
        }

        public boolean isAd() {
            return adGroupIndex != -1;
        }
    }

    void addEventListener(Handler handler, MediaSourceEventListener eventListener);

    void removeEventListener(MediaSourceEventListener eventListener);

    void prepareSource(ExoPlayer player, boolean isTopLevelSource, SourceInfoRefreshListener listener);

    /** Throws the error that keeps the source from being prepared, if there is one. */
    void maybeThrowSourceInfoRefreshError() throws IOException;

    /**
     * Takes no Allocator and has no matching releasePeriod, unlike ExoPlayer's MediaSource.
     */
    MediaPeriod createPeriod(MediaPeriodId id);

    void releaseSource(SourceInfoRefreshListener listener);
}
