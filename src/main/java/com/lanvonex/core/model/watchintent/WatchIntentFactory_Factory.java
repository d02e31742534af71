/*
 * Dagger factory that builds WatchIntentFactory from six injected providers. The constructor and
 * create() only store the providers. Each get() call resolves every provider at that moment and
 * constructs a new WatchIntentFactory, so any reuse of instances depends on how the providers
 * themselves are scoped. The arguments are passed positionally, so their order must match
 * WatchIntentFactory's constructor exactly: channel loader, connectivity, cast wrapper, request
 * validator, params validator, then API.
 */
package com.lanvonex.core.model.watchintent;

import dagger.internal.Factory;

import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.service.validation.WatchRequestValidator;
import com.lanvonex.core.service.retrofit.ZapiApi;

import javax.inject.Provider;

public final class WatchIntentFactory_Factory implements Factory<WatchIntentFactory> {
	private final Provider<FavoriteChannelLoader> channelsDataProvider;

	private final Provider<ConnectivityProvider> connectivityProvider;

	private final Provider<CastWrapper> castWrapperProvider;

	/**
	 * Supplies the WatchRequestValidator, used as the fourth constructor argument.
	 */
	private final Provider<WatchRequestValidator> drmProvider;

	private final Provider<WatchIntentParamsValidator> watchIntentParamsValidatorProvider;

	private final Provider<ZapiApi> zapiInterfaceProvider;

	public WatchIntentFactory_Factory(Provider<FavoriteChannelLoader> channelsDataProvider, Provider<ConnectivityProvider> connectivityProvider, Provider<CastWrapper> castWrapperProvider, Provider<WatchRequestValidator> drmProvider, Provider<WatchIntentParamsValidator> watchIntentParamsValidatorProvider, Provider<ZapiApi> zapiInterfaceProvider) {
		this.channelsDataProvider = channelsDataProvider;
		this.connectivityProvider = connectivityProvider;
		this.castWrapperProvider = castWrapperProvider;
		this.drmProvider = drmProvider;
		this.watchIntentParamsValidatorProvider = watchIntentParamsValidatorProvider;
		this.zapiInterfaceProvider = zapiInterfaceProvider;
	}

	/**
	 * No provider is resolved before this call, so a failing provider surfaces here and not at
	 * construction.
	 */
	@Override
	public WatchIntentFactory get() {
		return new WatchIntentFactory(channelsDataProvider.get(), connectivityProvider.get(), castWrapperProvider.get(), drmProvider.get(), watchIntentParamsValidatorProvider.get(), zapiInterfaceProvider.get());
	}

	/**
	 * Static entry point that only wraps the providers; nothing is resolved until get().
	 */
	public static Factory<WatchIntentFactory> create(Provider<FavoriteChannelLoader> channelsDataProvider, Provider<ConnectivityProvider> connectivityProvider, Provider<CastWrapper> castWrapperProvider, Provider<WatchRequestValidator> drmProvider, Provider<WatchIntentParamsValidator> watchIntentParamsValidatorProvider, Provider<ZapiApi> zapiInterfaceProvider) {
		return new WatchIntentFactory_Factory(channelsDataProvider, connectivityProvider, castWrapperProvider, drmProvider, watchIntentParamsValidatorProvider, zapiInterfaceProvider);
	}
}
