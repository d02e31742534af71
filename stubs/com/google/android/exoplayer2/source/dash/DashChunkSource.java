// Stand-in for ExoPlayer's DashChunkSource (not served): loads the media chunks of a DASH representation.
package com.google.android.exoplayer2.source.dash;

public interface DashChunkSource {

    interface Factory {
    }
}
