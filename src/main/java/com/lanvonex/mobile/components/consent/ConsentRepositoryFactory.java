/*
 * Dagger factory that builds a ConsentRepository around the API from a single provider; get
 * delegates to create, which builds a new repository on every call.
 */
package com.lanvonex.mobile.components.consent;

import com.lanvonex.core.service.retrofit.ZapiApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsentRepositoryFactory implements Factory<ConsentRepository> {
    /**
     * Always true, so the constructor stores the provider without a null test and never throws.
     */
    private static final boolean assertionsDisabled = true;
    private final Provider<ZapiApi> zapiInterfaceProvider;

    public final ConsentRepository get() {
        return create();
    }

    public ConsentRepositoryFactory(Provider<ZapiApi> zapiInterfaceProvider) {
        if (assertionsDisabled || zapiInterfaceProvider != null) {
            this.zapiInterfaceProvider = zapiInterfaceProvider;
            return;
        }
        throw new AssertionError();
    }

    public final ConsentRepository create() {
        // Queries the provider once per call.
        return new ConsentRepository(this.zapiInterfaceProvider.get());
    }

    public static Factory<ConsentRepository> create(Provider<ZapiApi> zapiInterfaceProvider) {
        return new ConsentRepositoryFactory(zapiInterfaceProvider);
    }
}
