/*
 * Gives the locale of the Context's current configuration, using the API that fits the platform
 * level, and the user's date format.
 */
package com.lanvonex.core.provider;

import android.content.Context;
import android.os.Build;

import java.text.DateFormat;
import java.util.Locale;

/**
 * The locale the app's configuration currently uses.
 */
public class LocaleProvider {

    private final Context context;

    public LocaleProvider(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public Locale getLocale() {
        // From API 24 a configuration holds a ranked list of locales, and index 0 is the primary
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        // Older platforms keep a single, deprecated locale field, which is why the warning is
        // suppressed.
        return context.getResources().getConfiguration().locale;
    }

    /**
     * The user's date format for that locale.
     */
    public DateFormat getDateFormat() {
        // This follows the device's date format setting and does not use getLocale().
        return android.text.format.DateFormat.getDateFormat(context);
    }
}
