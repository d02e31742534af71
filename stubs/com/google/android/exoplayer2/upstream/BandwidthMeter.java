// Stand-in for ExoPlayer's BandwidthMeter (not served): an estimate of the network's bitrate.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
    long NO_ESTIMATE = -1;

    /** Bits per second, or NO_ESTIMATE. */
    long getBitrateEstimate();
}
