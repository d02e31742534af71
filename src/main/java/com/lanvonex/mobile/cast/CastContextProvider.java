package com.lanvonex.mobile.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;

/**
 * Gives the Cast framework's session manager of the app's shared CastContext.
 */
public class CastContextProvider {
    private final Context context;

    public CastContextProvider(Context context) {
        this.context = context;
    }

    public SessionManager getSessionManager() {
        return CastContext.getSharedInstance(context).getSessionManager();
    }
}
