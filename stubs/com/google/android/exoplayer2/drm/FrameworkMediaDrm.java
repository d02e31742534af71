// Stand-in for ExoPlayer's FrameworkMediaDrm (not served): a device DRM that knows Widevine and PlayReady, keeps its sessions in memory and accepts any non-empty licence.
package com.google.android.exoplayer2.drm;

import android.media.DeniedByServerException;

import com.google.android.exoplayer2.C;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The device DRM is imitated in memory: session ids are random UUID strings, a key request is the
 * init data itself with an empty URL, and any non-empty licence is accepted, whereas the real
 * class drives android.media.MediaDrm.
 */
public final class FrameworkMediaDrm implements ExoMediaDrm<FrameworkMediaCrypto> {
    private final UUID uuid;
    private final Set<String> openSessions = new HashSet<>();
    private final Set<String> licensedSessions = new HashSet<>();

    private FrameworkMediaDrm(UUID uuid) {
        this.uuid = uuid;
    }

    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        if (!C.WIDEVINE_UUID.equals(uuid) && !C.PLAYREADY_UUID.equals(uuid)) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
        }
        return new FrameworkMediaDrm(uuid);
    }

    @Override
    public synchronized byte[] openSession() {
        byte[] sessionId = UUID.randomUUID().toString().getBytes();
        openSessions.add(new String(sessionId));
        return sessionId;
    }

    @Override
    public synchronized void closeSession(byte[] sessionId) {
        openSessions.remove(new String(sessionId));
        licensedSessions.remove(new String(sessionId));
    }

    /** The request a licence server gets: the stream's init data (the PSSH box), as is. */
    @Override
    public synchronized KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
                                                 HashMap<String, String> optionalParameters) {
        if (!openSessions.contains(new String(scope))) {
            throw new IllegalStateException("session not opened");
        }
        return new KeyRequest(init == null ? new byte[0] : init, "");
    }

    @Override
    public synchronized byte[] provideKeyResponse(byte[] scope, byte[] response) throws DeniedByServerException {
        if (!openSessions.contains(new String(scope))) {
            throw new IllegalStateException("session not opened");
        }
        if (response == null || response.length == 0) {
            throw new DeniedByServerException("empty licence for " + uuid);
        }
        licensedSessions.add(new String(scope));
        return null;
    }

    @Override
    public synchronized FrameworkMediaCrypto createMediaCrypto(byte[] sessionId) {
        if (!licensedSessions.contains(new String(sessionId))) {
            throw new IllegalStateException("no keys for session");
        }
        return new FrameworkMediaCrypto(sessionId);
    }
}
