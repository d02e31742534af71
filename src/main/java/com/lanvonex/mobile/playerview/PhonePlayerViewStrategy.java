/*
 * Phone layout of the player; it only stores the context it was given.
 */
package com.lanvonex.mobile.playerview;

import android.content.Context;

/**
 * Player layout for phones.
 */
public class PhonePlayerViewStrategy implements PlayerViewStrategy {
    private final Context context;

    public PhonePlayerViewStrategy(Context context) {
        this.context = context;
    }
}
