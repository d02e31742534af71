/*
 * Dagger factory for PlayerControlsHelper. Each get() builds a new helper with the Context from
 * the provider. It then passes the helper through the members injector and returns it, so no
 * instance is cached here.
 */
package com.lanvonex.mobile.components.mediaplayer;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory that creates a new PlayerControlsHelper on every get() call.
 */
public final class PlayerControlsHelperFactory implements Factory<PlayerControlsHelper> {
    /**
     * Applied after the constructor; MembersInjectors.injectMembers returns the same helper once
     * the injector has run on it.
     */
    private final MembersInjector<PlayerControlsHelper> membersInjector;
    private final Provider<Context> contextProvider;

    public PlayerControlsHelperFactory(MembersInjector<PlayerControlsHelper> membersInjector, Provider<Context> contextProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
    }

    @Override
    public PlayerControlsHelper get() {
        // The context is fetched anew on every get(), so each helper holds whatever Context the
        // provider gives at that moment.
        return MembersInjectors.injectMembers(this.membersInjector, new PlayerControlsHelper(this.contextProvider.get()));
    }

    public static Factory<PlayerControlsHelper> create(MembersInjector<PlayerControlsHelper> membersInjector, Provider<Context> contextProvider) {
        return new PlayerControlsHelperFactory(membersInjector, contextProvider);
    }
}
