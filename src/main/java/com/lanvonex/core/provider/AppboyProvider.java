package com.lanvonex.core.provider;

import android.content.Context;

import com.appboy.Appboy;
import com.appboy.AppboyUser;

/**
 * Gives access to the Appboy (messaging) SDK's current user.
 */
public class AppboyProvider {

    private final Context context;

    public AppboyProvider(Context context) {
        this.context = context;
    }

    public AppboyUser getUser() {
        return Appboy.getInstance(context).getCurrentUser();
    }
}
