/*
 * Dagger factory that builds a PlayerDataSourceRouter by calling the controller provider twice:
 * the first result becomes the local selector and the second the cast selector.
 */
package com.lanvonex.mobile.views.zapping;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerDataSourceRouterFactory implements Factory<PlayerDataSourceRouter> {
  private final Provider<StreamSelectionController> selectorProvider;

  public PlayerDataSourceRouterFactory(Provider<StreamSelectionController> selectorProvider) {
    assert selectorProvider != null;
    this.selectorProvider = selectorProvider;
  }

  @Override
  public PlayerDataSourceRouter get() {
    // Whether the two controllers are distinct objects depends on how the provider is scoped.
    return new PlayerDataSourceRouter(selectorProvider.get(), selectorProvider.get());
  }

  public static Factory<PlayerDataSourceRouter> provide(
      Provider<StreamSelectionController> selectorProvider) {
    return new PlayerDataSourceRouterFactory(selectorProvider);
  }
}
