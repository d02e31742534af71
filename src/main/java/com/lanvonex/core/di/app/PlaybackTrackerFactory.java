/*
 * Supplies a LoadControlFactory by calling PlayerModule.providePlaybackTracker on every get(), so
 * each call yields a new DefaultLoadControlFactory rather than a shared one.
 */
package com.lanvonex.core.di.app;

import com.lanvonex.core.player.loadcontrol.LoadControlFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlaybackTrackerFactory implements Factory<LoadControlFactory> {
  private final PlayerModule module;

  public PlaybackTrackerFactory(PlayerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoadControlFactory get() {
    // checkNotNull throws a NullPointerException with this message if the module ever returns
    // null.
    return Preconditions.checkNotNull(
        module.providePlaybackTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoadControlFactory> create(PlayerModule module) {
    return new PlaybackTrackerFactory(module);
  }
}
