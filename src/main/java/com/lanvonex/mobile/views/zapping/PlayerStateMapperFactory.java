/*
 * Dagger factory for PlayerStateMapper that holds providers for the view-state factory and the
 * channel loader. It resolves both on every get, so each call returns a new mapper.
 */
package com.lanvonex.mobile.views.zapping;

import com.lanvonex.core.component.player.StreamInfoViewStateFactory;
import com.lanvonex.core.loader.FavoriteChannelLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerStateMapperFactory implements Factory<PlayerStateMapper> {
  private final Provider<StreamInfoViewStateFactory> playerProvider;

  private final Provider<FavoriteChannelLoader> channelsDataProvider;

  public PlayerStateMapperFactory(
      Provider<StreamInfoViewStateFactory> playerProvider,
      Provider<FavoriteChannelLoader> channelsDataProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider fails later,
    // inside get.
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert channelsDataProvider != null;
    this.channelsDataProvider = channelsDataProvider;
  }

  @Override
  public PlayerStateMapper get() {
    // Argument order matches the PlayerStateMapper constructor: view-state factory first, channel
    // loader second.
    return new PlayerStateMapper(playerProvider.get(), channelsDataProvider.get());
  }

  public static Factory<PlayerStateMapper> provide(
      Provider<StreamInfoViewStateFactory> playerProvider,
      Provider<FavoriteChannelLoader> channelsDataProvider) {
    return new PlayerStateMapperFactory(playerProvider, channelsDataProvider);
  }
}
