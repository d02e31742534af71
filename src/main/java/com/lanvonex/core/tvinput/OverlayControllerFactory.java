/*
 * Builds ChannelStore instances for dependency injection. The six providers are captured once at
 * construction, and each get call pulls one value from every provider and passes them to a new
 * ChannelStore. The static create method and the constructor take the same providers in the same
 * order, and createController keeps that order when it calls the ChannelStore constructor.
 */
package com.lanvonex.core.tvinput;

import android.content.ContentResolver;
import android.content.Context;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ConnectivityProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OverlayControllerFactory implements Factory<ChannelStore> {
  /**
   * Fixed at true, so every null check in the constructor is skipped; a null provider is stored as
   * given and only fails when createController calls get on it.
   */
  private static final boolean ASSERTIONS_OFF;

  static {
    ASSERTIONS_OFF = true;
  }

  private final Provider<Context> contextProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<ChannelCursorExtractor> channelsProvider;

  private final Provider<ConnectivityProvider> watchProvider;

  private final Provider<OverlayListener> listenerProvider;

  private final Provider<SessionStore> clockProvider;

  @Override
  public ChannelStore get() {
    // Delegates to createController, so each call builds a new ChannelStore rather than returning
    // a cached one.
    return createController();
  }

  public OverlayControllerFactory(
      Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<ChannelCursorExtractor> channelsProvider,
      Provider<ConnectivityProvider> watchProvider,
      Provider<OverlayListener> listenerProvider,
      Provider<SessionStore> clockProvider) {
    if (!ASSERTIONS_OFF && contextProvider == null) {
      throw new AssertionError();
    }
    this.contextProvider = contextProvider;
    if (!ASSERTIONS_OFF && contentResolverProvider == null) {
      throw new AssertionError();
    }
    this.contentResolverProvider = contentResolverProvider;
    if (!ASSERTIONS_OFF && channelsProvider == null) {
      throw new AssertionError();
    }
    this.channelsProvider = channelsProvider;
    if (!ASSERTIONS_OFF && watchProvider == null) {
      throw new AssertionError();
    }
    this.watchProvider = watchProvider;
    if (!ASSERTIONS_OFF && listenerProvider == null) {
      throw new AssertionError();
    }
    this.listenerProvider = listenerProvider;
    if (!ASSERTIONS_OFF && clockProvider == null) {
      throw new AssertionError();
    }
    this.clockProvider = clockProvider;
  }

  public ChannelStore createController() {
    // Argument order must match the ChannelStore constructor: Context, ContentResolver,
    // ChannelCursorExtractor, ConnectivityProvider, OverlayListener, then SessionStore; each
    // provider's get runs once per call.
    return new ChannelStore(
        contextProvider.get(),
        contentResolverProvider.get(),
        channelsProvider.get(),
        watchProvider.get(),
        listenerProvider.get(),
        clockProvider.get());
  }

  public static Factory<ChannelStore> create(
      Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<ChannelCursorExtractor> channelsProvider,
      Provider<ConnectivityProvider> watchProvider,
      Provider<OverlayListener> listenerProvider,
      Provider<SessionStore> clockProvider) {
    // Only wraps the providers; nothing is resolved until get is called.
    return new OverlayControllerFactory(
        contextProvider,
        contentResolverProvider,
        channelsProvider,
        watchProvider,
        listenerProvider,
        clockProvider);
  }
}
