/*
 * Produces a preview presenter by resolving thirteen providers and passing their values to
 * PlayerModule.providePreviewPlayer. The class stores the providers, not their values, so each
 * get() asks every provider again and receives a new PreviewPresenter. The argument order in get()
 * must match the module method's parameter list exactly. The static create method is an
 * alternative way to construct the factory.
 */
package com.lanvonex.core.di.app;

import android.content.Context;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.player.ImaAdsLoaderFactory;
import com.lanvonex.core.player.MediaSourceFactory;
import com.lanvonex.core.player.PlayerFactory;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.language.LanguageProvider;
import com.lanvonex.core.service.StreamController;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.config.SettingsStore;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.components.previewplayer.PreviewPresenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreviewPlayerFactory implements Factory<PreviewPresenterContract> {
  private final PlayerModule module;
  /**
   * There is one provider per presenter dependency. The names copy the module method's parameters
   * rather than describing the types they carry.
   */
  private final Provider<Context> context;
  private final Provider<SettingsStore> dataStore;
  private final Provider<SessionStore> channelSource;
  private final Provider<ResourceProvider> settingsStore;
  private final Provider<LanguageProvider> cacheStore;
  private final Provider<StreamController> serviceListener;
  private final Provider<AppPreferences> appComponent;
  private final Provider<Tracker> clock;
  private final Provider<ConnectivityProvider> sessionStore;
  private final Provider<WatchManager> apiInterceptor;
  private final Provider<PlayerFactory> guideData;
  private final Provider<MediaSourceFactory> eventLog;
  private final Provider<ImaAdsLoaderFactory> analytics;

  public PreviewPlayerFactory(PlayerModule module,
      Provider<Context> context,
      Provider<SettingsStore> dataStore,
      Provider<SessionStore> channelSource,
      Provider<ResourceProvider> settingsStore,
      Provider<LanguageProvider> cacheStore,
      Provider<StreamController> serviceListener,
      Provider<AppPreferences> appComponent,
      Provider<Tracker> clock,
      Provider<ConnectivityProvider> sessionStore,
      Provider<WatchManager> apiInterceptor,
      Provider<PlayerFactory> guideData,
      Provider<MediaSourceFactory> eventLog,
      Provider<ImaAdsLoaderFactory> analytics) {
    // Asserts run only when assertions are enabled at runtime. With them off, a null provider is
    // stored silently and fails as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert context != null;
    this.context = context;
    assert dataStore != null;
    this.dataStore = dataStore;
    assert channelSource != null;
    this.channelSource = channelSource;
    assert settingsStore != null;
    this.settingsStore = settingsStore;
    assert cacheStore != null;
    this.cacheStore = cacheStore;
    assert serviceListener != null;
    this.serviceListener = serviceListener;
    assert appComponent != null;
    this.appComponent = appComponent;
    assert clock != null;
    this.clock = clock;
    assert sessionStore != null;
    this.sessionStore = sessionStore;
    assert apiInterceptor != null;
    this.apiInterceptor = apiInterceptor;
    assert guideData != null;
    this.guideData = guideData;
    assert eventLog != null;
    this.eventLog = eventLog;
    assert analytics != null;
    this.analytics = analytics;
  }

  @Override
  public PreviewPresenterContract get() {
    // Java evaluates the arguments left to right, so the providers are called in this order. A
    // provider that throws aborts the call before any presenter is built. If the module returns
    // null, checkNotNull throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(module.providePreviewPlayer(
        context.get(), dataStore.get(), channelSource.get(), settingsStore.get(), cacheStore.get(), serviceListener.get(), appComponent.get(), clock.get(), sessionStore.get(), apiInterceptor.get(), guideData.get(), eventLog.get(), analytics.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor, but returns the result typed as Factory so callers
   * depend only on that interface.
   */
  public static Factory<PreviewPresenterContract> create(PlayerModule module,
      Provider<Context> context,
      Provider<SettingsStore> dataStore,
      Provider<SessionStore> channelSource,
      Provider<ResourceProvider> settingsStore,
      Provider<LanguageProvider> cacheStore,
      Provider<StreamController> serviceListener,
      Provider<AppPreferences> appComponent,
      Provider<Tracker> clock,
      Provider<ConnectivityProvider> sessionStore,
      Provider<WatchManager> apiInterceptor,
      Provider<PlayerFactory> guideData,
      Provider<MediaSourceFactory> eventLog,
      Provider<ImaAdsLoaderFactory> analytics) {
    return new PreviewPlayerFactory(module, context, dataStore, channelSource, settingsStore, cacheStore, serviceListener, appComponent, clock, sessionStore, apiInterceptor, guideData, eventLog, analytics);
  }
}
