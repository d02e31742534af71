// Stand-in for ExoPlayer's BehindLiveWindowException (not served): playback fell behind what a live stream still offers.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
    public BehindLiveWindowException() {
        super();
    }
}
