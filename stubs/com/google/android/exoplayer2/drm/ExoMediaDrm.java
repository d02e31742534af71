// Stand-in for ExoPlayer's ExoMediaDrm (not served): a device DRM, as DefaultDrmSessionManager drives it.
package com.google.android.exoplayer2.drm;

import java.util.HashMap;

/**
 * Only the calls this manager uses are kept; ExoPlayer's interface also has provisioning,
 * listeners and key restore.
 */
public interface ExoMediaDrm<T extends ExoMediaCrypto> {
    int KEY_TYPE_STREAMING = 1;

    final class KeyRequest {
        private final byte[] data;
        private final String defaultUrl;

        public KeyRequest(byte[] data, String defaultUrl) {
            this.data = data;
            this.defaultUrl = defaultUrl;
        }

        public byte[] getData() {
            return data;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }
    }

    byte[] openSession() throws Exception;

    void closeSession(byte[] sessionId);

    KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
                             HashMap<String, String> optionalParameters) throws Exception;

    byte[] provideKeyResponse(byte[] scope, byte[] response) throws Exception;

    T createMediaCrypto(byte[] sessionId) throws Exception;
}
