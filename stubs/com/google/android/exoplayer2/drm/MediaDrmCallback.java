// Stand-in for ExoPlayer's MediaDrmCallback (not served): fetches licences for a DRM session.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public interface MediaDrmCallback {
    byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception;
}
