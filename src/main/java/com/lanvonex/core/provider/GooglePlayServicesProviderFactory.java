package com.lanvonex.core.provider;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new GooglePlayServicesProvider on every get().
 */
public final class GooglePlayServicesProviderFactory implements Factory<GooglePlayServicesProvider> {
    private final Provider<Context> contextProvider;
    private final Provider<GoogleApiAvailability> googleApiAvailabilityProvider;

    public GooglePlayServicesProviderFactory(Provider<Context> contextProvider, Provider<GoogleApiAvailability> googleApiAvailabilityProvider) {
        this.contextProvider = contextProvider;
        this.googleApiAvailabilityProvider = googleApiAvailabilityProvider;
    }

    @Override
    public GooglePlayServicesProvider get() {
        return new GooglePlayServicesProvider(contextProvider.get(), googleApiAvailabilityProvider.get());
    }

    public static Factory<GooglePlayServicesProvider> create(Provider<Context> contextProvider, Provider<GoogleApiAvailability> googleApiAvailabilityProvider) {
        return new GooglePlayServicesProviderFactory(contextProvider, googleApiAvailabilityProvider);
    }
}
