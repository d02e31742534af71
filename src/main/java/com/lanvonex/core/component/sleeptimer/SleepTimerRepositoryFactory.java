/*
 * Builds a fresh SleepTimerRepository on each get() and passes it through the stored members
 * injector before returning it; create() makes a new factory per call, so factories share nothing.
 */
package com.lanvonex.core.component.sleeptimer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory. Each get() creates a new SleepTimerRepository and runs the members injector on
 * it.
 */
public final class SleepTimerRepositoryFactory implements Factory<SleepTimerRepository> {
    private final MembersInjector<SleepTimerRepository> membersInjector;

    public SleepTimerRepositoryFactory(MembersInjector<SleepTimerRepository> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public SleepTimerRepository get() {
        // The constructor takes no arguments, so any dependencies reach the repository only
        // through injection.
        return MembersInjectors.injectMembers(membersInjector, new SleepTimerRepository());
    }

    public static Factory<SleepTimerRepository> create(MembersInjector<SleepTimerRepository> membersInjector) {
        return new SleepTimerRepositoryFactory(membersInjector);
    }
}
