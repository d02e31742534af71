/*
 * Dagger factory that builds a new AppPreferences from the injected Context provider on every
 * get() call; it keeps no instance of its own.
 */
package com.lanvonex.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class is responsible for providing application preferences.
 */
public final class AppPreferencesFactory implements Factory {
    private final Provider<Context> contextProvider;

    public AppPreferencesFactory(Provider<Context> contextProvider) {
        if (!$assertionsDisabled && contextProvider == null) {
            throw new AssertionError();
        }
        this.contextProvider = contextProvider;
    }

    public AppPreferences newAppPreferences() {
        return new AppPreferences(contextProvider.get());
    }

    public static Factory<AppPreferences> create(Provider<Context> contextProvider) {
        return new AppPreferencesFactory(contextProvider);
    }

    /**
     * Fixed to true in the static block, so the constructor's null check never throws.
     */
    private static final boolean $assertionsDisabled;

    static {
        $assertionsDisabled = true;
    }

    @Override
    public Object get() {
        return newAppPreferences();
    }
}
