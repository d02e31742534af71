/*
 * Base for brand-specific settings: subclasses override simple getters whose defaults turn
 * features off or return placeholder values, and the final has* and is* methods derive feature
 * checks from those getters. The Chromecast receiver id comes from AppPreferences, which can hold
 * a stored override, with getDefaultChromecastAppId as the fallback.
 */
package com.lanvonex.core;

import com.lanvonex.core.config.PaymentConfig;
import com.lanvonex.core.config.ShopConfig;
import com.lanvonex.core.config.SsoLogin;
import com.lanvonex.core.model.Shop;
import com.lanvonex.core.model.SsoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Use it to configure specific parameters of branded app.
 */
public abstract class BrandConfig {
    /**
     * Must be set with setPreferences before getChromecastAppId or hasChromecastAppId is called,
     * or those calls throw NullPointerException.
     */
    private AppPreferences preferences;

    public void setPreferences(AppPreferences preferences) {
        this.preferences = preferences;
    }

    public List<SsoProvider> getSsoProviders() {
        return new ArrayList<>();
    }

    public final String getChromecastAppId() {
        // A stored receiver id wins; otherwise the subclass default is returned, so
        // hasChromecastAppId is false only when both are null.
        return preferences.getChromecastReceiverAppId(getDefaultChromecastAppId());
    }

    public final boolean hasChromecastAppId() {
        return getChromecastAppId() != null;
    }

    public final boolean hasSsoLogin() {
        return getSsoLogin() != null;
    }

    public final boolean hasPaymentConfig() {
        return getPaymentConfig() != null;
    }

    /**
     * Needs a non-null config that also reports itself enabled; the default getShopConfig returns
     * null, so this is false unless overridden.
     */
    public final boolean isShopEnabled() {
        ShopConfig shopConfig = getShopConfig();
        return shopConfig != null && shopConfig.isEnabled();
    }

    public boolean hasHelpdeskEmail() {
        // This tests getHelpdeskEmail(), so overriding that method changes the result.
        String email = getHelpdeskEmail();
        return email != null && !email.isEmpty();
    }

    public abstract String getDefaultChromecastAppId();

    public boolean isSsoEnabled() {
        return true;
    }

    public SsoLogin getSsoLogin() {
        return null;
    }

    public PaymentConfig getPaymentConfig() {
        return null;
    }

    public ShopConfig getShopConfig() {
        return null;
    }

    public String getMarketUrl() {
        return "market://details?id=";
    }

    public String getHelpdeskEmail() {
        return "helpdesk@brand.example";
    }

    public String getSupportUrl() {
        return "http://www.brand.example/mobiltv_support";
    }

    public String getAppPackage() {
        return "com.example.player";
    }

    public boolean isCustomLoginEnabled() {
        return false;
    }

    public Map<String, String> getCustomHeaders() {
        return null;
    }

    public boolean isSplashEnabled() {
        return false;
    }

    public boolean isFavoritesEnabled() {
        return false;
    }

    public String getLogoUrl() {
        return null;
    }

    public Shop getShop() {
        return null;
    }

    public boolean isRegistrationEnabled() {
        return false;
    }

    public boolean isPremiumOnly() {
        return false;
    }

    public boolean isAvailable() {
        return true;
    }

    public String getProviderName() {
        return null;
    }
}
