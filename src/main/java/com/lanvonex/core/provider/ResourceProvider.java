package com.lanvonex.core.provider;

import com.quickline.player.R;

import android.content.res.Resources;
import android.text.TextUtils;

import com.lanvonex.core.config.SettingsStore;

import java.util.Locale;

/**
 * Hands out strings and plurals from the app resources, and the small text checks presenters use,
 * so that presenters need no Context.
 */
public class ResourceProvider {

    private final Resources resources;
    private final ConfigProvider configProvider;
    private final SettingsStore settingsStore;

    public ResourceProvider(Resources resources, ConfigProvider configProvider, SettingsStore settingsStore) {
        this.resources = resources;
        this.configProvider = configProvider;
        this.settingsStore = settingsStore;
    }

    public String getString(int resId) {
        return resources.getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }

    public String getQuantityString(int resId, int quantity, Object... formatArgs) {
        return resources.getQuantityString(resId, quantity, formatArgs);
    }

    /**
     * Formats the string resource resId with the given arguments.
     */
    public String formatString(int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }

    /**
     * Formats a format pattern with the given arguments, in the default locale.
     */
    public String formatString(String format, Object... formatArgs) {
        return String.format(Locale.getDefault(), format, formatArgs);
    }

    /**
     * The string resource resId with suffix appended.
     */
    public String getStringWithSuffix(int resId, String suffix) {
        return resources.getString(resId) + suffix;
    }

    /**
     * The app records no last successful SSO provider, so there is none to name.
     */
    public String getLastSsoProvider() {
        return null;
    }

    /**
     * An error message is a network error when it is the app's no-connection message.
     */
    public boolean isNetworkError(String errorMessage) {
        return errorMessage != null && errorMessage.equals(getString(R.string.no_connection_message));
    }

    public boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
