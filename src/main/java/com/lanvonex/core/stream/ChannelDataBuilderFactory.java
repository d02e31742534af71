/*
 * Supplies ChannelData.Builder instances, building a new one on every get from the current
 * ConnectivityProvider and SessionStore values.
 */
package com.lanvonex.core.stream;

public final class ChannelDataBuilderFactory implements dagger.internal.Factory {
  private static final boolean $assertionsOff;

  private final javax.inject.Provider<com.lanvonex.core.provider.ConnectivityProvider> connectivityProviderProvider;

  private final javax.inject.Provider<com.lanvonex.core.config.SessionStore> sessionPrefsProvider;

  @Override
  public Object get() {
    return provide();
  }

  static {
    // With this flag true the constructor's null checks never throw, so a null provider only fails
    // once provide calls get on it.
    $assertionsOff = true;
  }

  public ChannelDataBuilderFactory(
      javax.inject.Provider<com.lanvonex.core.provider.ConnectivityProvider> connectivityProviderProvider,
      javax.inject.Provider<com.lanvonex.core.config.SessionStore> sessionPrefsProvider) {
      if (!$assertionsOff && connectivityProviderProvider == null) {
        throw new AssertionError();
      }
      this.connectivityProviderProvider = connectivityProviderProvider;
      if (!$assertionsOff && sessionPrefsProvider == null) {
        throw new AssertionError();
      }
      this.sessionPrefsProvider = sessionPrefsProvider;
      }

  /**
   * Nothing is cached here: two calls give two Builder objects, each holding whatever the
   * providers return at that moment.
   */
  public ChannelData.Builder provide() {
      return new ChannelData.Builder(
      connectivityProviderProvider.get(), sessionPrefsProvider.get());
      }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static dagger.internal.Factory<ChannelData.Builder> create(
      javax.inject.Provider<com.lanvonex.core.provider.ConnectivityProvider> connectivityProviderProvider,
      javax.inject.Provider<com.lanvonex.core.config.SessionStore> sessionPrefsProvider) {
    return new ChannelDataBuilderFactory(connectivityProviderProvider, sessionPrefsProvider);
  }
}
