package com.lanvonex.core.provider;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Hands out colours from the app resources, so that presenters need no Context.
 */
public class ColorProvider {

    private final Context context;

    public ColorProvider(Context context) {
        this.context = context;
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
