package com.lanvonex.core.model;

/**
 * Single sign-on providers; id is the path segment of zapi/v2/account/login/{sso}.
 */
public enum SsoProvider {
    FACEBOOK("facebook"),
    GOOGLE("google"),
    AMAZON("amazon");

    public final String id;

    SsoProvider(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
