package com.lanvonex.core.provider;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Holds what is needed to ask whether Google Play services (which the Cast framework needs) are on
 * the device: the context and the GoogleApiAvailability.
 */
public class GooglePlayServicesProvider {

    private final Context context;
    private final GoogleApiAvailability googleApiAvailability;

    public GooglePlayServicesProvider(Context context, GoogleApiAvailability googleApiAvailability) {
        this.context = context;
        this.googleApiAvailability = googleApiAvailability;
    }
}
