/*
 * Dagger members injector for VpView that assigns its stream info presenter and device identifier
 * fields from two providers. Both providers are required at construction, and each injectMembers
 * call reads both again, presenter first, then identifier.
 */
package com.lanvonex.core.views;

import com.lanvonex.core.component.player.StreamInfoPresenter;
import com.lanvonex.core.model.DeviceIdentifier;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VpViewMembersInjector implements MembersInjector<VpView> {

    private final Provider<StreamInfoPresenter> playerProvider;

    private final Provider<DeviceIdentifier> deviceIdentifierProvider;

    public VpViewMembersInjector(Provider<StreamInfoPresenter> playerProvider,
            Provider<DeviceIdentifier> deviceIdentifierProvider) {
        // These checks run only with JVM assertions enabled; without them a null provider is
        // stored as given.
        assert playerProvider != null;
        this.playerProvider = playerProvider;
        assert deviceIdentifierProvider != null;
        this.deviceIdentifierProvider = deviceIdentifierProvider;
    }

    @Override
    public void injectMembers(VpView instance) {
        if (instance == null) {
            // A null view is rejected before either provider is asked.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Direct field writes, which require both fields to be visible from this package.
        instance.player = playerProvider.get();
        instance.deviceIdentifier = deviceIdentifierProvider.get();
    }

    public static MembersInjector<VpView> create(Provider<StreamInfoPresenter> playerProvider,
            Provider<DeviceIdentifier> deviceIdentifierProvider) {
        // Static entry point equal to calling the constructor.
        return new VpViewMembersInjector(playerProvider, deviceIdentifierProvider);
    }
}
