/*
 * Dagger factory that builds a TeaserAdapterFactory from the BaseFragment supplied by an injected
 * provider, with a static create method for generated graph code.
 */
package com.lanvonex.mobile.adpater;

import com.lanvonex.core.ui.BaseFragment;

public final class TeaserAdapterFactoryProvider implements dagger.internal.Factory<TeaserAdapterFactory> {
    /**
     * Always true, so the null guard in the constructor never throws and the provider is stored as
     * given.
     */
    private static final boolean $assertionsOff = true;
    private final javax.inject.Provider<BaseFragment> baseFragmentProvider;

    public TeaserAdapterFactoryProvider(javax.inject.Provider<BaseFragment> baseFragmentProvider) {
        if (!$assertionsOff && baseFragmentProvider == null) {
            throw new AssertionError();
        } else {
            this.baseFragmentProvider = baseFragmentProvider;
        }
    }

    @Override
    public TeaserAdapterFactory get() {
        // Each call fetches the fragment and builds a new TeaserAdapterFactory, which reads the
        // fragment's component immediately.
        return new TeaserAdapterFactory(this.baseFragmentProvider.get());
    }

    public static dagger.internal.Factory<TeaserAdapterFactory> create(javax.inject.Provider<BaseFragment> baseFragmentProvider) {
        return new TeaserAdapterFactoryProvider(baseFragmentProvider);
    }
}
