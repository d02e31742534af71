package com.lanvonex.core.provider;

import android.content.res.Resources;
import android.net.Uri;

import com.quickline.player.R;
import com.lanvonex.core.AppPreferences;

import okhttp3.HttpUrl;

/**
 * The ZAPI server address. It is a setting: the URL stored for the selected API environment
 * (AppPreferences.getZapiUrl), else the app's default R.string.zapi_url. Read on every call, so a
 * changed environment applies to clients built afterwards.
 */
public class ServerConfig {

    private final AppPreferences appPreferences;
    private final Resources resources;

    public ServerConfig(AppPreferences appPreferences, Resources resources) {
        this.appPreferences = appPreferences;
        this.resources = resources;
    }

    private String getUrlString() {
        String url = appPreferences.getZapiUrl(appPreferences.getZapiEnvironment());
        if (url == null || url.isEmpty()) {
            url = resources.getString(R.string.zapi_url);
        }
        // Retrofit needs a base URL whose path ends in "/".
        return url.endsWith("/") ? url : url + "/";
    }

    public HttpUrl getUrl() {
        return HttpUrl.parse(getUrlString());
    }

    public Uri getBaseUri() {
        return Uri.parse(getUrlString());
    }
}
