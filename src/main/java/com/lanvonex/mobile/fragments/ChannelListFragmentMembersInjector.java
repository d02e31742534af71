/*
 * Sets the densityConverter field of a ChannelListFragment from the provider the injector was
 * built with, and create is a static shorthand for the constructor.
 */
package com.lanvonex.mobile.fragments;

import com.lanvonex.core.util.DensityConverter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Members injector for ChannelListFragment: sets its DensityConverter.
 */
public final class ChannelListFragmentMembersInjector implements MembersInjector<ChannelListFragment> {
    private final Provider<DensityConverter> densityConverterProvider;

    public ChannelListFragmentMembersInjector(Provider<DensityConverter> densityConverterProvider) {
        this.densityConverterProvider = densityConverterProvider;
    }

    public static MembersInjector<ChannelListFragment> create(Provider<DensityConverter> densityConverterProvider) {
        return new ChannelListFragmentMembersInjector(densityConverterProvider);
    }

    @Override
    public void injectMembers(ChannelListFragment instance) {
        // A null target fails here, before the provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so whether fragments share one converter depends on
        // how the provider is bound.
        instance.densityConverter = densityConverterProvider.get();
    }
}
