// Stand-in for ExoPlayer's ExoMediaCrypto (not served): what a DRM session hands the decoders.
package com.google.android.exoplayer2.drm;

public interface ExoMediaCrypto {
}
