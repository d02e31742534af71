// Stand-in for ExoPlayer's SinglePeriodTimeline (not served): a timeline of one window, live (dynamic) or of a known duration.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

public final class SinglePeriodTimeline extends Timeline {
    private final long durationUs;
    private final boolean isSeekable;
    private final boolean isDynamic;

    public SinglePeriodTimeline(long durationUs, boolean isSeekable, boolean isDynamic) {
        this.durationUs = durationUs;
        this.isSeekable = isSeekable;
        this.isDynamic = isDynamic;
    }

    @Override
    public int getWindowCount() {
        return 1;
    }

    @Override
    public Window getWindow(int windowIndex, Window window) {
        if (windowIndex != 0) {
            throw new IndexOutOfBoundsException();
        }
        return window.set(durationUs, isSeekable, isDynamic);
    }

    @Override
    public int getPeriodCount() {
        return 1;
    }
}
