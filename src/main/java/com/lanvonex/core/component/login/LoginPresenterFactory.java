/*
 * Creates LoginPresenter instances for Dagger from fourteen providers, one for each constructor
 * parameter, and then applies the members injector to the new presenter. The constructor only
 * stores the providers, because the static flag disables its null checks, and create forwards to
 * it. Each get() call asks every provider once, in the order of the presenter constructor's
 * parameters, so the argument order there must match LoginPresenter's constructor exactly.
 */
package com.lanvonex.core.component.login;

import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.ConfigProvider;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.SsoHelper;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.util.AuthCoordinator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Factory class for dagger 2 creation of the {@link LoginPresenter}
 */
public final class LoginPresenterFactory implements Factory<LoginPresenter> {
    /**
     * True from the static block, so no null check below ever throws.
     */
    private static final boolean $assertionsDisabled;
    /**
     * Run on each new presenter after construction.
     */
    private final MembersInjector<LoginPresenter> membersInjector;
    /**
     * Supplies the Google API client; the presenter accepts null and then skips Google sign-in and
     * stopAutoManage.
     */
    private final Provider<GoogleApiClient> googleApiClientProvider;
    /**
     * Supplies the Amazon manager; a null value disables the Amazon button.
     */
    private final Provider<AmazonAuthorizationManager> amazonAuthProvider;
    /**
     * Supplies the AuthCoordinator that becomes the presenter's credentialStore, which ssoLogout
     * clears.
     */
    private final Provider<AuthCoordinator> preferencesProvider;
    /**
     * Supplies the AppPreferences that becomes the presenter's tokenStore, which holds the Google
     * token.
     */
    private final Provider<AppPreferences> sessionStoreProvider;
    /**
     * Supplies the ResourceProvider used for texts, empty checks and the last SSO provider name.
     */
    private final Provider<ResourceProvider> stringProvider;
    /**
     * Supplies the SessionStore that is read after a successful login to decide on SSO
     * registration.
     */
    private final Provider<SessionStore> sessionManagerProvider;
    /**
     * Supplies the SessionService that sends the credential and SSO logins and the playlist fetch.
     */
    private final Provider<SessionService> sessionServiceProvider;
    /**
     * Supplies the connectivity check made before a credential login.
     */
    private final Provider<ConnectivityProvider> connectivityProvider;
    /**
     * Supplies the Facebook callback manager; when it is null, the presenter forwards no unmatched
     * activity results.
     */
    private final Provider<CallbackManager> facebookCallbackManagerProvider;
    /**
     * Supplies the Facebook login manager; a null value disables the Facebook button.
     */
    private final Provider<LoginManager> facebookLoginManagerProvider;
    /**
     * Supplies the API that builds the Google sign-in intent and reads its result.
     */
    private final Provider<GoogleSignInApi> googleSignInClientProvider;
    /**
     * Supplies the AppConfig with the SSO provider list and the feature switches.
     */
    private final Provider<AppConfig> configProvider;
    /**
     * Supplies the ConfigProvider whose isGoogleEnabled gates the Google button.
     */
    private final Provider<ConfigProvider> availabilityProvider;
    /**
     * Supplies the SsoHelper that builds the help text for the last provider.
     */
    private final Provider<SsoHelper> ssoHelperProvider;


    static {
        $assertionsDisabled = true;
    }

    public LoginPresenterFactory(MembersInjector<LoginPresenter> membersInjector,
                                 Provider<GoogleApiClient> googleApiClientProvider,
                                 Provider<AmazonAuthorizationManager> amazonAuthProvider,
                                 Provider<AuthCoordinator> preferencesProvider,
                                 Provider<AppPreferences> sessionStoreProvider,
                                 Provider<ResourceProvider> stringProvider,
                                 Provider<SessionStore> sessionManagerProvider,
                                 Provider<SessionService> sessionServiceProvider,
                                 Provider<ConnectivityProvider> connectivityProvider,
                                 Provider<CallbackManager> facebookCallbackManagerProvider,
                                 Provider<LoginManager> facebookLoginManagerProvider,
                                 Provider<GoogleSignInApi> googleSignInClientProvider,
                                 Provider<AppConfig> configProvider,
                                 Provider<ConfigProvider> availabilityProvider,
                                 Provider<SsoHelper> ssoHelperProvider) {
        // Skipped because the flag is true, so a null provider is kept and fails only when get()
        // calls it.
        if (!$assertionsDisabled) {
            if (membersInjector == null) {
                throw new AssertionError();
            }
        }
        this.membersInjector = membersInjector;
        if (!$assertionsDisabled) {
            if (googleApiClientProvider == null) {
                throw new AssertionError();
            }
        }
        this.googleApiClientProvider = googleApiClientProvider;
        if (!$assertionsDisabled) {
            if (amazonAuthProvider == null) {
                throw new AssertionError();
            }
        }
        this.amazonAuthProvider = amazonAuthProvider;
        if (!$assertionsDisabled) {
            if (preferencesProvider == null) {
                throw new AssertionError();
            }
        }
        this.preferencesProvider = preferencesProvider;
        if (!$assertionsDisabled) {
            if (sessionStoreProvider == null) {
                throw new AssertionError();
            }
        }
        this.sessionStoreProvider = sessionStoreProvider;
        if (!$assertionsDisabled) {
            if (stringProvider == null) {
                throw new AssertionError();
            }
        }
        this.stringProvider = stringProvider;
        if (!$assertionsDisabled) {
            if (sessionManagerProvider == null) {
                throw new AssertionError();
            }
        }
        this.sessionManagerProvider = sessionManagerProvider;
        if (!$assertionsDisabled) {
            if (sessionServiceProvider == null) {
                throw new AssertionError();
            }
        }
        this.sessionServiceProvider = sessionServiceProvider;
        if (!$assertionsDisabled) {
            if (connectivityProvider == null) {
                throw new AssertionError();
            }
        }
        this.connectivityProvider = connectivityProvider;
        if (!$assertionsDisabled) {
            if (facebookCallbackManagerProvider == null) {
                throw new AssertionError();
            }
        }
        this.facebookCallbackManagerProvider = facebookCallbackManagerProvider;
        if (!$assertionsDisabled) {
            if (facebookLoginManagerProvider == null) {
                throw new AssertionError();
            }
        }
        this.facebookLoginManagerProvider = facebookLoginManagerProvider;
        if (!$assertionsDisabled) {
            if (googleSignInClientProvider == null) {
                throw new AssertionError();
            }
        }
        this.googleSignInClientProvider = googleSignInClientProvider;
        if (!$assertionsDisabled) {
            if (configProvider == null) {
                throw new AssertionError();
            }
        }
        this.configProvider = configProvider;
        if (!$assertionsDisabled) {
            if (availabilityProvider == null) {
                throw new AssertionError();
            }
        }
        this.availabilityProvider = availabilityProvider;
        if (!$assertionsDisabled) {
            if (ssoHelperProvider == null) {
                throw new AssertionError();
            }
        }
        this.ssoHelperProvider = ssoHelperProvider;
    }

    @Override
    public LoginPresenter get() {
        // Builds a new presenter on each call; the provider calls run left to right, in the order
        // listed.
        return MembersInjectors.injectMembers(
                membersInjector,
                new LoginPresenter(
                        googleApiClientProvider.get(),
                        amazonAuthProvider.get(),
                        preferencesProvider.get(),
                        sessionStoreProvider.get(),
                        stringProvider.get(),
                        sessionManagerProvider.get(),
                        sessionServiceProvider.get(),
                        connectivityProvider.get(),
                        facebookCallbackManagerProvider.get(),
                        facebookLoginManagerProvider.get(),
                        googleSignInClientProvider.get(),
                        configProvider.get(),
                        availabilityProvider.get(),
                        ssoHelperProvider.get()));
    }

    /**
     * Static entry equivalent to the constructor, returning the factory typed as Factory.
     */
    public static Factory<LoginPresenter> create(MembersInjector<LoginPresenter> membersInjector,
                                                 Provider<GoogleApiClient> googleApiClientProvider,
                                                 Provider<AmazonAuthorizationManager> amazonAuthProvider,
                                                 Provider<AuthCoordinator> preferencesProvider,
                                                 Provider<AppPreferences> sessionStoreProvider,
                                                 Provider<ResourceProvider> stringProvider,
                                                 Provider<SessionStore> sessionManagerProvider,
                                                 Provider<SessionService> sessionServiceProvider,
                                                 Provider<ConnectivityProvider> connectivityProvider,
                                                 Provider<CallbackManager> facebookCallbackManagerProvider,
                                                 Provider<LoginManager> facebookLoginManagerProvider,
                                                 Provider<GoogleSignInApi> googleSignInClientProvider,
                                                 Provider<AppConfig> configProvider,
                                                 Provider<ConfigProvider> availabilityProvider,
                                                 Provider<SsoHelper> ssoHelperProvider) {
        return new LoginPresenterFactory(
                membersInjector,
                googleApiClientProvider,
                amazonAuthProvider,
                preferencesProvider,
                sessionStoreProvider,
                stringProvider,
                sessionManagerProvider,
                sessionServiceProvider,
                connectivityProvider,
                facebookCallbackManagerProvider,
                facebookLoginManagerProvider,
                googleSignInClientProvider,
                configProvider,
                availabilityProvider,
                ssoHelperProvider);
    }

}
