/*
 * On injectMembers, writes a freshly requested ZapiApi into the presenter's zapiApi field.
 * create() returns the same injector as the constructor.
 */
package com.lanvonex.mobile.components.detail;

import com.lanvonex.core.service.retrofit.ZapiApi;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets DetailPresenter's injected field (the API it fetches programme details with) after
 * DetailPresenterFactory has built it.
 */
public final class DetailPresenter_MembersInjector implements MembersInjector<DetailPresenter> {
    private final Provider<ZapiApi> zapiApiProvider;

    public DetailPresenter_MembersInjector(Provider<ZapiApi> zapiApiProvider) {
        this.zapiApiProvider = zapiApiProvider;
    }

    public static MembersInjector<DetailPresenter> create(Provider<ZapiApi> zapiApiProvider) {
        return new DetailPresenter_MembersInjector(zapiApiProvider);
    }

    @Override
    public void injectMembers(DetailPresenter instance) {
        // A null target fails at once with a NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked once per injection, so each presenter gets whatever the provider
        // returns at that moment.
        instance.zapiApi = zapiApiProvider.get();
    }
}
