/*
 * Injects fourteen fields into a ZapiService that already exists, taking each value from a
 * Provider. injectMembers has to run before the service reads any of these fields. The provider
 * field names often differ from the fields they fill, so the mapping is fixed only by the
 * assignments in injectMembers. One field gets the provider itself, not a value.
 */
package com.lanvonex.core.service;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.CatalogStore;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.SettingsProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.tvinput.ChannelStore;
import com.lanvonex.core.util.Tracker;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * The constructor parameter order is the contract that create and the calling component rely on.
 * Providers of the same type would not be caught if they were swapped.
 */
public final class ZapiService_MembersInjector implements MembersInjector<ZapiService> {
  private final Provider<AppPreferences> settingsProvider;
  private final Provider<SessionService> apiProvider;
  private final Provider<ServiceProvider> requestBuilderProvider;
  private final Provider<Tracker> jsonParserProvider;
  private final Provider<SessionStore> sessionProvider;
  private final Provider<BroadcastManager> broadcastSenderProvider;
  private final Provider<SettingsProvider> streamStoreProvider;
  private final Provider<CatalogStore> serviceConfigProvider;
  private final Provider<EpgRepository> profileStoreProvider;
  private final Provider<ReactivePairSupplier> networkMonitorProvider;
  private final Provider<AppConfig> coreComponentProvider;
  private final Provider<AndroidOsProvider> localCacheProvider;
  private final Provider<ZapiService.ZapiServiceStarter> helperProvider;
  private final Provider<ChannelStore> preferencesProvider;

  public ZapiService_MembersInjector(
      Provider<AppPreferences> settingsProvider,
      Provider<SessionService> apiProvider,
      Provider<ServiceProvider> requestBuilderProvider,
      Provider<Tracker> jsonParserProvider,
      Provider<SessionStore> sessionProvider,
      Provider<BroadcastManager> broadcastSenderProvider,
      Provider<SettingsProvider> streamStoreProvider,
      Provider<CatalogStore> serviceConfigProvider,
      Provider<EpgRepository> profileStoreProvider,
      Provider<ReactivePairSupplier> networkMonitorProvider,
      Provider<AppConfig> coreComponentProvider,
      Provider<AndroidOsProvider> localCacheProvider,
      Provider<ZapiService.ZapiServiceStarter> helperProvider,
      Provider<ChannelStore> preferencesProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider goes unnoticed
    // until injectMembers calls it.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert requestBuilderProvider != null;
    this.requestBuilderProvider = requestBuilderProvider;
    assert jsonParserProvider != null;
    this.jsonParserProvider = jsonParserProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert broadcastSenderProvider != null;
    this.broadcastSenderProvider = broadcastSenderProvider;
    assert streamStoreProvider != null;
    this.streamStoreProvider = streamStoreProvider;
    assert serviceConfigProvider != null;
    this.serviceConfigProvider = serviceConfigProvider;
    assert profileStoreProvider != null;
    this.profileStoreProvider = profileStoreProvider;
    assert networkMonitorProvider != null;
    this.networkMonitorProvider = networkMonitorProvider;
    assert coreComponentProvider != null;
    this.coreComponentProvider = coreComponentProvider;
    assert localCacheProvider != null;
    this.localCacheProvider = localCacheProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * A static shortcut that gives the same result as calling the constructor, with the same
   * parameter order.
   */
  public static MembersInjector<ZapiService> create(
      Provider<AppPreferences> settingsProvider,
      Provider<SessionService> apiProvider,
      Provider<ServiceProvider> requestBuilderProvider,
      Provider<Tracker> jsonParserProvider,
      Provider<SessionStore> sessionProvider,
      Provider<BroadcastManager> broadcastSenderProvider,
      Provider<SettingsProvider> streamStoreProvider,
      Provider<CatalogStore> serviceConfigProvider,
      Provider<EpgRepository> profileStoreProvider,
      Provider<ReactivePairSupplier> networkMonitorProvider,
      Provider<AppConfig> coreComponentProvider,
      Provider<AndroidOsProvider> localCacheProvider,
      Provider<ZapiService.ZapiServiceStarter> helperProvider,
      Provider<ChannelStore> preferencesProvider) {
    return new ZapiService_MembersInjector(
        settingsProvider,
        apiProvider,
        requestBuilderProvider,
        jsonParserProvider,
        sessionProvider,
        broadcastSenderProvider,
        streamStoreProvider,
        serviceConfigProvider,
        profileStoreProvider,
        networkMonitorProvider,
        coreComponentProvider,
        localCacheProvider,
        helperProvider,
        preferencesProvider);
  }

  @Override
  public void injectMembers(ZapiService instance) {
    // Fails fast with a clear message instead of hitting a NullPointerException on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, in this order. The service keeps those
    // objects and does not fetch them again.
    instance.settings = settingsProvider.get();
    instance.api = apiProvider.get();
    instance.serviceProvider = requestBuilderProvider.get();
    // jsonParserProvider fills the tracker field, and requestBuilderProvider above fills
    // serviceProvider. Here the names do not match the targets.
    instance.tracker = jsonParserProvider.get();
    instance.sessionStore = sessionProvider.get();
    instance.broadcastManager = broadcastSenderProvider.get();
    instance.settingsProvider = streamStoreProvider.get();
    instance.catalogStore = serviceConfigProvider.get();
    // Again the names do not match: profileStoreProvider fills programListStore,
    // networkMonitorProvider fills sessionRepository, and localCacheProvider fills
    // channelProvider.
    instance.programListStore = profileStoreProvider.get();
    instance.sessionRepository = networkMonitorProvider.get();
    instance.coreComponent = coreComponentProvider.get();
    instance.channelProvider = localCacheProvider.get();
    // The provider itself is stored, with no get(), so no starter is built during injection. The
    // service gets one each time it calls get() on launcherProvider.
    instance.launcherProvider = helperProvider;
    instance.channelStore = preferencesProvider.get();
  }
}
