/*
 * Dagger factory for AuthenticatorProvider. It builds the object with a CookieManager from its
 * provider, then runs members injection on that instance before returning it.
 */
package com.lanvonex.core.service.retrofit;

import android.webkit.CookieManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * The members injector fills the injectable fields of each new AuthenticatorProvider after
 * construction.
 */
public final class ZapiClientProvider implements Factory<AuthenticatorProvider> {

    private final MembersInjector<AuthenticatorProvider> zapiClientProviderArg;

    private final Provider<CookieManager> cookieManagerProvider;

    @Override
    public AuthenticatorProvider get() {
        return createZapiClient();
    }
    public ZapiClientProvider(
            MembersInjector<AuthenticatorProvider> zapiClientProviderArgProvider,
            Provider<CookieManager> cookieManagerProvider) {
        assert zapiClientProviderArgProvider != null;
        this.zapiClientProviderArg = zapiClientProviderArgProvider;
        assert cookieManagerProvider != null;
        this.cookieManagerProvider = cookieManagerProvider;
    }

    /**
     * Construction comes first and field injection second, so the constructor only has the
     * CookieManager available.
     */
    public AuthenticatorProvider createZapiClient() {
        return MembersInjectors.injectMembers(
                zapiClientProviderArg,
                new AuthenticatorProvider(cookieManagerProvider.get()));
    }


    public static Factory<AuthenticatorProvider> create(
            MembersInjector<AuthenticatorProvider> zapiClientProviderArgProvider,
            Provider<CookieManager> cookieManagerProvider) {
        return new ZapiClientProvider(zapiClientProviderArgProvider, cookieManagerProvider);
    }

}
