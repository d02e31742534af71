/*
 * Builds a Facebook Graph request for the token's own user by passing the token and callback
 * straight to GraphRequest.newMeRequest, from an instance method.
 */
package com.lanvonex.core.component.login;

import android.support.annotation.Nullable;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

/**
 * Factory wrapping the creation of Facebook graph requests
 */

public class FacebookRequestFactory {

    public GraphRequest newMeRequest(@Nullable AccessToken accessToken, @Nullable GraphRequest.GraphJSONObjectCallback callback) {
        return GraphRequest.newMeRequest(accessToken, callback);
    }
}
