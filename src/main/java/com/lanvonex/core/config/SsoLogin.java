package com.lanvonex.core.config;

/**
 * The brand's single sign-on login settings. A brand without SSO login returns no SsoLogin.
 */
public class SsoLogin {

    public SsoLogin() {
    }
}
