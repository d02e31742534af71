/*
 * Adapts SsoModule.provideStreamManager to the Factory interface so the graph can obtain
 * FavoriteChannelLoader objects. The module and five providers are fixed at construction; get()
 * reads each provider anew, hands the values to the module method and rejects a null result. No
 * loader is cached here.
 */
package com.lanvonex.core.di.activity;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ConnectivityProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Asks SsoModule.provideStreamManager for a new FavoriteChannelLoader on every get().
 */
public final class StreamManagerFactory implements Factory<FavoriteChannelLoader> {
  private final SsoModule module;
  private final Provider<Context> contextProvider;
  private final Provider<LoaderManager> loaderManagerProvider;
  private final Provider<ChannelCursorExtractor> cursorExtractorProvider;
  private final Provider<SessionStore> sessionStoreProvider;
  private final Provider<ConnectivityProvider> connectivityProvider;

  public StreamManagerFactory(SsoModule module, Provider<Context> contextProvider, Provider<LoaderManager> loaderManagerProvider,
                              Provider<ChannelCursorExtractor> cursorExtractorProvider, Provider<SessionStore> sessionStoreProvider,
                              Provider<ConnectivityProvider> connectivityProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loaderManagerProvider = loaderManagerProvider;
    this.cursorExtractorProvider = cursorExtractorProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public FavoriteChannelLoader get() {
    // Provider values are read at call time, in argument order; if the module method returns null,
    // checkNotNull throws a NullPointerException carrying the message below instead of handing
    // null to the caller.
    return Preconditions.checkNotNull(module.provideStreamManager(contextProvider.get(), loaderManagerProvider.get(),
        cursorExtractorProvider.get(), sessionStoreProvider.get(), connectivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Makes a new factory per call and checks neither the module nor the providers, so a null one
   * surfaces only when get() uses it.
   */
  public static Factory<FavoriteChannelLoader> create(SsoModule module, Provider<Context> contextProvider,
                                                      Provider<LoaderManager> loaderManagerProvider,
                                                      Provider<ChannelCursorExtractor> cursorExtractorProvider,
                                                      Provider<SessionStore> sessionStoreProvider,
                                                      Provider<ConnectivityProvider> connectivityProvider) {
    return new StreamManagerFactory(module, contextProvider, loaderManagerProvider, cursorExtractorProvider, sessionStoreProvider, connectivityProvider);
  }
}
