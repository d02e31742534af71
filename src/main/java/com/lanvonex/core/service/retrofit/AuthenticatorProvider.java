/*
 * Bridges java.net cookie handling to WebView's CookieManager. get reads the stored cookies for a
 * URI and returns them as one Cookie request header. put writes each Set-Cookie or Set-Cookie2
 * response value back into that same store.
 */
package com.lanvonex.core.service.retrofit;

import android.webkit.CookieManager;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shares the session cookies between the HTTP client and the WebViews: a java.net CookieHandler
 * whose store is WebView's CookieManager.
 */
public class AuthenticatorProvider extends CookieHandler {

    private final CookieManager cookieManager;

    public AuthenticatorProvider(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        // An empty map, never null, is returned when nothing is stored, so the client then adds no
        // Cookie header.
        Map<String, List<String>> result = new HashMap<>();
        // getCookie gives all cookies for the URL joined in one string, such as "a=1; b=2", so a
        // single header value carries them all.
        String cookies = cookieManager.getCookie(uri.toString());
        if (cookies != null && !cookies.isEmpty()) {
            result.put("Cookie", Collections.singletonList(cookies));
        }
        return result;
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        String url = uri.toString();
        for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
            String key = entry.getKey();
            // Header names are compared case-insensitively, and a null key, such as the
            // status-line entry HttpURLConnection keeps, is skipped.
            if (key != null && (key.equalsIgnoreCase("Set-Cookie") || key.equalsIgnoreCase("Set-Cookie2"))) {
                for (String value : new ArrayList<>(entry.getValue())) {
                    // setCookie takes one cookie string per call, so each header value is stored
                    // separately.
                    cookieManager.setCookie(url, value);
                }
            }
        }
    }
}
