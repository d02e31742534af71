/*
 * Injects a TvodFragment: the first three providers go to BaseFragmentMembersInjector for the
 * inherited tracking, broadcast and registry fields, and the other four are read with get() into
 * the fragment's own fields. create and the constructor take the seven providers in the same
 * order. injectMembers reads the four direct providers again on every call, so re-injecting a
 * fragment replaces all four directly set fields.
 */
package com.lanvonex.mobile.fragments;

import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.util.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TvodFragmentInjector implements MembersInjector<TvodFragment> {
    /**
     * Field names do not follow the provider types: settingsProvider supplies Tracker,
     * userProvider BroadcastManager and sessionProvider ProviderStore.
     */
    private final Provider<Tracker> settingsProvider;
    private final Provider<BroadcastManager> userProvider;
    private final Provider<ProviderStore> sessionProvider;
    private final Provider<SessionService> retrofitServiceProvider;
    private final Provider<SessionStore> sessionControllerProvider;
    /**
     * listProvider supplies the LocaleProvider stored in rentalProvider, and sessionStoreProvider
     * the DialogBuilderFactory stored in playerState; match by type argument when rewiring.
     */
    private final Provider<LocaleProvider> listProvider;
    private final Provider<DialogBuilderFactory> sessionStoreProvider;

    public TvodFragmentInjector(final Provider<Tracker> settingsProvider, final Provider<BroadcastManager> userProvider, final Provider<ProviderStore> sessionProvider, final Provider<SessionService> retrofitServiceProvider, final Provider<SessionStore> sessionControllerProvider, final Provider<LocaleProvider> listProvider, final Provider<DialogBuilderFactory> sessionStoreProvider) {
        super();
        // Assertions check only when enabled; otherwise a null provider is kept and the failure
        // appears when injectMembers uses it.
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert userProvider != null;
        this.userProvider = userProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert retrofitServiceProvider != null;
        this.retrofitServiceProvider = retrofitServiceProvider;
        assert sessionControllerProvider != null;
        this.sessionControllerProvider = sessionControllerProvider;
        assert listProvider != null;
        this.listProvider = listProvider;
        assert sessionStoreProvider != null;
        this.sessionStoreProvider = sessionStoreProvider;
    }

    /**
     * Static factory in constructor order; since all seven Provider type arguments differ, a
     * misplaced argument is a compile error.
     */
    public static MembersInjector<TvodFragment> create(final Provider<Tracker> settingsProvider, final Provider<BroadcastManager> userProvider, final Provider<ProviderStore> sessionProvider, final Provider<SessionService> retrofitServiceProvider, final Provider<SessionStore> sessionControllerProvider, final Provider<LocaleProvider> listProvider, final Provider<DialogBuilderFactory> sessionStoreProvider) {
        return new TvodFragmentInjector(settingsProvider, userProvider, sessionProvider, retrofitServiceProvider, sessionControllerProvider, listProvider, sessionStoreProvider);
    }

    @Override
    public void injectMembers(final TvodFragment tvodFragment) {
        // Thrown before any provider is read, so a null fragment causes no get() calls.
        if (tvodFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectTracking(tvodFragment, this.settingsProvider);
        BaseFragmentMembersInjector.injectBroadcastManager(tvodFragment, this.userProvider);
        BaseFragmentMembersInjector.injectRegistry(tvodFragment, this.sessionProvider);
        // zapiService takes the SessionService value and sessionController the SessionStore value.
        tvodFragment.zapiService = this.retrofitServiceProvider.get();
        tvodFragment.sessionController = this.sessionControllerProvider.get();
        tvodFragment.rentalProvider = this.listProvider.get();
        tvodFragment.playerState = this.sessionStoreProvider.get();
    }
}
