// Stand-in for ExoPlayer's Timeline (not served): the windows of the prepared media, with their duration and whether they are live.
package com.google.android.exoplayer2;

/**
 * Only a window count, a period count and each window's duration, seekability and liveness are
 * kept; ExoPlayer's Window.set takes many more fields than these three.
 */
public abstract class Timeline {

    public static final class Window {
        public long durationUs = C.TIME_UNSET;
        public boolean isSeekable;
        public boolean isDynamic;

        public long getDurationMs() {
            return C.usToMs(durationUs);
        }

        public Window set(long durationUs, boolean isSeekable, boolean isDynamic) {
            this.durationUs = durationUs;
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
            return this;
        }
    }

    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getPeriodCount() {
            return 0;
        }
    };

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window);

    public abstract int getPeriodCount();
}
