// Stand-in for Login with Amazon's AmazonAuthorizationManager (not served): authorize() grants the asked scopes at once (no sign-in screen), getToken() hands back a made-up access token for them.
package com.amazon.identity.auth.device.authorization.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.shared.APIListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AmazonAuthorizationManager {
    private static final String PREFS = "standin_amazon_auth";

    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AmazonAuthorizationManager(Context context, Bundle options) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Grants the scopes (remembered across restarts) and answers onSuccess with them. */
    public void authorize(final String[] scopes, Bundle options, final AuthorizationListener listener) {
        if (scopes == null || scopes.length == 0) {
            post(listener, null, new AuthError("No scopes requested", AuthError.ERROR_TYPE.ERROR_BAD_PARAM));
            return;
        }
        Set<String> granted = new HashSet<>(prefs.getStringSet("scopes", new HashSet<String>()));
        granted.addAll(Arrays.asList(scopes));
        prefs.edit().putStringSet("scopes", granted).putString("token", newToken()).apply();
        Bundle response = new Bundle();
        response.putStringArray(AuthzConstants.BUNDLE_KEY.SCOPE.val, scopes);
        // onCancel is never called here, while the real manager reports a sign-in the user
        // cancelled through it.
        post(listener, response, null);
    }

    /** The access token of a granted authorization covering the scopes; an error without one. */
    public void getToken(String[] scopes, APIListener listener) {
        Set<String> granted = prefs.getStringSet("scopes", new HashSet<String>());
        String token = prefs.getString("token", null);
        if (token == null || scopes == null || !granted.containsAll(Arrays.asList(scopes))) {
            post(listener, null, new AuthError("Not authorized for the requested scopes", AuthError.ERROR_TYPE.ERROR_ACCESS_DENIED));
            return;
        }
        Bundle response = new Bundle();
        response.putString(AuthzConstants.BUNDLE_KEY.TOKEN.val, token);
        post(listener, response, null);
    }

    public void clearAuthorizationState(APIListener listener) {
        prefs.edit().clear().apply();
        post(listener, new Bundle(), null);
    }

    private static String newToken() {
        return "Atza|standin-" + UUID.randomUUID();
    }

    private void post(final APIListener listener, final Bundle response, final AuthError error) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onSuccess(response);
                }
            }
        });
    }
}
