/*
 * Injects an OverlayFragment: the tracking, broadcast and registry providers go to
 * BaseFragmentMembersInjector for the inherited fields, and featureFlags is set directly from the
 * AppConfig provider.
 */
package com.lanvonex.mobile.fragments;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.util.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OverlayFragmentInjector implements MembersInjector<OverlayFragment> {
    /**
     * userProvider holds the ProviderStore for injectRegistry and settingsProvider the Tracker for
     * injectTracking; these fields are not final.
     */
    private Provider<ProviderStore> userProvider;
    private Provider<BroadcastManager> providerOfBroadcastManagerProvider;
    private Provider<Tracker> settingsProvider;
    private Provider<AppConfig> featureFlagsProvider;

    /**
     * Stores the providers without null checks, so a null featureFlagsProvider surfaces only as a
     * NullPointerException at its get() call in injectMembers.
     */
    public OverlayFragmentInjector(final Provider<ProviderStore> userProvider, final Provider<BroadcastManager> providerOfBroadcastManagerProvider, final Provider<Tracker> settingsProvider, final Provider<AppConfig> featureFlagsProvider) {
        this.userProvider = userProvider;
        this.providerOfBroadcastManagerProvider = providerOfBroadcastManagerProvider;
        this.settingsProvider = settingsProvider;
        this.featureFlagsProvider = featureFlagsProvider;
    }

    @Override
    public void injectMembers(final OverlayFragment overlayFragment) {
        if (overlayFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Same order as the other injectors: tracking, broadcast manager, registry, then the
        // fragment's own field.
        BaseFragmentMembersInjector.injectTracking(overlayFragment, this.settingsProvider);
        BaseFragmentMembersInjector.injectBroadcastManager(overlayFragment, this.providerOfBroadcastManagerProvider);
        BaseFragmentMembersInjector.injectRegistry(overlayFragment, this.userProvider);
        overlayFragment.featureFlags = this.featureFlagsProvider.get();
    }

    /**
     * Sets only featureFlags from the given provider, so other code can fill that one field
     * without an injector instance; a null fragment or provider throws NullPointerException.
     */
    public static void injectFeatureFlags(final OverlayFragment overlayFragment, final Provider<AppConfig> featureFlagsProvider) {
        overlayFragment.featureFlags = featureFlagsProvider.get();
    }
}
