/*
 * Fills the five fields of a NavigationDrawerFragment: create or the constructor stores one
 * provider per field, and injectMembers calls get() on each and assigns the result. It sets no
 * inherited fields through BaseFragmentMembersInjector, so everything the fragment receives here
 * comes from these five providers.
 */
package com.lanvonex.mobile.fragments;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.UriBuilderProvider;
import com.lanvonex.core.util.BrandLogoUrlBuilder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NavigationDrawerFragmentInjector implements MembersInjector<NavigationDrawerFragment> {
    /**
     * Supplies the SessionStore for sessionStore; featureFlags below supplies the AppConfig for
     * appConfig, so match these fields by type argument, not by name.
     */
    private final Provider<SessionStore> sessionController;
    private final Provider<AppPreferences> appSettings;
    private final Provider<BrandLogoUrlBuilder> logoUrlProvider;
    private final Provider<UriBuilderProvider> imageUriBuilder;
    private final Provider<AppConfig> featureFlags;

    public NavigationDrawerFragmentInjector(final Provider<SessionStore> sessionController, final Provider<AppPreferences> appSettings, final Provider<BrandLogoUrlBuilder> logoUrlProvider, final Provider<UriBuilderProvider> imageUriBuilder, final Provider<AppConfig> featureFlags) {
        super();
        // Assertions check only when enabled; otherwise a null provider is stored and fails at its
        // get() call in injectMembers.
        assert sessionController != null;
        this.sessionController = sessionController;
        assert appSettings != null;
        this.appSettings = appSettings;
        assert logoUrlProvider != null;
        this.logoUrlProvider = logoUrlProvider;
        assert imageUriBuilder != null;
        this.imageUriBuilder = imageUriBuilder;
        assert featureFlags != null;
        this.featureFlags = featureFlags;
    }

    /**
     * Static factory with the constructor's parameter order; all five Provider type arguments
     * differ, so a swapped argument fails to compile.
     */
    public static MembersInjector<NavigationDrawerFragment> create(final Provider<SessionStore> sessionController, final Provider<AppPreferences> appSettings, final Provider<BrandLogoUrlBuilder> logoUrlProvider, final Provider<UriBuilderProvider> imageUriBuilder, final Provider<AppConfig> featureFlags) {
        return new NavigationDrawerFragmentInjector(sessionController, appSettings, logoUrlProvider, imageUriBuilder, featureFlags);
    }

    @Override
    public void injectMembers(final NavigationDrawerFragment navigationDrawerFragment) {
        // Fails before any provider is read, so a null fragment triggers no get() calls.
        if (navigationDrawerFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        navigationDrawerFragment.sessionStore = this.sessionController.get();
        navigationDrawerFragment.appPreferences = this.appSettings.get();
        navigationDrawerFragment.logoUrlBuilder = this.logoUrlProvider.get();
        navigationDrawerFragment.uriBuilderProvider = this.imageUriBuilder.get();
        navigationDrawerFragment.appConfig = this.featureFlags.get();
    }
}
