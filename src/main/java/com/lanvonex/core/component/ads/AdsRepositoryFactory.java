/*
 * Dagger factory that builds a new AdsRepository on every get(), keeping no instance between
 * calls.
 */
package com.lanvonex.core.component.ads;

import com.lanvonex.core.service.retrofit.ZapiApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() creates a new AdsRepository from the current provider value.
 */
public final class AdsRepositoryFactory implements Factory<AdsRepository> {
    private final Provider<ZapiApi> apiProvider;

    public AdsRepositoryFactory(Provider<ZapiApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public AdsRepository get() {
        // Reads the provider on each call, so every repository gets whatever ZapiApi the provider
        // hands out at that moment.
        return new AdsRepository(apiProvider.get());
    }

    public static Factory<AdsRepository> create(Provider<ZapiApi> apiProvider) {
        return new AdsRepositoryFactory(apiProvider);
    }
}
