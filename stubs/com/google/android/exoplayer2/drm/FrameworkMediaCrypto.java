// Stand-in for ExoPlayer's FrameworkMediaCrypto (not served): the crypto of a FrameworkMediaDrm session.
package com.google.android.exoplayer2.drm;

public final class FrameworkMediaCrypto implements ExoMediaCrypto {
    final byte[] sessionId;

    FrameworkMediaCrypto(byte[] sessionId) {
        this.sessionId = sessionId;
    }
}
