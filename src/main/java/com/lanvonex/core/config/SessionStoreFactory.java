/*
 * Dagger factory that builds a SessionStore from the Context given by its provider. Every get()
 * call asks the provider again and returns a new store, so this factory holds no instance.
 */
package com.lanvonex.core.config;

import android.content.Context;

public final class SessionStoreFactory implements dagger.internal.Factory<SessionStore> {
    private static final boolean $assertionsOff;
    private final javax.inject.Provider<Context> contextProvider;

    static {
        $assertionsOff = true;
    }

    public SessionStoreFactory(javax.inject.Provider<Context> contextProvider) {
        if (!$assertionsOff && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
    }

    @Override
    public SessionStore get() {
        return new SessionStore(contextProvider.get());
    }

    public static dagger.internal.Factory<SessionStore> create(javax.inject.Provider<Context> contextProvider) {
        return new SessionStoreFactory(contextProvider);
    }
}
