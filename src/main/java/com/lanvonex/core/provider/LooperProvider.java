package com.lanvonex.core.provider;

import android.os.Looper;

import javax.inject.Inject;

/**
 * Hands out the looper that API callbacks are delivered on: the main looper.
 */
public class LooperProvider {

    @Inject
    public LooperProvider() {
        /* no-op */
    }

    public Looper getLooper() {
        return Looper.getMainLooper();
    }
}
