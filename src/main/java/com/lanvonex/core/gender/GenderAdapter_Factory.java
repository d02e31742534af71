/*
 * Dagger factory that builds a new GenderAdapter from the provided Context on each get(), then
 * passes it through the members injector.
 */
package com.lanvonex.core.gender;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GenderAdapter_Factory implements Factory<GenderAdapter> {
    private static final boolean assertionsDisabled;
    private final Provider<Context> contextProvider;
    private final MembersInjector<GenderAdapter> membersInjector;

    static {
        assertionsDisabled = true;
    }

    public GenderAdapter_Factory(MembersInjector<GenderAdapter> membersInjector, Provider<Context> contextProvider) {
        // The flag is fixed to true, so both null checks are skipped. A null context provider is
        // stored and throws NullPointerException when get() calls it.
        if (assertionsDisabled || membersInjector != null) {
            this.membersInjector = membersInjector;
            if (assertionsDisabled || contextProvider != null) {
                this.contextProvider = contextProvider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    @Override
    public GenderAdapter get() {
        // Asks the context provider on every call, so each adapter gets whatever Context that
        // provider returns at that time.
        return MembersInjectors.injectMembers(this.membersInjector, new GenderAdapter(this.contextProvider.get()));
    }

    public static Factory<GenderAdapter> create(MembersInjector<GenderAdapter> membersInjector, Provider<Context> contextProvider) {
        return new GenderAdapter_Factory(membersInjector, contextProvider);
    }
}
