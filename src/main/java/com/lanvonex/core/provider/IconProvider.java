package com.lanvonex.core.provider;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Icon;
import android.os.Build;

import javax.inject.Inject;

/**
 * Builds platform icons from drawable resources (for the picture-in-picture actions).
 */
public class IconProvider {

    @Inject
    public IconProvider() {
        /* no-op */
    }

    @TargetApi(Build.VERSION_CODES.M)
    public Icon getIcon(Activity activity, int resId) {
        return Icon.createWithResource(activity, resId);
    }
}
