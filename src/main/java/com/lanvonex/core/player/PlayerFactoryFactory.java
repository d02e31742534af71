/*
 * Dagger factory that builds a new PlayerFactory on each get(), fetching Context,
 * LoadControlFactory and DrmSessionManagerFactory from their providers at that call. This class
 * does no caching of its own, so whether those three are shared between players depends on how the
 * providers are bound.
 */
package com.lanvonex.core.player;

import android.content.Context;

import com.lanvonex.core.player.loadcontrol.LoadControlFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerFactoryFactory implements Factory<PlayerFactory> {
    private final Provider<Context> context;
    private final Provider<LoadControlFactory> loadControlFactory;
    private final Provider<DrmSessionManagerFactory> drmSessionManagerFactory;

    public PlayerFactoryFactory(Provider<Context> context, Provider<LoadControlFactory> loadControlFactory,
            Provider<DrmSessionManagerFactory> drmSessionManagerFactory) {
        // These asserts run only with JVM assertions enabled; without them, a null provider fails
        // in get() instead.
        assert context != null;
        this.context = context;
        assert loadControlFactory != null;
        this.loadControlFactory = loadControlFactory;
        assert drmSessionManagerFactory != null;
        this.drmSessionManagerFactory = drmSessionManagerFactory;
    }

    @Override
    public PlayerFactory get() {
        return new PlayerFactory(context.get(), loadControlFactory.get(), drmSessionManagerFactory.get());
    }

    public static Factory<PlayerFactory> create(Provider<Context> context, Provider<LoadControlFactory> loadControlFactory,
            Provider<DrmSessionManagerFactory> drmSessionManagerFactory) {
        return new PlayerFactoryFactory(context, loadControlFactory, drmSessionManagerFactory);
    }
}
