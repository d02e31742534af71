// Stand-in for ExoPlayer's LoadControl (not served): decides how much media is buffered before and while playing.
package com.google.android.exoplayer2;

public interface LoadControl {
    void onPrepared();

    void onStopped();

    void onReleased();

    /** Whether to keep loading with this much media buffered ahead. */
    boolean shouldContinueLoading(long bufferedDurationUs, float playbackSpeed);

    /** Whether playback may (re)start with this much media buffered ahead. */
    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering);
}
