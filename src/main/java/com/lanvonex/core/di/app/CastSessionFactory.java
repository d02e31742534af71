/*
 * Supplies a CastWrapper on demand by taking a CastController from its provider and handing it to
 * PlayerModule.provideCastSession, then rejecting a null result.
 */
package com.lanvonex.core.di.app;

import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.mobile.cast.CastController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CastSessionFactory implements Factory<CastWrapper> {
  private final PlayerModule module;
  private final Provider<CastController> castProvider;

  public CastSessionFactory(PlayerModule module, Provider<CastController> castProvider) {
    assert module != null;
    this.module = module;
    assert castProvider != null;
    this.castProvider = castProvider;
  }

  @Override
  public CastWrapper get() {
    // Nothing is cached. Each call asks the provider again and gets a new wrapper, because
    // provideCastSession constructs a new CastSessionImpl every time.
    return Preconditions.checkNotNull(
        module.provideCastSession(castProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CastWrapper> create(PlayerModule module, Provider<CastController> castProvider) {
    return new CastSessionFactory(module, castProvider);
  }
}
