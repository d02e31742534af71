// Stand-in for ExoPlayer's DrmSession (not served): one licence session of a protected stream.
package com.google.android.exoplayer2.drm;

public interface DrmSession<T extends ExoMediaCrypto> {
    int STATE_RELEASED = 0;
    int STATE_ERROR = 1;
    int STATE_OPENING = 2;
    int STATE_OPENED = 3;
    int STATE_OPENED_WITH_KEYS = 4;

    class DrmSessionException extends Exception {
        public DrmSessionException(Throwable cause) {
            super(cause);
        }
    }

    int getState();

    DrmSessionException getError();

    T getMediaCrypto();
}
