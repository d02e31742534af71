package com.lanvonex.core.provider;

import android.graphics.Color;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Writes an Android colour int as a CSS colour ('rgba(r,g,b,a)'), for the guide's web page.
 */
public class ColorFormatter {

    @Inject
    public ColorFormatter() {
        /* no-op */
    }

    public String format(int color) {
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)",
                Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f);
    }
}
