// Stand-in for ExoPlayer's ExoPlayer (not served): a Player that plays a MediaSource.
package com.google.android.exoplayer2;

import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

public interface ExoPlayer extends Player {
    void prepare(MediaSource mediaSource);

    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);

    Looper getPlaybackLooper();
}
