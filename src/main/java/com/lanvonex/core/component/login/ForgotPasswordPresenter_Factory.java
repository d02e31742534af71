/*
 * Supplies ForgotPasswordPresenter instances for Dagger, holding a members injector plus providers
 * for the resource provider, connectivity provider and session service. Each get() call pulls one
 * value from every provider, passes them to the presenter constructor in that order, and runs the
 * members injector on the result. create is a static shortcut to the constructor.
 */
package com.lanvonex.core.component.login;

import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.retrofit.SessionService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ForgotPasswordPresenter_Factory implements Factory<ForgotPasswordPresenter> {
    /**
     * Fixed to true in the static block, so the constructor's null checks never throw and every
     * argument is stored as passed.
     */
    private static final boolean ASSERTIONS_DISABLED;
    private final MembersInjector<ForgotPasswordPresenter> membersInjector;
    private final Provider<ResourceProvider> stringProvider;
    private final Provider<ConnectivityProvider> connectivityProvider;
    private final Provider<SessionService> zapiServiceProvider;

    public ForgotPasswordPresenter_Factory(
            MembersInjector<ForgotPasswordPresenter> membersInjector,
            Provider<ResourceProvider> stringProvider,
            Provider<ConnectivityProvider> connectivityProvider,
            Provider<SessionService> zapiServiceProvider) {
        if (!ASSERTIONS_DISABLED && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
        if (!ASSERTIONS_DISABLED && stringProvider == null) {
            throw new AssertionError();
        }
        this.stringProvider = stringProvider;
        if (!ASSERTIONS_DISABLED && connectivityProvider == null) {
            throw new AssertionError();
        }
        this.connectivityProvider = connectivityProvider;
        if (!ASSERTIONS_DISABLED && zapiServiceProvider == null) {
            throw new AssertionError();
        }
        this.zapiServiceProvider = zapiServiceProvider;
    }

    @Override
    public ForgotPasswordPresenter get() {
        // The providers are asked on each call, so a provider that hands out new objects gives
        // each presenter its own services.
        return MembersInjectors.injectMembers(
                membersInjector, new ForgotPasswordPresenter(stringProvider.get(), connectivityProvider.get(), zapiServiceProvider.get()));
    }

    /**
     * Returns the factory typed as the Factory interface, so callers depend only on that type.
     */
    public static Factory<ForgotPasswordPresenter> create(
            MembersInjector<ForgotPasswordPresenter> membersInjector,
            Provider<ResourceProvider> stringProvider,
            Provider<ConnectivityProvider> connectivityProvider,
            Provider<SessionService> zapiServiceProvider) {
        return new ForgotPasswordPresenter_Factory(membersInjector, stringProvider, connectivityProvider, zapiServiceProvider);
    }

    // The generated null checks are switched off.
    static {
        ASSERTIONS_DISABLED = true;
    }
}
