/*
 * Holds the query-parameter names the shop presenter uses both to read values out of deep-link
 * URLs the web page navigates to and to append values onto the pages it loads. Each key is a
 * private constant exposed through a static getter.
 */
package com.lanvonex.mobile.components.factory;

import org.jetbrains.annotations.NotNull;

public final class ShopArguments {
    private static final String urlKey = "url";
    /**
     * Read from login links into the cookie store and appended to each loaded shop page with the
     * current cookie value.
     */
    private static final String pzuidKey = "pzuid";
    @NotNull
    private static final String selectedSkuKey = "selectedSku";
    @NotNull
    private static final String iapSuccessUrlKey = "iapSuccessUrl";
    @NotNull
    private static final String iapErrorUrlKey = "iapErrorUrl";
    @NotNull
    private static final String signupUrlKey = "signupUrl";
    @NotNull
    private static final String ssoProviderKey = "ssoProvider";
    @NotNull
    private static final String isNewUserKey = "isNewUser";

    public static final String getUrlKey() {
        return urlKey;
    }

    public static final String getPzuidKey() {
        return pzuidKey;
    }

    @NotNull
    public static final String getSelectedSkuKey() {
        return selectedSkuKey;
    }

    @NotNull
    public static final String getIapSuccessUrlKey() {
        return iapSuccessUrlKey;
    }

    @NotNull
    public static final String getIapErrorUrlKey() {
        return iapErrorUrlKey;
    }

    @NotNull
    public static final String getSignupUrlKey() {
        return signupUrlKey;
    }

    @NotNull
    public static final String getSsoProviderKey() {
        return ssoProviderKey;
    }

    @NotNull
    public static final String getIsNewUserKey() {
        return isNewUserKey;
    }
}
