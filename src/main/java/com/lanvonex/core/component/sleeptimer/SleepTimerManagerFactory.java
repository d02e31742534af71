/*
 * Builds SleepTimerManager objects for the dependency graph from a members injector and providers
 * for the delayed runner, the repository and resources, all fixed at construction. Nothing is
 * cached here: each get() asks every provider again, so whether managers share a runner or a
 * repository depends only on how those providers are scoped.
 */
package com.lanvonex.core.component.sleeptimer;

import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.util.DelayedRunner;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() creates a new SleepTimerManager from the current provider values and
 * runs the members injector on it.
 */
public final class SleepTimerManagerFactory implements Factory<SleepTimerManager> {
    /**
     * Applied only after the constructor has run, so any injected members are set on a fully built
     * manager.
     */
    private final MembersInjector<SleepTimerManager> membersInjector;
    private final Provider<DelayedRunner> delayedRunnerProvider;
    private final Provider<SleepTimerRepository> sleepTimerRepositoryProvider;
    private final Provider<ResourceProvider> resourceProviderProvider;

    public SleepTimerManagerFactory(MembersInjector<SleepTimerManager> membersInjector, Provider<DelayedRunner> delayedRunnerProvider,
                                    Provider<SleepTimerRepository> sleepTimerRepositoryProvider, Provider<ResourceProvider> resourceProviderProvider) {
        this.membersInjector = membersInjector;
        this.delayedRunnerProvider = delayedRunnerProvider;
        this.sleepTimerRepositoryProvider = sleepTimerRepositoryProvider;
        this.resourceProviderProvider = resourceProviderProvider;
    }

    @Override
    public SleepTimerManager get() {
        // injectMembers runs the injector on the new object and returns that same object, so the
        // caller receives the manager with its members already set.
        return MembersInjectors.injectMembers(membersInjector, new SleepTimerManager(delayedRunnerProvider.get(),
                sleepTimerRepositoryProvider.get(), resourceProviderProvider.get()));
    }

    public static Factory<SleepTimerManager> create(MembersInjector<SleepTimerManager> membersInjector, Provider<DelayedRunner> delayedRunnerProvider,
                                                    Provider<SleepTimerRepository> sleepTimerRepositoryProvider, Provider<ResourceProvider> resourceProviderProvider) {
        return new SleepTimerManagerFactory(membersInjector, delayedRunnerProvider, sleepTimerRepositoryProvider, resourceProviderProvider);
    }
}
