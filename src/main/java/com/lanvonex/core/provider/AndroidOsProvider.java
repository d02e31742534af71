package com.lanvonex.core.provider;

import android.os.Build;

/**
 * Answers API level checks against the running Android version.
 */
public class AndroidOsProvider {

    public AndroidOsProvider() {
    }

    /**
     * True when the device runs API level apiLevel or newer.
     */
    public boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
