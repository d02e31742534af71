package com.lanvonex.core;

import com.google.common.collect.s;
import com.lanvonex.core.model.SsoProvider;

import java.util.List;

/**
 * Build-level settings. Every value is a fixed constant, so changing a feature means editing the
 * return value.
 */
public class AppConfig extends BrandConfig {
    @Override
    public List<SsoProvider> getSsoProviders() {
        return s.a();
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

    public boolean isCastEnabled() {
        return true;
    }

    public String getDefaultChromecastAppId() {
        // Null: no default Chromecast app id is configured, although casting is enabled above.
        return null;
    }

    public boolean isTrackingEnabled() {
        return false;
    }

    @Override
    public String getOverrideHost() {
        // Null means no host override applies.
        return null;
    }
}
