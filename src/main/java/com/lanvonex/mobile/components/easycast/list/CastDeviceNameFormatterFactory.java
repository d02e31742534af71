/*
 * Builds a CastDeviceNameFormatter from the current ResourceProvider and then runs members
 * injection on it. The static create() gives the same result as the constructor, typed as Factory.
 */
package com.lanvonex.mobile.components.easycast.list;

import com.lanvonex.core.provider.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory that creates a new CastDeviceNameFormatter on every get() call.
 */
public final class CastDeviceNameFormatterFactory implements Factory<CastDeviceNameFormatter> {
    private final MembersInjector<CastDeviceNameFormatter> membersInjector;
    private final Provider<ResourceProvider> resourceProvider;

    public CastDeviceNameFormatterFactory(MembersInjector<CastDeviceNameFormatter> membersInjector, Provider<ResourceProvider> resourceProvider) {
        this.membersInjector = membersInjector;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public CastDeviceNameFormatter get() {
        // The provider is asked once per formatter. Each formatter keeps the ResourceProvider it
        // received for its whole life.
        return MembersInjectors.injectMembers(membersInjector, new CastDeviceNameFormatter(resourceProvider.get()));
    }

    public static Factory<CastDeviceNameFormatter> create(MembersInjector<CastDeviceNameFormatter> membersInjector, Provider<ResourceProvider> resourceProvider) {
        return new CastDeviceNameFormatterFactory(membersInjector, resourceProvider);
    }
}
