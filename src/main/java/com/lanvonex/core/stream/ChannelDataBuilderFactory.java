package com.lanvonex.core.stream;

public final class ChannelDataBuilderFactory implements a.a.b_2 {
  private static final boolean $assertionsOff;

  private final javax.a.a_2<com.lanvonex.core.provider.ConnectivityProvider> connectivityProviderProvider;

  private final javax.a.a_2<com.lanvonex.core.config.SessionStore> sessionPrefsProvider;

  @Override
  public Object get() {
    return provide();
  }

  static {
    // Always true, so neither provider is checked for null.
    $assertionsOff = true;
  }

  public ChannelDataBuilderFactory(
      javax.a.a_2<com.lanvonex.core.provider.ConnectivityProvider> connectivityProviderProvider,
      javax.a.a_2<com.lanvonex.core.config.SessionStore> sessionPrefsProvider) {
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
   * A new Builder is created on each call, with the current connectivity provider and session
   * store. The logo base URL is read later, on each build.
   */
  public ChannelData.Builder provide() {
      return new ChannelData.Builder(
      connectivityProviderProvider.get(), sessionPrefsProvider.get());
      }

  public static a.a.b_2<ChannelData.Builder> create(
      javax.a.a_2<com.lanvonex.core.provider.ConnectivityProvider> connectivityProviderProvider,
      javax.a.a_2<com.lanvonex.core.config.SessionStore> sessionPrefsProvider) {
    return new ChannelDataBuilderFactory(connectivityProviderProvider, sessionPrefsProvider);
  }
}
