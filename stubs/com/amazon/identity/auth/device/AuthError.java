// Stand-in for Login with Amazon's AuthError (not served): a failed authorization or token request.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    public enum ERROR_TYPE {
        ERROR_ACCESS_DENIED,
        ERROR_BAD_PARAM,
        ERROR_UNKNOWN
    }

    private final ERROR_TYPE type;

    public AuthError(String message, ERROR_TYPE type) {
        super(message);
        this.type = type;
    }

    public ERROR_TYPE getType() {
        return type;
    }
}
