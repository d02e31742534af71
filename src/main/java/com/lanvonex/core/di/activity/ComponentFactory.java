/*
 * Supplies a FavoriteChannelLoader built from five inputs: a Context, a support LoaderManager, a
 * ChannelCursorExtractor, a SessionStore and a ConnectivityProvider. It reads each input from its
 * provider and hands all five to SsoModule.provideStreamManager, then rejects a null result. The
 * constructor stores the module and providers, get() delegates to provideComponent(), and create()
 * is a static shortcut for the constructor.
 */
package com.lanvonex.core.di.activity;

import android.content.Context;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ConnectivityProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ComponentFactory implements Factory<com.lanvonex.core.loader.FavoriteChannelLoader> {
  private final SsoModule module;

  private final Provider<Context> contextProvider;

  /**
   * This provider yields the support LoaderManager, which provideStreamManager receives as its
   * second argument.
   */
  private final Provider<android.support.v4.app.LoaderManager> activityProvider;

  private final Provider<ChannelCursorExtractor> dataProvider;

  private final Provider<SessionStore> settingsProvider;

  private final Provider<ConnectivityProvider> cacheProvider;

  public ComponentFactory(
      SsoModule module,
      Provider<Context> contextProvider,
      Provider<android.support.v4.app.LoaderManager> activityProvider,
      Provider<ChannelCursorExtractor> dataProvider,
      Provider<SessionStore> settingsProvider,
      Provider<ConnectivityProvider> cacheProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later, at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public com.lanvonex.core.loader.FavoriteChannelLoader get() {
    return provideComponent();
  }

  public com.lanvonex.core.loader.FavoriteChannelLoader provideComponent() {  
    // Each call reads all five providers again, in argument order, and asks the module again.
    // Nothing is cached here, so repeated get() calls rebuild everything unless the module or the
    // providers reuse objects.
    return Preconditions.checkNotNull(
        module.provideStreamManager(
            contextProvider.get(), activityProvider.get(), dataProvider.get(), settingsProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.lanvonex.core.loader.FavoriteChannelLoader> create(
      SsoModule module,
      Provider<Context> contextProvider,
      Provider<android.support.v4.app.LoaderManager> activityProvider,
      Provider<ChannelCursorExtractor> dataProvider,
      Provider<SessionStore> settingsProvider,
      Provider<ConnectivityProvider> cacheProvider) {  
    return new ComponentFactory(module, contextProvider, activityProvider, dataProvider, settingsProvider, cacheProvider);
  }
}
