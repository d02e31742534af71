// Stand-in for Login with Amazon's AuthzConstants (not served): keys of the bundles handed to the listeners.
package com.amazon.identity.auth.device.authorization.api;

public final class AuthzConstants {
    private AuthzConstants() {
    }

    public enum BUNDLE_KEY {
        TOKEN("com.amazon.identity.auth.device.authorization.token"),
        SCOPE("com.amazon.identity.auth.device.authorization.scope"),
        AUTHORIZATION_CODE("com.amazon.identity.auth.device.authorization.authorizationCode"),
        PROFILE("com.amazon.identity.auth.device.authorization.profile");

        public final String val;

        BUNDLE_KEY(String val) {
            this.val = val;
        }
    }
}
