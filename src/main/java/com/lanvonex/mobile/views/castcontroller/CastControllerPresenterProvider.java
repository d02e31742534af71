/*
 * Stateless factory for CastControllerPresenterImpl: create returns one shared factory instance,
 * and get or newInstance builds a new presenter on every call, so no presenter is shared through
 * it.
 */
package com.lanvonex.mobile.views.castcontroller;

import dagger.internal.Factory;

public final class CastControllerPresenterProvider
        implements Factory<CastControllerPresenterImpl> {

    private static final CastControllerPresenterProvider instance =
            new CastControllerPresenterProvider();

    @Override
    public CastControllerPresenterImpl get() {
        return newInstance();
    }

    public CastControllerPresenterImpl newInstance() {
        return new CastControllerPresenterImpl();
    }

    public static Factory<CastControllerPresenterImpl> create() {
        return instance;
    }
}
