/*
 * Holds one Provider per CastSessionHandler constructor argument. On each get() it asks every
 * provider for a value and passes the values in constructor order. The factory keeps no handler of
 * its own, so each get() returns a new handler. Whether two handlers share collaborators depends
 * only on what the providers return.
 */
package com.lanvonex.mobile.cast.session;

import android.content.res.Resources;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.GooglePlayServicesProvider;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CastSessionHandler from the providers on every get().
 */
public final class CastSessionHandlerFactory implements Factory<CastSessionHandler> {
    private final Provider<AppConfig> appConfigProvider;
    private final Provider<CastHelper> castHelperProvider;
    private final Provider<CastController> castControllerProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<GooglePlayServicesProvider> googlePlayServicesProvider;

    public CastSessionHandlerFactory(Provider<AppConfig> appConfigProvider, Provider<CastHelper> castHelperProvider,
                                     Provider<CastController> castControllerProvider, Provider<Resources> resourcesProvider,
                                     Provider<GooglePlayServicesProvider> googlePlayServicesProvider) {
        // The providers are stored unresolved, and nothing is fetched until get().
        this.appConfigProvider = appConfigProvider;
        this.castHelperProvider = castHelperProvider;
        this.castControllerProvider = castControllerProvider;
        this.resourcesProvider = resourcesProvider;
        this.googlePlayServicesProvider = googlePlayServicesProvider;
    }

    @Override
    public CastSessionHandler get() {
        // Each provider's get() runs once per call, in argument order: config, helper, controller,
        // resources, Play services.
        return new CastSessionHandler(appConfigProvider.get(), castHelperProvider.get(), castControllerProvider.get(),
                resourcesProvider.get(), googlePlayServicesProvider.get());
    }

    /**
     * Same result as the constructor, but the return type is the Factory interface.
     */
    public static Factory<CastSessionHandler> create(Provider<AppConfig> appConfigProvider, Provider<CastHelper> castHelperProvider,
                                                     Provider<CastController> castControllerProvider, Provider<Resources> resourcesProvider,
                                                     Provider<GooglePlayServicesProvider> googlePlayServicesProvider) {
        return new CastSessionHandlerFactory(appConfigProvider, castHelperProvider, castControllerProvider,
                resourcesProvider, googlePlayServicesProvider);
    }
}
