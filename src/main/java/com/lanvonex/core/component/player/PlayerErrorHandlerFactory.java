/*
 * Holds one shared, stateless factory: create() always returns the same INSTANCE, while get() on
 * it builds a fresh PlayerErrorHandler on every call, so handlers are never shared.
 */
package com.lanvonex.core.component.player;

import dagger.internal.Factory;

/**
 * Dagger factory. Each get() creates a new PlayerErrorHandler.
 */
public final class PlayerErrorHandlerFactory implements Factory<PlayerErrorHandler> {
    private static final PlayerErrorHandlerFactory INSTANCE = new PlayerErrorHandlerFactory();

    @Override
    public PlayerErrorHandler get() {
        return new PlayerErrorHandler();
    }

    public static Factory<PlayerErrorHandler> create() {
        return INSTANCE;
    }
}
