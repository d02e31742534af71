// Stand-in for ExoPlayer's HttpMediaDrmCallback (not served): POSTs the key request to the licence URL and returns the answer's body.
package com.google.android.exoplayer2.drm;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class HttpMediaDrmCallback implements MediaDrmCallback {
    private final String defaultLicenseUrl;
    private final HttpDataSource.Factory dataSourceFactory;
    private final Map<String, String> keyRequestProperties = new HashMap<>();

    public HttpMediaDrmCallback(String defaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
        this.defaultLicenseUrl = defaultLicenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }

    public void setKeyRequestProperty(String name, String value) {
        synchronized (keyRequestProperties) {
            keyRequestProperties.put(name, value);
        }
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception {
        String url = request.getDefaultUrl();
        if (url == null || url.isEmpty()) {
            url = defaultLicenseUrl;
        }
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("No licence URL");
        }
        HttpDataSource dataSource = dataSourceFactory.createDataSource();
        // Only PlayReady gets text/xml here; ExoPlayer's class sends application/json for ClearKey
        // and adds a SOAPAction header for PlayReady.
        dataSource.setRequestProperty("Content-Type",
                C.PLAYREADY_UUID.equals(uuid) ? "text/xml" : "application/octet-stream");
        synchronized (keyRequestProperties) {
            for (Map.Entry<String, String> entry : keyRequestProperties.entrySet()) {
                dataSource.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        try {
            // One request only; ExoPlayer's class follows 307 and 308 redirects.
            dataSource.open(new DataSpec(Uri.parse(url), request.getData(), 0, 0, C.LENGTH_UNSET, null, 0));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            dataSource.close();
        }
    }
}
