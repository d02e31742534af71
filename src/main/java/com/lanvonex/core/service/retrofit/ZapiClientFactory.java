/*
 * Builds SessionService objects through Dagger's factory interface. The constructor only stores
 * twenty-four javax.inject.Provider objects. Each call to get() or newClient() asks every provider
 * for one value and passes them all, in a fixed order, to a new SessionService constructor. The
 * static create method is how a factory is made from those providers. The factory keeps no state
 * besides them, so it can be called any number of times, and the providers decide whether each new
 * SessionService gets shared or fresh dependencies.
 */
package com.lanvonex.core.service.retrofit;

import android.content.Context;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.LooperProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.ConfigProvider;
import com.lanvonex.core.provider.SettingsProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.validation.WatchRequestValidator;
import com.lanvonex.core.tvinput.ChannelStore;
import com.lanvonex.core.config.CatalogStore;
import com.lanvonex.core.config.SettingsStore;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.util.AuthCoordinator;
import com.lanvonex.core.util.SessionHelper;
import com.lanvonex.core.util.Tracker;

/**
 * The class implements the raw dagger.internal.Factory type, so get() is declared to return
 * Object; create() hands the same object back as a Factory<SessionService> for callers that need
 * the typed view.
 */
public final class ZapiClientFactory implements dagger.internal.Factory {
  /**
   * newClient matches these fields to SessionService constructor parameters by position, not by
   * name. When a dependency is added or moved, the field, the constructor parameter, the create
   * parameter and the argument in newClient must all change together in the same slot.
   */
  private final javax.inject.Provider<Context> context;
  
  private final javax.inject.Provider<ZapiApi> userProvider;
  
  private final javax.inject.Provider<SessionStore> channelRepository;
  
  private final javax.inject.Provider<AppPreferences> appPrefs;
  
  private final javax.inject.Provider<CatalogStore> accountRepository;
  
  private final javax.inject.Provider<EpgRepository> recordingRepository;
  
  private final javax.inject.Provider<SessionHelper> cacheProvider;
  
  private final javax.inject.Provider<AuthCoordinator> settingsProvider;
  
  private final javax.inject.Provider<Tracker> deviceProvider;
  
  private final javax.inject.Provider<ConnectivityProvider> sessionProvider;
  
  private final javax.inject.Provider<BroadcastManager> cookieProvider;
  
  private final javax.inject.Provider<LooperProvider> channelProvider;
  
  private final javax.inject.Provider<ZapiService.ZapiServiceStarter> zapiServiceProvider;
  
  private final javax.inject.Provider<AppConfig> serviceProvider;
  
  private final javax.inject.Provider<WatchRequestValidator> serviceConfigProvider;
  
  private final javax.inject.Provider<ConfigProvider> programProvider;
  
  private final javax.inject.Provider<SettingsProvider> streamProvider;
  
  private final javax.inject.Provider<DeviceIdentifier> deviceIdentifier;
  
  private final javax.inject.Provider<LocaleProvider> watchProvider;
  
  private final javax.inject.Provider<SettingsStore> streamRepository;
  
  private final javax.inject.Provider<ChannelStore> pinRepository;
  
  /**
   * The ZapiExceptionBuilderFactory further down can supply this provider; its get() builds a new
   * ZapiExceptionBuilder on each call.
   */
  private final javax.inject.Provider<ZapiExceptionBuilder> exceptionBuilder;
  
  private final javax.inject.Provider<ReactivePairSupplier> pinStoreProvider;
  
  private final javax.inject.Provider<ReactiveSupplier> pinProvider;
  
  @Override
  public Object get() {
    // Untyped calls through the Factory interface and direct typed calls reach the same
    // construction path. Nothing is cached here, so each call returns a new SessionService.
    return newClient();
  }
  
  /**
   * Stores the providers without calling get() on any of them, so no dependency is resolved, and
   * no dependency failure can occur, until newClient runs.
   */
  public ZapiClientFactory(javax.inject.Provider<Context> context, javax.inject.Provider<ZapiApi> userProvider, javax.inject.Provider<SessionStore> channelRepository, javax.inject.Provider<AppPreferences> appPrefs, javax.inject.Provider<CatalogStore> accountRepository, javax.inject.Provider<EpgRepository> recordingRepository, javax.inject.Provider<SessionHelper> cacheProvider, javax.inject.Provider<AuthCoordinator> settingsProvider, javax.inject.Provider<Tracker> deviceProvider, javax.inject.Provider<ConnectivityProvider> sessionProvider, javax.inject.Provider<BroadcastManager> cookieProvider, javax.inject.Provider<LooperProvider> channelProvider, javax.inject.Provider<ZapiService.ZapiServiceStarter> zapiServiceProvider, javax.inject.Provider<AppConfig> serviceProvider, javax.inject.Provider<WatchRequestValidator> serviceConfigProvider, javax.inject.Provider<ConfigProvider> programProvider, javax.inject.Provider<SettingsProvider> streamProvider, javax.inject.Provider<DeviceIdentifier> deviceIdentifier, javax.inject.Provider<LocaleProvider> watchProvider, javax.inject.Provider<SettingsStore> streamRepository, javax.inject.Provider<ChannelStore> pinRepository, javax.inject.Provider<ZapiExceptionBuilder> exceptionBuilder, javax.inject.Provider<ReactivePairSupplier> pinStoreProvider, javax.inject.Provider<ReactiveSupplier> pinProvider) {
    // These asserts are evaluated only when the JVM runs with assertions enabled. Otherwise a null
    // provider is stored as is and only shows up as a NullPointerException when newClient calls
    // get() on it.
    assert context != null;
    this.context = context;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert channelRepository != null;
    this.channelRepository = channelRepository;
    assert appPrefs != null;
    this.appPrefs = appPrefs;
    assert accountRepository != null;
    this.accountRepository = accountRepository;
    assert recordingRepository != null;
    this.recordingRepository = recordingRepository;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert deviceProvider != null;
    this.deviceProvider = deviceProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert cookieProvider != null;
    this.cookieProvider = cookieProvider;
    assert channelProvider != null;
    this.channelProvider = channelProvider;
    assert zapiServiceProvider != null;
    this.zapiServiceProvider = zapiServiceProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert serviceConfigProvider != null;
    this.serviceConfigProvider = serviceConfigProvider;
    assert programProvider != null;
    this.programProvider = programProvider;
    assert streamProvider != null;
    this.streamProvider = streamProvider;
    assert deviceIdentifier != null;
    this.deviceIdentifier = deviceIdentifier;
    assert watchProvider != null;
    this.watchProvider = watchProvider;
    assert streamRepository != null;
    this.streamRepository = streamRepository;
    assert pinRepository != null;
    this.pinRepository = pinRepository;
    assert exceptionBuilder != null;
    this.exceptionBuilder = exceptionBuilder;
    assert pinStoreProvider != null;
    this.pinStoreProvider = pinStoreProvider;
    assert pinProvider != null;
    this.pinProvider = pinProvider;
  }
  
  /**
   * Calls get() once on each provider, left to right in argument order, and passes the results
   * straight into the constructor. If any provider throws, the exception propagates and no
   * SessionService is created, though providers earlier in the list have already been asked.
   */
  public SessionService newClient() {
    // Argument order matters: each argument must line up with the constructor parameter of the
    // same type at the same position, as in the field list above.
    return new SessionService(this.context.get(), this.userProvider.get(), this.channelRepository.get(), this.appPrefs.get(), this.accountRepository.get(), this.recordingRepository.get(), this.cacheProvider.get(), this.settingsProvider.get(), this.deviceProvider.get(), this.sessionProvider.get(), this.cookieProvider.get(), this.channelProvider.get(), this.zapiServiceProvider.get(), this.serviceProvider.get(), this.serviceConfigProvider.get(), this.programProvider.get(), this.streamProvider.get(), this.deviceIdentifier.get(), this.watchProvider.get(), this.streamRepository.get(), this.pinRepository.get(), this.exceptionBuilder.get(), this.pinStoreProvider.get(), this.pinProvider.get());
  }
  
  /**
   * Static entry point that wraps the given providers in a new factory and returns it as a
   * Factory<SessionService>. It does no work besides calling the constructor, so the null checks
   * there apply here too.
   */
  public static dagger.internal.Factory<SessionService> create(javax.inject.Provider<Context> context, javax.inject.Provider<ZapiApi> userProvider, javax.inject.Provider<SessionStore> channelRepository, javax.inject.Provider<AppPreferences> appPrefs, javax.inject.Provider<CatalogStore> accountRepository, javax.inject.Provider<EpgRepository> recordingRepository, javax.inject.Provider<SessionHelper> cacheProvider, javax.inject.Provider<AuthCoordinator> settingsProvider, javax.inject.Provider<Tracker> deviceProvider, javax.inject.Provider<ConnectivityProvider> sessionProvider, javax.inject.Provider<BroadcastManager> cookieProvider, javax.inject.Provider<LooperProvider> channelProvider, javax.inject.Provider<ZapiService.ZapiServiceStarter> zapiServiceProvider, javax.inject.Provider<AppConfig> serviceProvider, javax.inject.Provider<WatchRequestValidator> serviceConfigProvider, javax.inject.Provider<ConfigProvider> programProvider, javax.inject.Provider<SettingsProvider> streamProvider, javax.inject.Provider<DeviceIdentifier> deviceIdentifier, javax.inject.Provider<LocaleProvider> watchProvider, javax.inject.Provider<SettingsStore> streamRepository, javax.inject.Provider<ChannelStore> pinRepository, javax.inject.Provider<ZapiExceptionBuilder> exceptionBuilder, javax.inject.Provider<ReactivePairSupplier> pinStoreProvider, javax.inject.Provider<ReactiveSupplier> pinProvider) {
    // Passes the providers through in the same order the constructor declares them, and a new
    // factory object is made on every call.
    return new ZapiClientFactory(context, userProvider, channelRepository, appPrefs, accountRepository, recordingRepository, cacheProvider, settingsProvider, deviceProvider, sessionProvider, cookieProvider, channelProvider, zapiServiceProvider, serviceProvider, serviceConfigProvider, programProvider, streamProvider, deviceIdentifier, watchProvider, streamRepository, pinRepository, exceptionBuilder, pinStoreProvider, pinProvider);
  }
}
