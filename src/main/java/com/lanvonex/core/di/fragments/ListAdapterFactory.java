/*
 * Creates a Client through FragmentModule.provideListAdapter, which passes the string "l" to the
 * constructor. It keeps the six providers rather than their values, so every get() resolves each
 * of them again and returns a freshly built Client. It mirrors EpisodeAdapterFactory field for
 * field; only the module method it calls differs.
 */
package com.lanvonex.core.di.fragments;

import com.lanvonex.core.stream.ChannelRepository;
import com.lanvonex.core.component.recording.ProgramRecordingActions;
import com.lanvonex.core.component.recording.RecordingListLoader;
import com.lanvonex.core.epg.GuideCache;
import com.lanvonex.core.network.api.client.Client;
import com.lanvonex.core.service.ServiceProvider;
import com.lanvonex.core.config.SessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ListAdapterFactory implements Factory<Client> {
  private final FragmentModule module;
  /**
   * Field names copy the module method's parameter names and do not match their types; for
   * instance, componentConfig carries ProgramRecordingActions.
   */
  private final Provider<ServiceProvider> serviceProvider;
  private final Provider<GuideCache> guideData;
  private final Provider<ChannelRepository> logger;
  private final Provider<SessionStore> appSettings;
  private final Provider<ProgramRecordingActions> componentConfig;
  private final Provider<RecordingListLoader> componentListener;

  public ListAdapterFactory(FragmentModule module,
      Provider<ServiceProvider> serviceProvider,
      Provider<GuideCache> guideData,
      Provider<ChannelRepository> logger,
      Provider<SessionStore> appSettings,
      Provider<ProgramRecordingActions> componentConfig,
      Provider<RecordingListLoader> componentListener) {
    // These asserts are skipped unless assertions are enabled, so a null normally surfaces only as
    // an exception during get().
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert guideData != null;
    this.guideData = guideData;
    assert logger != null;
    this.logger = logger;
    assert appSettings != null;
    this.appSettings = appSettings;
    assert componentConfig != null;
    this.componentConfig = componentConfig;
    assert componentListener != null;
    this.componentListener = componentListener;
  }

  @Override
  public Client get() {
    // The order here must follow provideListAdapter's parameters. A null Client is turned into a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(module.provideListAdapter(
        serviceProvider.get(), guideData.get(), logger.get(), appSettings.get(), componentConfig.get(), componentListener.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Client> create(FragmentModule module,
      Provider<ServiceProvider> serviceProvider,
      Provider<GuideCache> guideData,
      Provider<ChannelRepository> logger,
      Provider<SessionStore> appSettings,
      Provider<ProgramRecordingActions> componentConfig,
      Provider<RecordingListLoader> componentListener) {
    // Equivalent to the constructor, with the result typed as Factory<Client>.
    return new ListAdapterFactory(module, serviceProvider, guideData, logger, appSettings, componentConfig, componentListener);
  }
}
