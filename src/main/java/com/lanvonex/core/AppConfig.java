/*
 * Supplies this build's fixed settings on top of BrandConfig: client and provider identifiers, and
 * switches for playback, casting, ads, login, registration and tracking. Each getter returns a
 * constant, with two kinds of exception: the three tracking switches follow isTrackingEnabled, and
 * getTrackingConfig is built from two of those switches.
 */
package com.lanvonex.core;

import com.google.common.collect.ImmutableList;
import com.lanvonex.core.model.SsoProvider;
import com.lanvonex.core.tracking.TrackingConfig;

import java.util.List;

public class AppConfig extends BrandConfig {
    @Override
    public List<SsoProvider> getSsoProviders() {
        // Returns an empty Guava immutable list, so an attempt to add to it throws
        // UnsupportedOperationException.
        return ImmutableList.of();
    }

    public String getClientId() {
        return "YOUR_CLIENT_ID";
    }

    public String getProviderCode() {
        return "0058";
    }

    @Override
    public String getProviderName() {
        return "YOUR_APP_KEY";
    }

    public boolean isLoggingEnabled() {
        return false;
    }

    public boolean isHdEnabled() {
        return false;
    }

    public boolean isAdsEnabled() {
        return false;
    }

    public boolean isCastSupported() {
        return true;
    }

    /**
     * Null, so any code reading the cast app id must cope with no value.
     */
    public String getDefaultChromecastAppId() {
        return null;
    }

    public boolean isTrackingEnabled() {
        return false;
    }

    /**
     * Adjust, Google Analytics and Appboy each mirror isTrackingEnabled. A subclass that overrides
     * that one method therefore turns all three on or off together; with it false here, all three
     * are false.
     */
    public boolean isAdjustEnabled() {
        return isTrackingEnabled();
    }

    public boolean isGoogleAnalyticsEnabled() {
        return isTrackingEnabled();
    }

    public boolean isAppboyEnabled() {
        return isTrackingEnabled();
    }

    /**
     * The tracking back-ends with their keys; this build configures no keys.
     */
    public TrackingConfig getTrackingConfig() {
        // A new TrackingConfig is built on every call from the Adjust and Google Analytics
        // switches, both false in this build.
        return new TrackingConfig(isAdjustEnabled(), null, isGoogleAnalyticsEnabled(), null);
    }

    public boolean isAvodEnabled() {
        return true;
    }

    public boolean isTvodEnabled() {
        return true;
    }

    public boolean isScanEnabled() {
        return true;
    }

    public boolean isReceiverListEnabled() {
        return true;
    }

    public boolean isForgotPasswordEnabled() {
        return true;
    }

    public boolean isLoginSkippable() {
        return false;
    }

    public boolean isSsoHelpTextEnabled() {
        return false;
    }

    public boolean isSsoRegistrationEnabled() {
        return false;
    }

    public boolean registersViaPreviousScreen() {
        return false;
    }

    public String getOverrideHost() {
        return null;
    }
}
