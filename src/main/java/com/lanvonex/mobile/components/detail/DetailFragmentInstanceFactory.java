/*
 * Dagger factory for DetailFragment.Factory: create() hands out one shared singleton, while its
 * get() builds a new DetailFragment.Factory on every call and caches nothing.
 */
package com.lanvonex.mobile.components.detail;

import dagger.internal.Factory;

public final class DetailFragmentInstanceFactory implements Factory<DetailFragment.Factory> {
    private static final DetailFragmentInstanceFactory instance = new DetailFragmentInstanceFactory();

    @Override
    public DetailFragment.Factory get() {
        return newInstance();
    }

    public DetailFragment.Factory newInstance() {
        return new DetailFragment.Factory();
    }

    public static Factory<DetailFragment.Factory> create() {
        return instance;
    }
}
