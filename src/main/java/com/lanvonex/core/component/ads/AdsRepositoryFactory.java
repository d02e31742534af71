package com.lanvonex.core.component.ads;

import com.lanvonex.core.service.retrofit.SessionService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() creates a new AdsRepository from the current provider value.
 */
public final class AdsRepositoryFactory implements Factory<AdsRepository> {
    private final Provider<SessionService> sessionServiceProvider;

    public AdsRepositoryFactory(Provider<SessionService> sessionServiceProvider) {
        this.sessionServiceProvider = sessionServiceProvider;
    }

    @Override
    public AdsRepository get() {
        return new AdsRepository(sessionServiceProvider.get());
    }

    public static Factory<AdsRepository> create(Provider<SessionService> sessionServiceProvider) {
        return new AdsRepositoryFactory(sessionServiceProvider);
    }
}
