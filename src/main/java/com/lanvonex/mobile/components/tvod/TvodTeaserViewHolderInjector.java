/*
 * Sets four fields on a TvodTeaserViewHolder from providers stored at construction. Each provider
 * is resolved once per injectMembers call, and the constructor's asserts run only when assertions
 * are enabled.
 */
package com.lanvonex.mobile.components.tvod;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.util.TvodFilmHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TvodTeaserViewHolderInjector implements MembersInjector<TvodTeaserViewHolder> {
    private final Provider<SessionStore> configProvider;
    private final Provider<ResourceProvider> preferencesProvider;
    private final Provider<AndroidOsProvider> cacheProvider;
    private final Provider<TvodFilmHelper> settingsProvider;

    public TvodTeaserViewHolderInjector(Provider<SessionStore> configProvider, Provider<ResourceProvider> preferencesProvider, Provider<AndroidOsProvider> cacheProvider, Provider<TvodFilmHelper> settingsProvider) {
        assert configProvider != null;
        this.configProvider = configProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<TvodTeaserViewHolder> create(Provider<SessionStore> configProvider, Provider<ResourceProvider> preferencesProvider, Provider<AndroidOsProvider> cacheProvider, Provider<TvodFilmHelper> settingsProvider) {
        return new TvodTeaserViewHolderInjector(configProvider, preferencesProvider, cacheProvider, settingsProvider);
    }

    @Override
    public void injectMembers(TvodTeaserViewHolder instance) {
        // A null holder is rejected before any provider is resolved.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Pairs by type: SessionStore goes to configuration, ResourceProvider to stringChecker,
        // AndroidOsProvider to deviceInfo, and TvodFilmHelper to tvodHelper.
        instance.configuration = configProvider.get();
        instance.stringChecker = preferencesProvider.get();
        instance.deviceInfo = cacheProvider.get();
        instance.tvodHelper = settingsProvider.get();
    }
}
