package com.lanvonex.core.provider;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;

/**
 * Run-time answers to configuration questions that depend on the device and the user's choices
 * as well as on the build config.
 */
public class ConfigProvider {

    private final Context context;
    private final AppConfig appConfig;
    private final AppPreferences appPreferences;

    public ConfigProvider(Context context, AppConfig appConfig, AppPreferences appPreferences) {
        this.context = context;
        this.appConfig = appConfig;
        this.appPreferences = appPreferences;
    }

    /**
     * Google sign-in needs Google Play services on the device.
     */
    public boolean isGoogleEnabled() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Ad tracking needs tracking in the build config and the user's Adjust opt-in.
     */
    public boolean isAdTrackingAllowed() {
        return appConfig.isTrackingEnabled() && appPreferences.isAdjustTrackingEnabled();
    }
}
