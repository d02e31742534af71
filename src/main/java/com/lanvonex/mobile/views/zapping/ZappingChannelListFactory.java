/*
 * Dagger factory for ZappingChannelList that stores six providers and resolves each of them on
 * every get. Each call therefore constructs a new list. That list reads and observes the favorites
 * preference, registers with the channel loader and starts its own power guide request.
 */
package com.lanvonex.mobile.views.zapping;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZappingChannelListFactory implements Factory<ZappingChannelList> {
  private final Provider<AppPreferences> appPrefs;

  private final Provider<FavoriteChannelLoader> channelsDataProvider;

  private final Provider<EpgRepository> epgRepository;

  private final Provider<ConnectivityProvider> connectivityProvider;

  private final Provider<ReactivePairSupplier> subscribeOnScheduler;

  private final Provider<ReactiveSupplier> observeOnScheduler;

  /**
   * Each provider stays unresolved until get runs.
   */
  public ZappingChannelListFactory(
      Provider<AppPreferences> appPrefsProvider,
      Provider<FavoriteChannelLoader> channelsDataProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<ConnectivityProvider> connectivityProvider,
      Provider<ReactivePairSupplier> subscribeOnSchedulerProvider,
      Provider<ReactiveSupplier> observeOnSchedulerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces as an
    // exception inside get.
    assert appPrefsProvider != null;
    this.appPrefs = appPrefsProvider;
    assert channelsDataProvider != null;
    this.channelsDataProvider = channelsDataProvider;
    assert epgRepositoryProvider != null;
    this.epgRepository = epgRepositoryProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
    assert subscribeOnSchedulerProvider != null;
    this.subscribeOnScheduler = subscribeOnSchedulerProvider;
    assert observeOnSchedulerProvider != null;
    this.observeOnScheduler = observeOnSchedulerProvider;
  }

  @Override
  public ZappingChannelList get() {
    // Arguments follow the ZappingChannelList constructor order: preferences, channel loader, EPG
    // repository, connectivity, then the subscribeOn and observeOn scheduler suppliers.
    return new ZappingChannelList(
        appPrefs.get(),
        channelsDataProvider.get(),
        epgRepository.get(),
        connectivityProvider.get(),
        subscribeOnScheduler.get(),
        observeOnScheduler.get());
  }

  /**
   * Static entry point that does the same as calling the constructor, returning the factory typed
   * as Factory.
   */
  public static Factory<ZappingChannelList> provide(
      Provider<AppPreferences> appPrefsProvider,
      Provider<FavoriteChannelLoader> channelsDataProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<ConnectivityProvider> connectivityProvider,
      Provider<ReactivePairSupplier> subscribeOnSchedulerProvider,
      Provider<ReactiveSupplier> observeOnSchedulerProvider) {
    return new ZappingChannelListFactory(
        appPrefsProvider,
        channelsDataProvider,
        epgRepositoryProvider,
        connectivityProvider,
        subscribeOnSchedulerProvider,
        observeOnSchedulerProvider);
  }
}
