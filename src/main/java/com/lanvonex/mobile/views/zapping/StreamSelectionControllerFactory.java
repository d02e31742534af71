/*
 * Dagger factory that builds a StreamSelectionController from a ZappingChannelList provider. Each
 * get creates a new controller, which registers itself as a listener on the list it receives.
 */
package com.lanvonex.mobile.views.zapping;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreamSelectionControllerFactory implements Factory<StreamSelectionController> {
  private final Provider<ZappingChannelList> channelListSelectorProvider;

  public StreamSelectionControllerFactory(
      Provider<ZappingChannelList> channelListSelectorProvider) {
    // Checked only when assertions are enabled.
    assert channelListSelectorProvider != null;
    this.channelListSelectorProvider = channelListSelectorProvider;
  }

  @Override
  public StreamSelectionController get() {
    return new StreamSelectionController(channelListSelectorProvider.get());
  }

  public static Factory<StreamSelectionController> provide(
      Provider<ZappingChannelList> channelListSelectorProvider) {
    return new StreamSelectionControllerFactory(channelListSelectorProvider);
  }
}
