/*
 * Reads the screen orientation from the Context's current configuration on every call, so the
 * result follows rotation.
 */
package com.lanvonex.core.provider;

import android.content.Context;

import javax.inject.Inject;

/**
 * Reads the current device configuration.
 */
public class ConfigurationProvider {

    private final Context context;

    @Inject
    public ConfigurationProvider(Context context) {
        this.context = context;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2).
     */
    public int getOrientation() {
        // This can also be ORIENTATION_UNDEFINED (0).
        return context.getResources().getConfiguration().orientation;
    }
}
