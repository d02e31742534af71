/*
 * Dagger factory that builds a NotificationChannelsSetup around the CoreApplication supplied by an
 * injected provider, with a static create method for generated graph code.
 */
package com.lanvonex.mobile;

public final class NotificationChannelsSetupFactory implements dagger.internal.Factory<NotificationChannelsSetup> {
    /**
     * Always true, so the constructor's null guard never throws and a null provider is simply
     * stored.
     */
    private static final boolean $assertionsOff = true;
    private final javax.inject.Provider<com.lanvonex.core.CoreApplication> applicationProvider;

    public NotificationChannelsSetupFactory(javax.inject.Provider<com.lanvonex.core.CoreApplication> applicationProvider) {
        if (!$assertionsOff && applicationProvider == null) {
            throw new AssertionError();
        } else {
            this.applicationProvider = applicationProvider;
        }
    }

    @Override
    public NotificationChannelsSetup get() {
        // Each call asks the provider for the application and returns a new, unscoped
        // NotificationChannelsSetup.
        return new NotificationChannelsSetup(this.applicationProvider.get());
    }

    public static dagger.internal.Factory<NotificationChannelsSetup> create(javax.inject.Provider<com.lanvonex.core.CoreApplication> applicationProvider) {
        return new NotificationChannelsSetupFactory(applicationProvider);
    }
}
