/*
 * Injects a TvodMyRentalsFragment: tracking, broadcast and registry providers pass through
 * BaseFragmentMembersInjector for the inherited fields, and adapterFactory is read from the
 * TeaserAdapterFactory provider. create mirrors the constructor's parameter order. Each
 * injectMembers call passes the same providers again and reads adapterProvider afresh.
 */
package com.lanvonex.mobile.fragments;

import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.mobile.adpater.TeaserAdapterFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TvodMyRentalsFragmentInjector implements MembersInjector<TvodMyRentalsFragment> {
    /**
     * Holds the Tracker provider despite its name; userProvider holds BroadcastManager and
     * sessionProvider ProviderStore.
     */
    private final Provider<Tracker> settingsProvider;
    private final Provider<BroadcastManager> userProvider;
    private final Provider<ProviderStore> sessionProvider;
    private final Provider<TeaserAdapterFactory> adapterProvider;

    public TvodMyRentalsFragmentInjector(final Provider<Tracker> settingsProvider, final Provider<BroadcastManager> userProvider, final Provider<ProviderStore> sessionProvider, final Provider<TeaserAdapterFactory> adapterProvider) {
        super();
        // Assertions check only when enabled; otherwise a null provider is stored and fails only
        // when injectMembers uses it.
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert userProvider != null;
        this.userProvider = userProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<TvodMyRentalsFragment> create(final Provider<Tracker> settingsProvider, final Provider<BroadcastManager> userProvider, final Provider<ProviderStore> sessionProvider, final Provider<TeaserAdapterFactory> adapterProvider) {
        return new TvodMyRentalsFragmentInjector(settingsProvider, userProvider, sessionProvider, adapterProvider);
    }

    @Override
    public void injectMembers(final TvodMyRentalsFragment tvodMyRentalsFragment) {
        // Thrown before any provider is read, so a null fragment triggers no get() calls.
        if (tvodMyRentalsFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragmentMembersInjector.injectTracking(tvodMyRentalsFragment, this.settingsProvider);
        BaseFragmentMembersInjector.injectBroadcastManager(tvodMyRentalsFragment, this.userProvider);
        BaseFragmentMembersInjector.injectRegistry(tvodMyRentalsFragment, this.sessionProvider);
        // Set last, after the inherited fields, and read fresh on each injection, so repeated
        // injection replaces the adapter factory.
        tvodMyRentalsFragment.adapterFactory = this.adapterProvider.get();
    }
}
