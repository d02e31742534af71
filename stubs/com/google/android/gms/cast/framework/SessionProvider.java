// Stand-in for the Cast framework's SessionProvider (not served): makes sessions of one route category (for non-Cast devices).
package com.google.android.gms.cast.framework;

import android.content.Context;

public abstract class SessionProvider {
    private final Context context;
    private final String category;

    protected SessionProvider(Context applicationContext, String category) {
        this.context = applicationContext;
        this.category = category;
    }

    public final Context getContext() {
        return context;
    }

    public final String getCategory() {
        return category;
    }

    public abstract Session createSession(String sessionId);

    public abstract boolean isSessionRecoverable();
}
