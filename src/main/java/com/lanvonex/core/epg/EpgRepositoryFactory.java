/*
 * Dagger factory that builds a new EpgRepository on each get() call, taking one value from each of
 * its three providers per call.
 */
package com.lanvonex.core.epg;

import com.lanvonex.core.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpgRepositoryFactory implements Factory<EpgRepository> {
    private final Provider<EpgDao> epgDaoProvider;
    private final Provider<AppPreferences> appPrefsProvider;
    private final Provider<EpgConverter> epgConverterProvider;

    public EpgRepositoryFactory(Provider<EpgDao> epgDaoProvider, Provider<AppPreferences> appPrefsProvider, Provider<EpgConverter> epgConverterProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider
        // fails later, inside get().
        assert epgDaoProvider != null;
        this.epgDaoProvider = epgDaoProvider;
        assert appPrefsProvider != null;
        this.appPrefsProvider = appPrefsProvider;
        assert epgConverterProvider != null;
        this.epgConverterProvider = epgConverterProvider;
    }

    @Override
    public EpgRepository get() {
        // Whether the DAO, preferences and converter are shared between repositories depends on
        // the providers, since get() simply asks each one for a value.
        return new EpgRepository(epgDaoProvider.get(), appPrefsProvider.get(), epgConverterProvider.get());
    }

    /**
     * Static alternative to the constructor; it returns a new factory on each call.
     */
    public static Factory<EpgRepository> create(Provider<EpgDao> epgDaoProvider, Provider<AppPreferences> appPrefsProvider, Provider<EpgConverter> epgConverterProvider) {
        return new EpgRepositoryFactory(epgDaoProvider, appPrefsProvider, epgConverterProvider);
    }
}
