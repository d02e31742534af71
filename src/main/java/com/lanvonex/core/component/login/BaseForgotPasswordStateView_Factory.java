/*
 * Builds a BaseForgotPasswordStateView for Dagger. The constructor, or the static create method,
 * stores a members injector and two providers. Each get() call asks the providers for a presenter
 * and a resource provider, constructs a new view with them, and runs the members injector on it
 * before returning it.
 */
package com.lanvonex.core.component.login;

import com.lanvonex.core.provider.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BaseForgotPasswordStateView_Factory implements Factory<BaseForgotPasswordStateView> {
    /**
     * Set to true once in the static block, so every null check in the constructor short-circuits
     * and each argument is stored exactly as passed.
     */
    private static final boolean ASSERTIONS_DISABLED;
    private final MembersInjector<BaseForgotPasswordStateView> membersInjector;
    private final Provider<ForgotPasswordPresenter> presenterProvider;
    private final Provider<ResourceProvider> stringProvider;

    public BaseForgotPasswordStateView_Factory(
            MembersInjector<BaseForgotPasswordStateView> membersInjector,
            Provider<ForgotPasswordPresenter> presenterProvider,
            Provider<ResourceProvider> stringProvider) {
        if (!ASSERTIONS_DISABLED && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
        if (!ASSERTIONS_DISABLED && presenterProvider == null) {
            throw new AssertionError();
        }
        this.presenterProvider = presenterProvider;
        if (!ASSERTIONS_DISABLED && stringProvider == null) {
            throw new AssertionError();
        }
        this.stringProvider = stringProvider;
    }

    @Override
    public BaseForgotPasswordStateView get() {
        // A new view is built on every call and nothing here caches it, so any reuse has to come
        // from whoever holds this factory.
        return MembersInjectors.injectMembers(
                membersInjector, new BaseForgotPasswordStateView(presenterProvider.get(), stringProvider.get()));
    }

    public static Factory<BaseForgotPasswordStateView> create(
            MembersInjector<BaseForgotPasswordStateView> membersInjector,
            Provider<ForgotPasswordPresenter> presenterProvider,
            Provider<ResourceProvider> stringProvider) {
        return new BaseForgotPasswordStateView_Factory(membersInjector, presenterProvider, stringProvider);
    }

    // The generated null checks are switched off.
    static {
        ASSERTIONS_DISABLED = true;
    }
}
