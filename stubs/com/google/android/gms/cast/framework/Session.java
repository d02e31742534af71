// Stand-in for the Cast framework's Session (not served): a session with a receiver device and its connection state.
package com.google.android.gms.cast.framework;

import android.content.Context;

public abstract class Session {
    static final int STATE_CONNECTING = 1;
    static final int STATE_CONNECTED = 2;
    static final int STATE_DISCONNECTING = 3;
    static final int STATE_DISCONNECTED = 4;
    static final int STATE_RESUMING = 5;
    static final int STATE_SUSPENDED = 6;

    private final Context context;
    private final String category;
    private final String sessionId;
    /**
     * Starts as connecting, and only code in this package changes it, whereas the library's
     * Session asks the framework's session service for each of these checks.
     */
    int state = STATE_CONNECTING;

    protected Session(Context context, String category, String sessionId) {
        this.context = context;
        this.category = category;
        this.sessionId = sessionId;
    }

    protected final Context getApplicationContext() {
        return context;
    }

    public final String getCategory() {
        return category;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public boolean isConnecting() {
        return state == STATE_CONNECTING;
    }

    public boolean isDisconnecting() {
        return state == STATE_DISCONNECTING;
    }

    public boolean isDisconnected() {
        return state == STATE_DISCONNECTED;
    }

    public boolean isResuming() {
        return state == STATE_RESUMING;
    }

    public boolean isSuspended() {
        return state == STATE_SUSPENDED;
    }
}
