/*
 * Supplies a Client for injection by asking FragmentModule.provideGuideAdapter to build one from
 * six dependencies. Each dependency is held as a Provider and is read only inside provide. So each
 * get call fetches all six values again, in the order the module method takes them, and then
 * rejects a null result. create and the constructor are interchangeable ways to build the factory.
 */
package com.lanvonex.core.di.fragments;

import com.lanvonex.core.network.api.client.Client;

public final class ClientFactory implements dagger.internal.Factory {
  private static final boolean $assertionsOff;

  private final FragmentModule module;

  private final javax.inject.Provider<com.lanvonex.core.service.ServiceProvider> serviceProvider;

  private final javax.inject.Provider<com.lanvonex.core.epg.GuideCache> sourceProvider;

  private final javax.inject.Provider<com.lanvonex.core.stream.ChannelRepository> repositoryProvider;

  private final javax.inject.Provider<com.lanvonex.core.config.SessionStore> prefsProvider;

  private final javax.inject.Provider<com.lanvonex.core.component.recording.ProgramRecordingActions> componentProvider;

  private final javax.inject.Provider<com.lanvonex.core.component.recording.RecordingListLoader> clientProvider;

  /**
   * Untyped entry point from the factory interface; returns whatever provide builds.
   */
  @Override
  public Object get() {
    return provide();
  }

  static {
    // Because this flag is set to true, every null check in the constructor is skipped and a null
    // argument is stored as it is; it only shows up when provide calls get on it.
    $assertionsOff = true;
  }

  public ClientFactory(FragmentModule module,
      javax.inject.Provider<com.lanvonex.core.service.ServiceProvider> serviceProvider,
      javax.inject.Provider<com.lanvonex.core.epg.GuideCache> sourceProvider,
      javax.inject.Provider<com.lanvonex.core.stream.ChannelRepository> repositoryProvider,
      javax.inject.Provider<com.lanvonex.core.config.SessionStore> prefsProvider,
      javax.inject.Provider<com.lanvonex.core.component.recording.ProgramRecordingActions> componentProvider,
      javax.inject.Provider<com.lanvonex.core.component.recording.RecordingListLoader> clientProvider) {
      if (!$assertionsOff && module == null) {
        throw new AssertionError();
      }
      this.module = module;
      if (!$assertionsOff && serviceProvider == null) {
        throw new AssertionError();
      }
      this.serviceProvider = serviceProvider;
      if (!$assertionsOff && sourceProvider == null) {
        throw new AssertionError();
      }
      this.sourceProvider = sourceProvider;
      if (!$assertionsOff && repositoryProvider == null) {
        throw new AssertionError();
      }
      this.repositoryProvider = repositoryProvider;
      if (!$assertionsOff && prefsProvider == null) {
        throw new AssertionError();
      }
      this.prefsProvider = prefsProvider;
      if (!$assertionsOff && componentProvider == null) {
        throw new AssertionError();
      }
      this.componentProvider = componentProvider;
      if (!$assertionsOff && clientProvider == null) {
        throw new AssertionError();
      }
      this.clientProvider = clientProvider;
      }

  /**
   * Resolves serviceProvider, sourceProvider, repositoryProvider, prefsProvider, componentProvider
   * and clientProvider in that argument order. The module decides whether the resulting Client is
   * new each time, and a null return ends in a NullPointerException with the message below.
   */
  public Client provide() {
      return dagger.internal.Preconditions.checkNotNull(
      module.provideGuideAdapter(serviceProvider.get(), sourceProvider.get(), repositoryProvider.get(), prefsProvider.get(), componentProvider.get(), clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
      }

  /**
   * Static entry point that wraps the module and the six providers without resolving any of them.
   */
  public static dagger.internal.Factory<Client> create(FragmentModule module,
      javax.inject.Provider<com.lanvonex.core.service.ServiceProvider> serviceProvider,
      javax.inject.Provider<com.lanvonex.core.epg.GuideCache> sourceProvider,
      javax.inject.Provider<com.lanvonex.core.stream.ChannelRepository> repositoryProvider,
      javax.inject.Provider<com.lanvonex.core.config.SessionStore> prefsProvider,
      javax.inject.Provider<com.lanvonex.core.component.recording.ProgramRecordingActions> componentProvider,
      javax.inject.Provider<com.lanvonex.core.component.recording.RecordingListLoader> clientProvider) {
    return new ClientFactory(module, serviceProvider, sourceProvider, repositoryProvider, prefsProvider, componentProvider, clientProvider);
  }
}
