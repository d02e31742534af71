package com.lanvonex.core.config;

import android.content.Context;

/**
 * Every get() builds a new SessionStore with a Context taken fresh from the provider.
 */
public final class SessionStoreFactory implements a.a.b_2<SessionStore> {
    private static final boolean $assertionsOff;
    private final javax.a.a_2<Context> contextProvider;

    static {
        $assertionsOff = true;
    }

    public SessionStoreFactory(javax.a.a_2<Context> contextProvider) {
        // $assertionsOff is always true, so this check never throws. A null provider only fails
        // later, inside get().
        if (!$assertionsOff && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
    }

    @Override
    public SessionStore get() {
        return new SessionStore(contextProvider.get());
    }

    public static a.a.b_2<SessionStore> create(javax.a.a_2<Context> contextProvider) {
        return new SessionStoreFactory(contextProvider);
    }
}
