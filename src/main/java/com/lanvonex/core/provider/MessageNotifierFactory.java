/*
 * A Dagger factory that builds a MessageNotifier from a Context provider and a ResourceProvider
 * provider.
 */
package com.lanvonex.core.provider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new MessageNotifier on every get().
 */
public final class MessageNotifierFactory implements Factory<MessageNotifier> {
    private final Provider<Context> contextProvider;
    private final Provider<ResourceProvider> resourceProvider;

    public MessageNotifierFactory(Provider<Context> contextProvider, Provider<ResourceProvider> resourceProvider) {
        this.contextProvider = contextProvider;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public MessageNotifier get() {
        // Both dependencies are fetched when get() is called, not at construction, so their own
        // providers decide whether instances are shared.
        return new MessageNotifier(contextProvider.get(), resourceProvider.get());
    }

    /**
     * Does the same as the constructor, but returns the Factory interface type.
     */
    public static Factory<MessageNotifier> create(Provider<Context> contextProvider, Provider<ResourceProvider> resourceProvider) {
        return new MessageNotifierFactory(contextProvider, resourceProvider);
    }
}
