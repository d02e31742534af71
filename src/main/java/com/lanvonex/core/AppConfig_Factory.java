/*
 * Dagger factory that builds a new AppConfig on every get() and passes it through the members
 * injector, which sets its preferences before it is returned.
 */
package com.lanvonex.core;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AppConfig_Factory implements Factory<AppConfig> {
    private static final boolean assertionsDisabled;
    private final MembersInjector<AppConfig> membersInjector;

    static {
        assertionsDisabled = true;
    }

    public AppConfig_Factory(MembersInjector<AppConfig> membersInjector) {
        // The flag is always true, so a null injector is stored rather than rejected.
        if (assertionsDisabled || membersInjector != null) {
            this.membersInjector = membersInjector;
            return;
        }
        throw new AssertionError();
    }

    @Override
    public AppConfig get() {
        return MembersInjectors.injectMembers(this.membersInjector, new AppConfig());
    }

    public static Factory<AppConfig> create(MembersInjector<AppConfig> membersInjector) {
        return new AppConfig_Factory(membersInjector);
    }
}
