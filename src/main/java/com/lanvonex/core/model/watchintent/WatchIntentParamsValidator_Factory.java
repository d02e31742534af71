/*
 * Dagger factory that builds WatchIntentParamsValidator from three providers: channel loader,
 * subscribe scheduler and observe scheduler. Each get() resolves all three at call time and
 * returns a new validator, passing them in the order that the validator's constructor expects.
 * create() only wraps the providers.
 */
package com.lanvonex.core.model.watchintent;

import dagger.internal.Factory;

import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;

import javax.inject.Provider;

public final class WatchIntentParamsValidator_Factory implements Factory<WatchIntentParamsValidator> {
	private final Provider<FavoriteChannelLoader> channelsDataProvider;

	private final Provider<ReactivePairSupplier> subscribeOnSchedulerProvider;

	private final Provider<ReactiveSupplier> observeOnSchedulerProvider;

	public WatchIntentParamsValidator_Factory(Provider<FavoriteChannelLoader> channelsDataProvider, Provider<ReactivePairSupplier> subscribeOnSchedulerProvider, Provider<ReactiveSupplier> observeOnSchedulerProvider) {
		this.channelsDataProvider = channelsDataProvider;
		this.subscribeOnSchedulerProvider = subscribeOnSchedulerProvider;
		this.observeOnSchedulerProvider = observeOnSchedulerProvider;
	}

	/**
	 * A new validator is built for each call; any reuse depends on how the providers are scoped.
	 */
	@Override
	public WatchIntentParamsValidator get() {
		return new WatchIntentParamsValidator(channelsDataProvider.get(), subscribeOnSchedulerProvider.get(), observeOnSchedulerProvider.get());
	}

	public static Factory<WatchIntentParamsValidator> create(Provider<FavoriteChannelLoader> channelsDataProvider, Provider<ReactivePairSupplier> subscribeOnSchedulerProvider, Provider<ReactiveSupplier> observeOnSchedulerProvider) {
		return new WatchIntentParamsValidator_Factory(channelsDataProvider, subscribeOnSchedulerProvider, observeOnSchedulerProvider);
	}
}
