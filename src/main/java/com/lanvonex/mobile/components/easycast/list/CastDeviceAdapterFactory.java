package com.lanvonex.mobile.components.easycast.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory that creates a new CastDeviceAdapter on every get() call; the adapter gets the
 * view holder provider itself, to make one holder per row.
 */
public final class CastDeviceAdapterFactory implements Factory<CastDeviceAdapter> {
    private final MembersInjector<CastDeviceAdapter> membersInjector;
    private final Provider<CastDeviceViewHolder> viewHolderProvider;

    public CastDeviceAdapterFactory(MembersInjector<CastDeviceAdapter> membersInjector, Provider<CastDeviceViewHolder> viewHolderProvider) {
        this.membersInjector = membersInjector;
        this.viewHolderProvider = viewHolderProvider;
    }

    @Override
    public CastDeviceAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new CastDeviceAdapter(viewHolderProvider));
    }

    public static Factory<CastDeviceAdapter> create(MembersInjector<CastDeviceAdapter> membersInjector, Provider<CastDeviceViewHolder> viewHolderProvider) {
        return new CastDeviceAdapterFactory(membersInjector, viewHolderProvider);
    }
}
