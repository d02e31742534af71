// Stand-in for ExoPlayer's DefaultBandwidthMeter (not served): estimates the bitrate from the transfers it hears (bytes over time, weighted to recent ones).
package com.google.android.exoplayer2.upstream;

import android.os.SystemClock;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {
    /** Until a transfer has been measured. */
    public static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1_000_000;

    private int streamCount;
    private long sampleStartTimeMs;
    private long sampleBytesTransferred;
    private long bitrateEstimate = DEFAULT_INITIAL_BITRATE_ESTIMATE;
    private boolean hasSample;

    public DefaultBandwidthMeter() {
    }

    @Override
    public synchronized long getBitrateEstimate() {
        return bitrateEstimate;
    }

    @Override
    public synchronized void onTransferStart(Object source, DataSpec dataSpec) {
        if (streamCount == 0) {
            sampleStartTimeMs = SystemClock.elapsedRealtime();
        }
        streamCount++;
    }

    @Override
    public synchronized void onBytesTransferred(Object source, int bytes) {
        sampleBytesTransferred += bytes;
    }

    @Override
    public synchronized void onTransferEnd(Object source) {
        if (streamCount <= 0) {
            return;
        }
        long elapsedMs = Math.max(1, SystemClock.elapsedRealtime() - sampleStartTimeMs);
        if (sampleBytesTransferred > 0) {
            long sample = sampleBytesTransferred * 8000 / elapsedMs;
            // Averages with each new sample, while ExoPlayer takes a sliding weighted median of
            // recent samples (weighted by the square root of their bytes).
            bitrateEstimate = hasSample ? (bitrateEstimate + sample) / 2 : sample;
            hasSample = true;
        }
        streamCount--;
        if (streamCount > 0) {
            sampleStartTimeMs = SystemClock.elapsedRealtime();
        }
        sampleBytesTransferred = 0;
    }
}
