/*
 * Supplies a PlayerViewStrategy by handing the Context from its provider to
 * PlayerModule.createPlayerView and rejecting a null result with a NullPointerException. Because
 * createPlayerView reads tablet_ui and constructs anew each time, every get() yields a new
 * strategy object chosen from the current resources.
 */
package com.lanvonex.core.di.activity;

import android.content.Context;
import com.lanvonex.mobile.playerview.PlayerViewStrategy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlayerViewFactory implements Factory<PlayerViewStrategy> {
  private final PlayerModule playerModule;

  private final Provider<Context> contextProvider;

  public PlayerViewFactory(
      PlayerModule playerModule,
      Provider<Context> contextProvider) {
    assert playerModule != null;
    this.playerModule = playerModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayerViewStrategy get() {
    return providePlayerView();
  }

  public PlayerViewStrategy providePlayerView() {  
    // The module method shown here always returns a new object. The null check still applies if a
    // subclass in this package overrides createPlayerView.
    return Preconditions.checkNotNull(playerModule.createPlayerView(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerViewStrategy> create(
      PlayerModule playerModule,
      Provider<Context> contextProvider) {  
    return new PlayerViewFactory(playerModule, contextProvider);
  }
}
