// Stand-in for ExoPlayer's DefaultLoadControl (not served): starts playback with 2.5 s buffered (5 s after a rebuffer), keeps loading up to 15-50 s ahead.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
    public static final int DEFAULT_MIN_BUFFER_MS = 15000;
    public static final int DEFAULT_MAX_BUFFER_MS = 50000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;

    private final long minBufferUs;
    private final long maxBufferUs;
    private final long bufferForPlaybackUs;
    private final long bufferForPlaybackAfterRebufferUs;
    private boolean isBuffering;

    public DefaultLoadControl() {
        this(DEFAULT_MIN_BUFFER_MS, DEFAULT_MAX_BUFFER_MS, DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS);
    }

    protected DefaultLoadControl(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        this.minBufferUs = minBufferMs * 1000L;
        this.maxBufferUs = maxBufferMs * 1000L;
        this.bufferForPlaybackUs = bufferForPlaybackMs * 1000L;
        this.bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000L;
    }

    @Override
    public void onPrepared() {
        isBuffering = false;
    }

    @Override
    public void onStopped() {
        isBuffering = false;
    }

    @Override
    public void onReleased() {
        isBuffering = false;
    }

    /** Loads until the max is reached, then waits until the buffer falls below the min. */
    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed) {
        // Only the buffered duration counts here; the library's class also stops loading once its
        // byte target is allocated.
        if (bufferedDurationUs < minBufferUs) {
            isBuffering = true;
        } else if (bufferedDurationUs >= maxBufferUs) {
            isBuffering = false;
        }
        return isBuffering;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering) {
        long needed = rebuffering ? bufferForPlaybackAfterRebufferUs : bufferForPlaybackUs;
        // Speeds at or below 1 change nothing here; the library scales buffered time by any speed.
        if (playbackSpeed > 1f) {
            needed = (long) (needed * playbackSpeed);
        }
        return needed <= 0 || bufferedDurationUs >= needed;
    }

    long getMaxBufferUs() {
        return maxBufferUs;
    }
}
