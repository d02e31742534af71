/*
 * Dagger members injector for CoreApplication: it fills six package-private fields from providers
 * and then hands a CrashLoggerComposite to registerListeners, which adds the two injected loggers
 * to it. The registry is not stored on the application; it only receives those loggers. Static
 * inject methods set single fields for code that injects them one at a time.
 */
package com.lanvonex.core;

import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.util.CrashLoggerComposite;
import com.lanvonex.core.util.CrashlyticsLogger;
import com.lanvonex.core.util.HockeyAppLogger;
import com.lanvonex.core.util.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoreApplication_MembersInjector implements MembersInjector<CoreApplication> {
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<Tracker> trackingManagerProvider;
    private final Provider<AppConfig> appConfigProvider;
    private final Provider<ProviderStore> providerStoreProvider;
    private final Provider<HockeyAppLogger> sessionManagerProvider;
    private final Provider<CrashlyticsLogger> configManagerProvider;
    private final Provider<CrashLoggerComposite> listenerRegistryProvider;

    public CoreApplication_MembersInjector(Provider<AppPreferences> preferencesProvider,
                                           Provider<Tracker> trackingManagerProvider,
                                           Provider<AppConfig> appConfigProvider,
                                           Provider<ProviderStore> providerStoreProvider,
                                           Provider<HockeyAppLogger> sessionManagerProvider,
                                           Provider<CrashlyticsLogger> configManagerProvider,
                                           Provider<CrashLoggerComposite> listenerRegistryProvider) {
        // $assertionsDisabled is fixed to true below, so these null checks never throw, and a null
        // provider fails only when injectMembers calls get().
        if (!$assertionsDisabled && preferencesProvider == null) {
            throw new AssertionError();
        }
        this.preferencesProvider = preferencesProvider;
        if (!$assertionsDisabled && trackingManagerProvider == null) {
            throw new AssertionError();
        }
        this.trackingManagerProvider = trackingManagerProvider;
        if (!$assertionsDisabled && appConfigProvider == null) {
            throw new AssertionError();
        }
        this.appConfigProvider = appConfigProvider;
        if (!$assertionsDisabled && providerStoreProvider == null) {
            throw new AssertionError();
        }
        this.providerStoreProvider = providerStoreProvider;
        if (!$assertionsDisabled && sessionManagerProvider == null) {
            throw new AssertionError();
        }
        this.sessionManagerProvider = sessionManagerProvider;
        if (!$assertionsDisabled && configManagerProvider == null) {
            throw new AssertionError();
        }
        this.configManagerProvider = configManagerProvider;
        if (!$assertionsDisabled && listenerRegistryProvider == null) {
            throw new AssertionError();
        }
        this.listenerRegistryProvider = listenerRegistryProvider;
    }

    @Override
    public void injectMembers(CoreApplication instance) {
        // Rejects a null target before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.preferences = preferencesProvider.get();
        instance.trackingManager = trackingManagerProvider.get();
        instance.appConfig = appConfigProvider.get();
        instance.providerStore = providerStoreProvider.get();
        instance.sessionManager = sessionManagerProvider.get();
        instance.configManager = configManagerProvider.get();
        // Kept last because registerListeners reads sessionManager and configManager, which only
        // the two lines above set; moving it earlier would pass null loggers to addLogger.
        instance.registerListeners(listenerRegistryProvider.get());
    }

    /**
     * Returns a new injector on each call, holding the providers as given.
     */
    public static MembersInjector<CoreApplication> create(
            Provider<AppPreferences> preferencesProvider,
            Provider<Tracker> trackingManagerProvider,
            Provider<AppConfig> appConfigProvider,
            Provider<ProviderStore> providerStoreProvider,
            Provider<HockeyAppLogger> sessionManagerProvider,
            Provider<CrashlyticsLogger> configManagerProvider,
            Provider<CrashLoggerComposite> listenerRegistryProvider) {
        return new CoreApplication_MembersInjector(
                preferencesProvider,
                trackingManagerProvider,
                appConfigProvider,
                providerStoreProvider,
                sessionManagerProvider,
                configManagerProvider,
                listenerRegistryProvider);
    }

    /**
     * Each static helper calls its provider once and overwrites the field, so calling one twice
     * replaces the earlier object with whatever the provider returns next.
     */
    public static void injectPreferences(CoreApplication instance, Provider<AppPreferences> preferencesProvider) {
        instance.preferences = preferencesProvider.get();
    }

    public static void injectTrackingManager(CoreApplication instance, Provider<Tracker> trackingManagerProvider) {
        instance.trackingManager = trackingManagerProvider.get();
    }

    public static void injectAppConfig(
            CoreApplication instance,
            Provider<AppConfig> appConfigProvider) {
        instance.appConfig = appConfigProvider.get();
    }

    public static void injectProviderStore(
            CoreApplication instance,
            Provider<ProviderStore> providerStoreProvider) {
        instance.providerStore = providerStoreProvider.get();
    }

    public static void injectSessionManager(
            CoreApplication instance,
            Provider<HockeyAppLogger> sessionManagerProvider) {
        instance.sessionManager = sessionManagerProvider.get();
    }

    public static void injectConfigManager(CoreApplication instance, Provider<CrashlyticsLogger> configManagerProvider) {
        instance.configManager = configManagerProvider.get();
    }

    /**
     * Uses the logger fields already on the instance, so it must run after injectSessionManager
     * and injectConfigManager.
     */
    public static void injectListenerRegistry(
            CoreApplication instance,
            Provider<CrashLoggerComposite> listenerRegistryProvider) {
        instance.registerListeners(listenerRegistryProvider.get());
    }

    /**
     * Set to true in the static block, which turns off every constructor null check.
     */
    private static final boolean $assertionsDisabled;

    static {
        $assertionsDisabled = true;
    }
}
