// Stand-in for ExoPlayer's DrmSessionManager (not served): hands out licence sessions for protected streams.
package com.google.android.exoplayer2.drm;

import android.os.Looper;

public interface DrmSessionManager<T extends ExoMediaCrypto> {
    boolean canAcquireSession(DrmInitData drmInitData);

    DrmSession<T> acquireSession(Looper playbackLooper, DrmInitData drmInitData);

    void releaseSession(DrmSession<T> drmSession);
}
