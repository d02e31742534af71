/*
 * Dagger members injector that fills the castHelper, watchManager and castController fields of a
 * ZVideoIntentReceiver from three providers, requesting a value from each provider on every
 * injectMembers call.
 */
package com.lanvonex.mobile.cast;

import com.lanvonex.core.service.retrofit.WatchManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ZVideoIntentReceiverInjector implements MembersInjector<ZVideoIntentReceiver> {
    private final Provider<CastHelper> castProvider;
    private final Provider<CastController> dataProvider;
    private final Provider<WatchManager> retrofitProvider;

    /**
     * The parameters come in the order cast, watch manager, controller, which differs from the
     * field order; create() takes them in the same order as this constructor.
     */
    public ZVideoIntentReceiverInjector(Provider<CastHelper> castProvider, Provider<WatchManager> retrofitProvider, Provider<CastController> dataProvider) {
        assert castProvider != null;
        this.castProvider = castProvider;
        assert retrofitProvider != null;
        this.retrofitProvider = retrofitProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<ZVideoIntentReceiver> create(Provider<CastHelper> castProvider, Provider<WatchManager> retrofitProvider, Provider<CastController> dataProvider) {
        return new ZVideoIntentReceiverInjector(castProvider, retrofitProvider, dataProvider);
    }

    @Override
    public void injectMembers(ZVideoIntentReceiver instance) {
        // A null receiver is rejected with an exception before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.castHelper = this.castProvider.get();
        instance.watchManager = this.retrofitProvider.get();
        instance.castController = this.dataProvider.get();
    }
}
