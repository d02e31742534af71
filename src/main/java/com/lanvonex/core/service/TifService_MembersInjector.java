/*
 * Members injector for TifService. It holds one Provider per injected field. On injectMembers it
 * calls each provider's get() once and stores the result in the matching field of the given
 * service. create() only wraps the constructor, so both paths give the same injector.
 */
package com.lanvonex.core.service;

import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.retrofit.SessionService;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the @Inject fields of an existing TifService from providers. The service itself is not
 * constructed here.
 */
public final class TifService_MembersInjector implements MembersInjector<TifService> {
  /**
   * Kept as providers rather than values, so each injectMembers call asks for a fresh get().
   * Whether that yields a new object or a shared one depends on the binding behind each provider.
   */
  private final Provider<EpgRepository> epgRepositoryProvider;
  private final Provider<ReactivePairSupplier> subscribeOnSchedulerProvider;
  private final Provider<ReactiveSupplier> observeOnSchedulerProvider;
  private final Provider<SessionService> zapiClientProvider;
  private final Provider<ZapiService.ZapiServiceStarter> zapiServiceStartActionProvider;

  public TifService_MembersInjector(
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<ReactivePairSupplier> subscribeOnSchedulerProvider,
      Provider<ReactiveSupplier> observeOnSchedulerProvider,
      Provider<SessionService> zapiClientProvider,
      Provider<ZapiService.ZapiServiceStarter> zapiServiceStartActionProvider) {
    this.epgRepositoryProvider = epgRepositoryProvider;
    this.subscribeOnSchedulerProvider = subscribeOnSchedulerProvider;
    this.observeOnSchedulerProvider = observeOnSchedulerProvider;
    this.zapiClientProvider = zapiClientProvider;
    this.zapiServiceStartActionProvider = zapiServiceStartActionProvider;
  }

  /**
   * Returns the injector under its MembersInjector interface type. The arguments are passed
   * through unchanged, in the same order as the constructor's.
   */
  public static MembersInjector<TifService> create(
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<ReactivePairSupplier> subscribeOnSchedulerProvider,
      Provider<ReactiveSupplier> observeOnSchedulerProvider,
      Provider<SessionService> zapiClientProvider,
      Provider<ZapiService.ZapiServiceStarter> zapiServiceStartActionProvider) {
    return new TifService_MembersInjector(epgRepositoryProvider, subscribeOnSchedulerProvider,
        observeOnSchedulerProvider, zapiClientProvider, zapiServiceStartActionProvider);
  }

  @Override
  public void injectMembers(TifService instance) {
    // Fails before touching any provider, so no get() runs for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must not be private in TifService, and this class
    // must stay in the same package. If a provider throws, the fields after it stay unset.
    instance.epgRepository = epgRepositoryProvider.get();
    instance.subscribeOnScheduler = subscribeOnSchedulerProvider.get();
    instance.observeOnScheduler = observeOnSchedulerProvider.get();
    instance.zapiClient = zapiClientProvider.get();
    instance.zapiServiceStartAction = zapiServiceStartActionProvider.get();
  }
}
