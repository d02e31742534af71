package com.lanvonex.core.provider;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import javax.inject.Inject;

/**
 * Resolves colour resources for presenters and fragments that hold no Context of their own.
 */
public class ColorProvider {

    private final Context context;

    @Inject
    public ColorProvider(Context context) {
        this.context = context;
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
