// Stand-in for ExoPlayer's DefaultDrmSessionManager (not served): opens a session on the device DRM, fetches its licence through the callback on a background thread, and tells its listeners.
package com.google.android.exoplayer2.drm;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every acquireSession call gets a fresh device session, and its streaming licence is fetched once
 * on a new thread, applied on the playback looper, and reported to listeners as keys loaded or an
 * error. ExoPlayer's manager shares sessions, provisions the device and supports offline licences,
 * and none of that happens here, so onDrmKeysRestored and onDrmKeysRemoved are never called.
 */
public class DefaultDrmSessionManager<T extends ExoMediaCrypto> implements DrmSessionManager<T> {
    private final UUID uuid;
    private final ExoMediaDrm<T> mediaDrm;
    private final MediaDrmCallback callback;
    private final HashMap<String, String> optionalKeyRequestParameters;
    private final CopyOnWriteArrayList<Pair<Handler, DefaultDrmSessionEventListener>> listeners = new CopyOnWriteArrayList<>();

    public DefaultDrmSessionManager(UUID uuid, ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback,
                                    HashMap<String, String> optionalKeyRequestParameters) {
        if (uuid == null || mediaDrm == null || callback == null) {
            throw new NullPointerException();
        }
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.optionalKeyRequestParameters = optionalKeyRequestParameters;
    }

    public final void addListener(Handler handler, DefaultDrmSessionEventListener listener) {
        listeners.add(Pair.create(handler, listener));
    }

    public final void removeListener(DefaultDrmSessionEventListener listener) {
        for (Pair<Handler, DefaultDrmSessionEventListener> pair : listeners) {
            if (pair.second == listener) {
                listeners.remove(pair);
            }
        }
    }

    @Override
    public boolean canAcquireSession(DrmInitData drmInitData) {
        return drmInitData != null && drmInitData.get(uuid) != null;
    }

    @Override
    public DrmSession<T> acquireSession(Looper playbackLooper, DrmInitData drmInitData) {
        final Session session = new Session(new Handler(playbackLooper));
        final DrmInitData.SchemeData schemeData = drmInitData == null ? null : drmInitData.get(uuid);
        if (schemeData == null) {
            // A track without this scheme yields a session in the error state that holds an
            // IllegalStateException, where ExoPlayer uses MissingSchemeDataException.
            session.fail(new IllegalStateException("Media does not support uuid: " + uuid));
            return session;
        }
        final byte[] sessionId;
        final ExoMediaDrm.KeyRequest request;
        try {
            sessionId = mediaDrm.openSession();
            request = mediaDrm.getKeyRequest(sessionId, schemeData.data, schemeData.mimeType,
                    ExoMediaDrm.KEY_TYPE_STREAMING, optionalKeyRequestParameters);
        } catch (Exception e) {
            session.fail(e);
            return session;
        }
        session.sessionId = sessionId;
        session.state = DrmSession.STATE_OPENED;
        new Thread("DrmKeyRequest") {
            @Override
            public void run() {
                try {
                    final byte[] response = callback.executeKeyRequest(uuid, request);
                    session.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            session.onKeyResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    session.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            session.fail(e);
                        }
                    });
                }
            }
        }.start();
        return session;
    }

    @Override
    public void releaseSession(DrmSession<T> drmSession) {
        Session session = (Session) drmSession;
        if (session.sessionId != null) {
            mediaDrm.closeSession(session.sessionId);
            session.sessionId = null;
        }
        session.state = DrmSession.STATE_RELEASED;
    }

    private void dispatch(final boolean error, final Exception e) {
        for (final Pair<Handler, DefaultDrmSessionEventListener> pair : listeners) {
            pair.first.post(new Runnable() {
                @Override
                public void run() {
                    if (error) {
                        pair.second.onDrmSessionManagerError(e);
                    } else {
                        pair.second.onDrmKeysLoaded();
                    }
                }
            });
        }
    }

    private final class Session implements DrmSession<T> {
        final Handler handler;
        volatile int state = STATE_OPENING;
        byte[] sessionId;
        DrmSessionException error;
        T mediaCrypto;

        Session(Handler handler) {
            this.handler = handler;
        }

        void onKeyResponse(byte[] response) {
            if (state == STATE_RELEASED) {
                return;
            }
            try {
                mediaDrm.provideKeyResponse(sessionId, response);
                mediaCrypto = mediaDrm.createMediaCrypto(sessionId);
                state = STATE_OPENED_WITH_KEYS;
                dispatch(false, null);
            } catch (Exception e) {
                fail(e);
            }
        }

        void fail(Exception e) {
            if (state == STATE_RELEASED) {
                return;
            }
            error = new DrmSessionException(e);
            state = STATE_ERROR;
            dispatch(true, e);
        }

        @Override
        public int getState() {
            return state;
        }

        @Override
        public DrmSessionException getError() {
            return state == STATE_ERROR ? error : null;
        }

        @Override
        public T getMediaCrypto() {
            return mediaCrypto;
        }
    }
}
