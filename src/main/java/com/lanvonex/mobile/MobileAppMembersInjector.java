/*
 * Fills the dependency fields of a MobileApp instance for Dagger from nine javax.inject providers
 * that the constructor or the static create method receives. injectMembers first hands seven
 * providers to CoreApplication_MembersInjector's static inject methods, which set the fields
 * declared on the core application class. It then sets the two fields MobileApp declares itself by
 * calling get() on the remaining two providers. One injector can be reused: it keeps only the
 * providers, so each injectMembers call asks them again for values.
 */
package com.lanvonex.mobile;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.util.CrashLoggerComposite;
import com.lanvonex.core.util.HockeyAppLogger;
import com.lanvonex.core.util.Tracker;

public final class MobileAppMembersInjector implements dagger.MembersInjector<MobileApp> {
  /**
   * Read by every null guard in the constructor; the static block below fixes it at true.
   */
  private static final boolean $assertionsOff;
  private final javax.inject.Provider<com.lanvonex.core.AppPreferences> preferencesProvider;
  private final javax.inject.Provider<Tracker> trackerProvider;
  private final javax.inject.Provider<AppConfig> appConfigProvider;
  private final javax.inject.Provider<ProviderStore> providerStoreProvider;
  private final javax.inject.Provider<HockeyAppLogger> hockeyAppLoggerProvider;
  private final javax.inject.Provider<com.lanvonex.core.util.CrashlyticsLogger> crashlyticsLoggerProvider;
  private final javax.inject.Provider<CrashLoggerComposite> crashLoggerCompositeProvider;
  private final javax.inject.Provider<NotificationChannelsSetup> notificationChannelsSetupProvider;
  private final javax.inject.Provider<com.lanvonex.core.component.initializer.ComponentInitializer>
      componentInitializerProvider;
  static {
    // With the flag true, each "!$assertionsOff && ..." guard short-circuits at its first operand,
    // so no AssertionError branch is taken and each provider is stored exactly as passed, null
    // included.
    $assertionsOff = true;
  }
  /**
   * Stores each provider unchanged; none is called here, so nothing is created until injectMembers
   * runs.
   */
  public MobileAppMembersInjector(
      javax.inject.Provider<com.lanvonex.core.AppPreferences> preferencesProvider,
      javax.inject.Provider<Tracker> trackerProvider,
      javax.inject.Provider<AppConfig> appConfigProvider,
      javax.inject.Provider<ProviderStore> providerStoreProvider,
      javax.inject.Provider<HockeyAppLogger> hockeyAppLoggerProvider,
      javax.inject.Provider<com.lanvonex.core.util.CrashlyticsLogger> crashlyticsLoggerProvider,
      javax.inject.Provider<CrashLoggerComposite> crashLoggerCompositeProvider,
      javax.inject.Provider<NotificationChannelsSetup> notificationChannelsSetupProvider,
      javax.inject.Provider<com.lanvonex.core.component.initializer.ComponentInitializer>
          componentInitializerProvider) {
    // Each guard sits before its own assignment, so if the flag were false the first null provider
    // in argument order would stop construction before any later field is set.
    if (!$assertionsOff && preferencesProvider == null) {
      throw new AssertionError();
    }
    this.preferencesProvider = preferencesProvider;
    if (!$assertionsOff && trackerProvider == null) {
      throw new AssertionError();
    }
    this.trackerProvider = trackerProvider;
    if (!$assertionsOff && appConfigProvider == null) {
      throw new AssertionError();
    }
    this.appConfigProvider = appConfigProvider;
    if (!$assertionsOff && providerStoreProvider == null) {
      throw new AssertionError();
    }
    this.providerStoreProvider = providerStoreProvider;
    if (!$assertionsOff && hockeyAppLoggerProvider == null) {
      throw new AssertionError();
    }
    this.hockeyAppLoggerProvider = hockeyAppLoggerProvider;
    if (!$assertionsOff && crashlyticsLoggerProvider == null) {
      throw new AssertionError();
    }
    this.crashlyticsLoggerProvider = crashlyticsLoggerProvider;
    if (!$assertionsOff && crashLoggerCompositeProvider == null) {
      throw new AssertionError();
    }
    this.crashLoggerCompositeProvider = crashLoggerCompositeProvider;
    if (!$assertionsOff && notificationChannelsSetupProvider == null) {
      throw new AssertionError();
    }
    this.notificationChannelsSetupProvider = notificationChannelsSetupProvider;
    if (!$assertionsOff && componentInitializerProvider == null) {
      throw new AssertionError();
    }
    this.componentInitializerProvider = componentInitializerProvider;
  }

  /**
   * Static entry point with the same argument order as the constructor; it only forwards, so
   * swapping two same-typed arguments here would silently swap the injected values.
   */
  public static dagger.MembersInjector<MobileApp> create(
      javax.inject.Provider<com.lanvonex.core.AppPreferences> preferencesProvider,
      javax.inject.Provider<Tracker> trackerProvider,
      javax.inject.Provider<AppConfig> appConfigProvider,
      javax.inject.Provider<ProviderStore> providerStoreProvider,
      javax.inject.Provider<HockeyAppLogger> hockeyAppLoggerProvider,
      javax.inject.Provider<com.lanvonex.core.util.CrashlyticsLogger> crashlyticsLoggerProvider,
      javax.inject.Provider<CrashLoggerComposite> crashLoggerCompositeProvider,
      javax.inject.Provider<NotificationChannelsSetup> notificationChannelsSetupProvider,
      javax.inject.Provider<com.lanvonex.core.component.initializer.ComponentInitializer>
          componentInitializerProvider) {
    return new MobileAppMembersInjector(preferencesProvider, trackerProvider,
        appConfigProvider, providerStoreProvider, hockeyAppLoggerProvider,
        crashlyticsLoggerProvider, crashLoggerCompositeProvider,
        notificationChannelsSetupProvider, componentInitializerProvider);
  }

  @Override
  public void injectMembers(MobileApp instance) {
    // Fails fast with a message before any provider is touched, so a null target never leaves
    // partly created dependencies behind.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The seven core fields go first, each through the base class's static helper, and the helper
    // receives the Provider itself rather than a value. The pairing follows the helper names as
    // written: hockeyAppLoggerProvider feeds injectSessionManager, crashlyticsLoggerProvider feeds
    // injectConfigManager, and crashLoggerCompositeProvider feeds injectListenerRegistry.
    com.lanvonex.core.CoreApplication_MembersInjector.injectPreferences(instance, preferencesProvider);
    com.lanvonex.core.CoreApplication_MembersInjector.injectTrackingManager(instance, trackerProvider);
    com.lanvonex.core.CoreApplication_MembersInjector.injectAppConfig(instance, appConfigProvider);
    com.lanvonex.core.CoreApplication_MembersInjector.injectProviderStore(instance, providerStoreProvider);
    com.lanvonex.core.CoreApplication_MembersInjector.injectSessionManager(instance, hockeyAppLoggerProvider);
    com.lanvonex.core.CoreApplication_MembersInjector.injectConfigManager(instance, crashlyticsLoggerProvider);
    com.lanvonex.core.CoreApplication_MembersInjector.injectListenerRegistry(instance, crashLoggerCompositeProvider);
    // The subclass's own fields are set only after the base fields. Each call invokes get() once
    // per field, so a provider that is not scoped yields a new NotificationChannelsSetup and
    // ComponentInitializer for every injected instance.
    instance.appStarter = notificationChannelsSetupProvider.get();
    instance.componentInitializer = componentInitializerProvider.get();
  }
}
