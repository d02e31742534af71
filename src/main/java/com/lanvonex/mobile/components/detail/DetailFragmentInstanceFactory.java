package com.lanvonex.mobile.components.detail;

import dagger.internal.Factory;

/**
 * Has no state, so create() can always return the same shared instance, while get() still makes a
 * new FragmentFactory on each call.
 */
public final class DetailFragmentInstanceFactory implements Factory<DetailFragment.FragmentFactory> {
    private static final DetailFragmentInstanceFactory instance = new DetailFragmentInstanceFactory();

    @Override
    public DetailFragment.FragmentFactory get() {
        return newInstance();
    }

    public DetailFragment.FragmentFactory newInstance() {
        return new DetailFragment.FragmentFactory();
    }

    public static Factory<DetailFragment.FragmentFactory> create() {
        return instance;
    }
}
