/*
 * Builds a CastDeviceViewHolder from one Context and one name formatter, each taken from its
 * provider. Members injection then runs on the new holder. The static create() gives the same
 * result as the constructor.
 */
package com.lanvonex.mobile.components.easycast.list;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory that creates a new CastDeviceViewHolder on every get() call.
 */
public final class CastDeviceViewHolderFactory implements Factory<CastDeviceViewHolder> {
    private final MembersInjector<CastDeviceViewHolder> membersInjector;
    private final Provider<Context> contextProvider;
    private final Provider<CastDeviceNameFormatter> nameFormatterProvider;

    public CastDeviceViewHolderFactory(MembersInjector<CastDeviceViewHolder> membersInjector, Provider<Context> contextProvider, Provider<CastDeviceNameFormatter> nameFormatterProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
        this.nameFormatterProvider = nameFormatterProvider;
    }

    @Override
    public CastDeviceViewHolder get() {
        // Each call inflates a new row view and asks both providers again. A provider like this is
        // what CastDeviceAdapter calls in onCreateViewHolder, so it runs once per created row.
        return MembersInjectors.injectMembers(membersInjector, new CastDeviceViewHolder(contextProvider.get(), nameFormatterProvider.get()));
    }

    public static Factory<CastDeviceViewHolder> create(MembersInjector<CastDeviceViewHolder> membersInjector, Provider<Context> contextProvider, Provider<CastDeviceNameFormatter> nameFormatterProvider) {
        return new CastDeviceViewHolderFactory(membersInjector, contextProvider, nameFormatterProvider);
    }
}
