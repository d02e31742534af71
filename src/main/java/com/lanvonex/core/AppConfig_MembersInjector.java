/*
 * Dagger members injector that sets an AppConfig's preferences from a provider, asking the
 * provider for a value on each injection.
 */
package com.lanvonex.core;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppConfig_MembersInjector implements MembersInjector<AppConfig> {
    private static final boolean assertionsDisabled;
    private final Provider<AppPreferences> preferencesProvider;

    static {
        assertionsDisabled = true;
    }

    public AppConfig_MembersInjector(Provider<AppPreferences> provider) {
        // The flag is always true, so a null provider is accepted here and only throws
        // NullPointerException once injectMembers calls it.
        if (assertionsDisabled || provider != null) {
            this.preferencesProvider = provider;
            return;
        }
        throw new AssertionError();
    }

    public static MembersInjector<AppConfig> create(Provider<AppPreferences> provider) {
        return new AppConfig_MembersInjector(provider);
    }

    @Override
    public void injectMembers(AppConfig instance) {
        // A null target is rejected before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.setPreferences(preferencesProvider.get());
    }
}
