package com.lanvonex.core.provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the shop's cookie value between visits; reset() forgets it (on logout and on a lost
 * session).
 */
public class SettingsProvider {

    private static final String PREFS_NAME = "lanvonex.settings";
    private static final String KEY_COOKIE_VALUE = "cookie_value";

    private final SharedPreferences prefs;

    public SettingsProvider(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getCookieValue() {
        return prefs.getString(KEY_COOKIE_VALUE, null);
    }

    public void setCookieValue(String value) {
        prefs.edit().putString(KEY_COOKIE_VALUE, value).apply();
    }

    public void reset() {
        prefs.edit().clear().apply();
    }
}
