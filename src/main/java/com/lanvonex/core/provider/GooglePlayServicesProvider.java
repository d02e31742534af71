package com.lanvonex.core.provider;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import javax.inject.Inject;

/**
 * Google Play services availability for the cast session handler (built from the Context and
 * the GoogleApiAvailability; no member of it is read yet).
 */
public class GooglePlayServicesProvider {

    private final Context context;
    private final GoogleApiAvailability googleApiAvailability;

    @Inject
    public GooglePlayServicesProvider(Context context, GoogleApiAvailability googleApiAvailability) {
        this.context = context;
        this.googleApiAvailability = googleApiAvailability;
    }
}
