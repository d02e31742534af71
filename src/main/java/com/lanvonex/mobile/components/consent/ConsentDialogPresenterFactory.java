/*
 * Dagger factory that builds a ConsentDialogPresenter from five providers and then runs a members
 * injector on it. get delegates to create, which takes one value from each provider on every call,
 * constructs the presenter, applies member injection to that instance and returns it. Wiring code
 * that holds the providers uses the static create.
 */
package com.lanvonex.mobile.components.consent;

import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConsentDialogPresenterFactory implements Factory<ConsentDialogPresenter> {
    /**
     * Always true, so every check in the constructor short-circuits and the injector and providers
     * are stored without a null test; the AssertionError branches are not reached.
     */
    private static final boolean assertionsDisabled = true;
    /**
     * Applied to each new presenter after construction to fill its injected members.
     */
    private final MembersInjector<ConsentDialogPresenter> membersInjector;
    private final Provider<ConsentRepository> repositoryProvider;
    private final Provider<SessionStore> sessionPrefsProvider;
    private final Provider<ReactivePairSupplier> subscribeSchedulerProvider;
    private final Provider<ReactiveSupplier> observeSchedulerProvider;
    private final Provider<ResourceProvider> stringProviderProvider;

    /**
     * Factory contract method; each call builds a new, injected presenter.
     */
    public final ConsentDialogPresenter get() {
        return create();
    }

    /**
     * Only stores its arguments; no provider is queried until create runs.
     */
    public ConsentDialogPresenterFactory(MembersInjector<ConsentDialogPresenter> membersInjector, Provider<ConsentRepository> repositoryProvider, Provider<SessionStore> sessionPrefsProvider, Provider<ReactivePairSupplier> subscribeSchedulerProvider, Provider<ReactiveSupplier> observeSchedulerProvider, Provider<ResourceProvider> stringProviderProvider) {
        if (assertionsDisabled || membersInjector != null) {
            this.membersInjector = membersInjector;
            if (assertionsDisabled || repositoryProvider != null) {
                this.repositoryProvider = repositoryProvider;
                if (assertionsDisabled || sessionPrefsProvider != null) {
                    this.sessionPrefsProvider = sessionPrefsProvider;
                    if (assertionsDisabled || subscribeSchedulerProvider != null) {
                        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
                        if (assertionsDisabled || observeSchedulerProvider != null) {
                            this.observeSchedulerProvider = observeSchedulerProvider;
                            if (assertionsDisabled || stringProviderProvider != null) {
                                this.stringProviderProvider = stringProviderProvider;
                                return;
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public final ConsentDialogPresenter create() {
        // Arguments follow the presenter's parameter order: repository, session store, subscribe
        // scheduler supplier, observe scheduler supplier, string resources; injection runs on the
        // constructed instance, which is then returned.
        return MembersInjectors.injectMembers(this.membersInjector, new ConsentDialogPresenter(this.repositoryProvider.get(), this.sessionPrefsProvider.get(), this.subscribeSchedulerProvider.get(), this.observeSchedulerProvider.get(), this.stringProviderProvider.get()));
    }

    /**
     * Static entry point for wiring code; same result as calling the constructor.
     */
    public static Factory<ConsentDialogPresenter> create(MembersInjector<ConsentDialogPresenter> membersInjector, Provider<ConsentRepository> repositoryProvider, Provider<SessionStore> sessionPrefsProvider, Provider<ReactivePairSupplier> subscribeSchedulerProvider, Provider<ReactiveSupplier> observeSchedulerProvider, Provider<ResourceProvider> stringProviderProvider) {
        return new ConsentDialogPresenterFactory(membersInjector, repositoryProvider, sessionPrefsProvider, subscribeSchedulerProvider, observeSchedulerProvider, stringProviderProvider);
    }
}
