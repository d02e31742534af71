/*
 * Dagger factory that builds WatchIntentPresenter instances. It holds a provider for each of the
 * four constructor dependencies plus a members injector. get() asks every provider for a value,
 * constructs the presenter, then runs members injection on it. The static create method is an
 * alternative to calling the constructor.
 */
package com.lanvonex.core.player;

import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.retrofit.WatchManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class WatchIntentPresenterFactory implements Factory<WatchIntentPresenter> {
  /**
   * Applied after construction to inject any members the presenter declares.
   */
  private final MembersInjector<WatchIntentPresenter> membersInjector;

  private final Provider<WatchManager> watchManagerProvider;

  private final Provider<WatchIntentFactory> watchIntentFactoryProvider;

  private final Provider<ReactivePairSupplier> subscribeSchedulerProvider;

  private final Provider<ReactiveSupplier> observeSchedulerProvider;

  public WatchIntentPresenterFactory(
      MembersInjector<WatchIntentPresenter> membersInjector,
      Provider<WatchManager> watchManagerProvider,
      Provider<WatchIntentFactory> watchIntentFactoryProvider,
      Provider<ReactivePairSupplier> subscribeSchedulerProvider,
      Provider<ReactiveSupplier> observeSchedulerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise nulls are stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert watchManagerProvider != null;
    this.watchManagerProvider = watchManagerProvider;
    assert watchIntentFactoryProvider != null;
    this.watchIntentFactoryProvider = watchIntentFactoryProvider;
    assert subscribeSchedulerProvider != null;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    assert observeSchedulerProvider != null;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  @Override
  public WatchIntentPresenter get() {
    // Each call builds a new presenter and pulls a fresh value from every provider, so nothing is
    // cached here; the instance returned is the result of members injection on the constructed
    // presenter.
    return MembersInjectors.injectMembers(
        membersInjector,
        new WatchIntentPresenter(
            watchManagerProvider.get(),
            watchIntentFactoryProvider.get(),
            subscribeSchedulerProvider.get(),
            observeSchedulerProvider.get()));
  }

  /**
   * Static equivalent of the constructor, returned under the Factory interface.
   */
  public static Factory<WatchIntentPresenter> create(
      MembersInjector<WatchIntentPresenter> membersInjector,
      Provider<WatchManager> watchManagerProvider,
      Provider<WatchIntentFactory> watchIntentFactoryProvider,
      Provider<ReactivePairSupplier> subscribeSchedulerProvider,
      Provider<ReactiveSupplier> observeSchedulerProvider) {
    return new WatchIntentPresenterFactory(
        membersInjector,
        watchManagerProvider,
        watchIntentFactoryProvider,
        subscribeSchedulerProvider,
        observeSchedulerProvider);
  }
}
