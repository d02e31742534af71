/*
 * Dagger factory that builds a SettingsPresenter on each get(). It pulls one instance from each of
 * nine providers, passes them to the presenter's constructor in its parameter order, then runs the
 * members injector on the new object before returning it. create is a static shortcut for the
 * constructor. No instance is cached here, so any sharing depends on how this factory is scoped or
 * wrapped.
 */
package com.lanvonex.mobile.components.settings;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.PictureInPictureProvider;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.mobile.components.consent.ConsentRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter>
{
 /**
  * Applied to each presenter right after construction, before get() returns it.
  */
 private final MembersInjector<SettingsPresenter> membersInjector;

 private final Provider<AppPreferences> settingsProvider;

 private final Provider<SessionService> serviceProvider;

 private final Provider<ProviderStore> analyticsProvider;

 private final Provider<PictureInPictureProvider> pipProvider;

 private final Provider<AppConfig> userInfoProvider;

 private final Provider<ResourceProvider> textUtilsProvider;

 private final Provider<ConsentRepository> consentRepositoryProvider;

 private final Provider<ReactivePairSupplier> ioSchedulerProvider;

 private final Provider<ReactiveSupplier> mainSchedulerProvider;

 /**
  * The assert lines run only when Java assertions are enabled at runtime. With them off, a null
  * provider is stored and fails later, at get().
  */
 public SettingsPresenter_Factory(MembersInjector<SettingsPresenter> membersInjector, Provider<AppPreferences> settingsProvider, Provider<SessionService> serviceProvider, Provider<ProviderStore> analyticsProvider, Provider<PictureInPictureProvider> pipProvider, Provider<AppConfig> userInfoProvider, Provider<ResourceProvider> textUtilsProvider, Provider<ConsentRepository> consentRepositoryProvider, Provider<ReactivePairSupplier> ioSchedulerProvider, Provider<ReactiveSupplier> mainSchedulerProvider) {
  assert membersInjector != null;
  this.membersInjector = membersInjector;
  assert settingsProvider != null;
  this.settingsProvider = settingsProvider;
  assert serviceProvider != null;
  this.serviceProvider = serviceProvider;
  assert analyticsProvider != null;
  this.analyticsProvider = analyticsProvider;
  assert pipProvider != null;
  this.pipProvider = pipProvider;
  assert userInfoProvider != null;
  this.userInfoProvider = userInfoProvider;
  assert textUtilsProvider != null;
  this.textUtilsProvider = textUtilsProvider;
  assert consentRepositoryProvider != null;
  this.consentRepositoryProvider = consentRepositoryProvider;
  assert ioSchedulerProvider != null;
  this.ioSchedulerProvider = ioSchedulerProvider;
  assert mainSchedulerProvider != null;
  this.mainSchedulerProvider = mainSchedulerProvider;
 }

 /**
  * Arguments follow the constructor's order: settings, service, analytics, picture-in-picture,
  * user info, text utilities, consent repository, then the two scheduler suppliers. Each provider
  * is called again on every get().
  */
 @Override
 public SettingsPresenter get() {  return MembersInjectors.injectMembers(membersInjector,  new SettingsPresenter(settingsProvider.get(), serviceProvider.get(), analyticsProvider.get(), pipProvider.get(), userInfoProvider.get(), textUtilsProvider.get(), consentRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get()));  }

 /**
  * Same as the constructor, but returns the result typed as Factory.
  */
 public static Factory<SettingsPresenter> create(MembersInjector<SettingsPresenter> membersInjector, Provider<AppPreferences> settingsProvider, Provider<SessionService> serviceProvider, Provider<ProviderStore> analyticsProvider, Provider<PictureInPictureProvider> pipProvider, Provider<AppConfig> userInfoProvider, Provider<ResourceProvider> textUtilsProvider, Provider<ConsentRepository> consentRepositoryProvider, Provider<ReactivePairSupplier> ioSchedulerProvider, Provider<ReactiveSupplier> mainSchedulerProvider) {  return new SettingsPresenter_Factory(membersInjector, settingsProvider, serviceProvider, analyticsProvider, pipProvider, userInfoProvider, textUtilsProvider, consentRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);  }
}
