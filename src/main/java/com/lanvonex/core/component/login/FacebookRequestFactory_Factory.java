/*
 * Dagger factory whose one stateless instance is shared by every create() call, while each get()
 * still builds a new FacebookRequestFactory.
 */
package com.lanvonex.core.component.login;

import dagger.internal.Factory;

/**
 * Dagger factory. Each get() creates a new FacebookRequestFactory.
 */
public final class FacebookRequestFactory_Factory implements Factory<FacebookRequestFactory> {
    /**
     * Created once, when the class loads.
     */
    private static final FacebookRequestFactory_Factory INSTANCE = new FacebookRequestFactory_Factory();

    @Override
    public FacebookRequestFactory get() {
        return new FacebookRequestFactory();
    }

    public static Factory<FacebookRequestFactory> create() {
        return INSTANCE;
    }
}
