/*
 * Assembles a Tracker from thirteen injected providers. Each get() resolves every provider once
 * and passes the results, in a fixed order, to a new Tracker. Nothing is cached, so every call
 * yields a separate Tracker built from freshly resolved dependencies. create() only wraps the same
 * providers in a new factory.
 */
package com.lanvonex.core.util;

import android.content.Context;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.component.recording.RecordingListLoader;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.network.NetworkClient;
import com.lanvonex.core.provider.AppboyProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.stream.ChannelRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackerFactory implements Factory<Tracker> {
  /**
   * Because this is true, every assert in the constructor is satisfied even for a null provider. A
   * null surfaces only when provideInstance dereferences it.
   */
  private static final boolean assertionsOff = true;
  private final Provider<Context> contextProvider;
  /**
   * Supplies the SessionStore, passed as Tracker's second argument.
   */
  private final Provider<SessionStore> configProvider;
  /**
   * Supplies the AppPreferences, passed as the third argument.
   */
  private final Provider<AppPreferences> sessionProvider;
  private final Provider<AppConfig> appConfigProvider;
  /**
   * Supplies the ResourceProvider, passed as the fifth argument.
   */
  private final Provider<ResourceProvider> settingsProvider;
  /**
   * Supplies the AppboyProvider, passed as the sixth argument.
   */
  private final Provider<AppboyProvider> storeProvider;
  private final Provider<DeviceIdentifier> deviceIdProvider;
  /**
   * Supplies the ReactivePairSupplier, passed as the eighth argument.
   */
  private final Provider<ReactivePairSupplier> recordingStoreProvider;
  /**
   * Supplies the ReactiveSupplier, passed as the ninth argument.
   */
  private final Provider<ReactiveSupplier> userStoreProvider;
  private final Provider<NetworkClient> networkProvider;
  /**
   * Supplies the ChannelRepository, passed as the eleventh argument.
   */
  private final Provider<ChannelRepository> storageProvider;
  /**
   * Supplies the RecordingListLoader, passed as the twelfth argument.
   */
  private final Provider<RecordingListLoader> playbackProvider;
  /**
   * Supplies the AnalyticsTrackerProvider, passed last.
   */
  private final Provider<AnalyticsTrackerProvider> uiProvider;

  /**
   * The parameter order here is the order in which provideInstance hands the resolved values to
   * Tracker. Keep the two aligned when adding or moving a dependency.
   */
  public TrackerFactory(
      Provider<Context> contextProvider,
      Provider<SessionStore> configProvider,
      Provider<AppPreferences> sessionProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ResourceProvider> settingsProvider,
      Provider<AppboyProvider> storeProvider,
      Provider<DeviceIdentifier> deviceIdProvider,
      Provider<ReactivePairSupplier> recordingStoreProvider,
      Provider<ReactiveSupplier> userStoreProvider,
      Provider<NetworkClient> networkProvider,
      Provider<ChannelRepository> storageProvider,
      Provider<RecordingListLoader> playbackProvider,
      Provider<AnalyticsTrackerProvider> uiProvider) {
    // Each provider is checked and then stored in the field of the same position; the check never
    // rejects anything while assertionsOff is true.
    assert (assertionsOff || contextProvider != null);
    this.contextProvider = contextProvider;
    assert (assertionsOff || configProvider != null);
    this.configProvider = configProvider;
    assert (assertionsOff || sessionProvider != null);
    this.sessionProvider = sessionProvider;
    assert (assertionsOff || appConfigProvider != null);
    this.appConfigProvider = appConfigProvider;
    assert (assertionsOff || settingsProvider != null);
    this.settingsProvider = settingsProvider;
    assert (assertionsOff || storeProvider != null);
    this.storeProvider = storeProvider;
    assert (assertionsOff || deviceIdProvider != null);
    this.deviceIdProvider = deviceIdProvider;
    assert (assertionsOff || recordingStoreProvider != null);
    this.recordingStoreProvider = recordingStoreProvider;
    assert (assertionsOff || userStoreProvider != null);
    this.userStoreProvider = userStoreProvider;
    assert (assertionsOff || networkProvider != null);
    this.networkProvider = networkProvider;
    assert (assertionsOff || storageProvider != null);
    this.storageProvider = storageProvider;
    assert (assertionsOff || playbackProvider != null);
    this.playbackProvider = playbackProvider;
    assert (assertionsOff || uiProvider != null);
    this.uiProvider = uiProvider;
  }

  @Override
  public Tracker get() {
    return provideInstance();
  }

  /**
   * Calls each provider's get() exactly once per Tracker, from context through the analytics
   * tracker provider, in constructor order. A provider that creates new objects on each call
   * therefore gives every Tracker its own instance.
   */
  public Tracker provideInstance() {
    return new Tracker(
        contextProvider.get(),
        configProvider.get(),
        sessionProvider.get(),
        appConfigProvider.get(),
        settingsProvider.get(),
        storeProvider.get(),
        deviceIdProvider.get(),
        recordingStoreProvider.get(),
        userStoreProvider.get(),
        networkProvider.get(),
        storageProvider.get(),
        playbackProvider.get(),
        uiProvider.get());
  }

  /**
   * Static entry point that takes the same thirteen providers in the same order as the constructor
   * and returns them wrapped as a Factory<Tracker>.
   */
  public static Factory<Tracker> create(
      Provider<Context> contextProvider,
      Provider<SessionStore> configProvider,
      Provider<AppPreferences> sessionProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<ResourceProvider> settingsProvider,
      Provider<AppboyProvider> storeProvider,
      Provider<DeviceIdentifier> deviceIdProvider,
      Provider<ReactivePairSupplier> recordingStoreProvider,
      Provider<ReactiveSupplier> userStoreProvider,
      Provider<NetworkClient> networkProvider,
      Provider<ChannelRepository> storageProvider,
      Provider<RecordingListLoader> playbackProvider,
      Provider<AnalyticsTrackerProvider> uiProvider) {
    return new TrackerFactory(
        contextProvider,
        configProvider,
        sessionProvider,
        appConfigProvider,
        settingsProvider,
        storeProvider,
        deviceIdProvider,
        recordingStoreProvider,
        userStoreProvider,
        networkProvider,
        storageProvider,
        playbackProvider,
        uiProvider);
  }
}
