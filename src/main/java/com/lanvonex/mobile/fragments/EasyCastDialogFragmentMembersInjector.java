/*
 * Fills the seven injected fields of an EasyCastDialogFragment from providers kept since
 * construction. create is a static shorthand for the constructor. injectMembers rejects a null
 * target before reading any provider, then assigns the fields in declaration order. No base-class
 * helper is involved, unlike the fragment injectors that delegate to BaseFragmentMembersInjector.
 */
package com.lanvonex.mobile.fragments;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.component.cast.discovery.DeviceDiscoveryPresenter;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastHelper;
import com.lanvonex.mobile.components.easycast.list.CastDeviceAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Members injector for EasyCastDialogFragment: sets its seven fields, each from a new get().
 */
public final class EasyCastDialogFragmentMembersInjector implements MembersInjector<EasyCastDialogFragment> {
    private final Provider<CastDeviceAdapter> castDeviceAdapterProvider;
    private final Provider<DeviceDiscoveryPresenter> deviceDiscoveryPresenterProvider;
    private final Provider<CastController> castControllerProvider;
    private final Provider<CastHelper> castHelperProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<AppConfig> appConfigProvider;
    /**
     * Named resourceProvider though it holds a Provider of ResourceProvider, and injectMembers
     * reads it with get() for the fragment field of the same name.
     */
    private final Provider<ResourceProvider> resourceProvider;

    /**
     * Stores the providers unchanged, and nothing is requested from them until injectMembers runs.
     */
    public EasyCastDialogFragmentMembersInjector(Provider<CastDeviceAdapter> castDeviceAdapterProvider, Provider<DeviceDiscoveryPresenter> deviceDiscoveryPresenterProvider, Provider<CastController> castControllerProvider, Provider<CastHelper> castHelperProvider, Provider<AppPreferences> appPreferencesProvider, Provider<AppConfig> appConfigProvider, Provider<ResourceProvider> resourceProvider) {
        this.castDeviceAdapterProvider = castDeviceAdapterProvider;
        this.deviceDiscoveryPresenterProvider = deviceDiscoveryPresenterProvider;
        this.castControllerProvider = castControllerProvider;
        this.castHelperProvider = castHelperProvider;
        this.appPreferencesProvider = appPreferencesProvider;
        this.appConfigProvider = appConfigProvider;
        this.resourceProvider = resourceProvider;
    }

    public static MembersInjector<EasyCastDialogFragment> create(Provider<CastDeviceAdapter> castDeviceAdapterProvider, Provider<DeviceDiscoveryPresenter> deviceDiscoveryPresenterProvider, Provider<CastController> castControllerProvider, Provider<CastHelper> castHelperProvider, Provider<AppPreferences> appPreferencesProvider, Provider<AppConfig> appConfigProvider, Provider<ResourceProvider> resourceProvider) {
        return new EasyCastDialogFragmentMembersInjector(castDeviceAdapterProvider, deviceDiscoveryPresenterProvider, castControllerProvider, castHelperProvider, appPreferencesProvider, appConfigProvider, resourceProvider);
    }

    @Override
    public void injectMembers(EasyCastDialogFragment instance) {
        // A null instance fails here, before any of the seven providers is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // onCreateDialog attaches this adapter to the list and registers the dialog as its
        // listener, so it must be non-null after injection.
        instance.castDeviceAdapter = castDeviceAdapterProvider.get();
        instance.deviceDiscoveryPresenter = deviceDiscoveryPresenterProvider.get();
        instance.castController = castControllerProvider.get();
        instance.castHelper = castHelperProvider.get();
        instance.appPreferences = appPreferencesProvider.get();
        instance.appConfig = appConfigProvider.get();
        instance.resourceProvider = resourceProvider.get();
    }
}
