/*
 * Dagger members injector for ShopFragment: holds one Provider per dependency and, on
 * injectMembers, fills the base-fragment fields through BaseFragmentMembersInjector before setting
 * the fragment's presenter, alert dialog factory and cookie store fields. create is the static
 * factory that builds it from the same six providers, in the same order as the constructor.
 */
package com.lanvonex.mobile.components.factory;

import com.lanvonex.core.provider.BroadcastManager;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.ProviderStore;
import com.lanvonex.core.provider.SettingsProvider;
import com.lanvonex.core.ui.BaseFragmentMembersInjector;
import com.lanvonex.core.util.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopFragmentMembersInjector implements MembersInjector<ShopFragment> {
    private final Provider<Tracker> trackingHelper;
    private final Provider<BroadcastManager> settingsProvider;
    private final Provider<ProviderStore> productProvider;
    private final Provider<ShopPresenter> presenterProvider;
    private final Provider<DialogBuilderFactory> alertDialogProvider;
    private final Provider<SettingsProvider> cookieStoreProvider;

    public ShopFragmentMembersInjector(
            Provider<Tracker> trackingHelper,
            Provider<BroadcastManager> settingsProvider,
            Provider<ProviderStore> productProvider,
            Provider<ShopPresenter> presenterProvider,
            Provider<DialogBuilderFactory> alertDialogProvider,
            Provider<SettingsProvider> cookieStoreProvider) {
        // The asserts only run when the JVM enables assertions; otherwise a null provider is
        // stored and fails only when injectMembers calls it.
        assert trackingHelper != null;
        this.trackingHelper = trackingHelper;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert productProvider != null;
        this.productProvider = productProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert alertDialogProvider != null;
        this.alertDialogProvider = alertDialogProvider;
        assert cookieStoreProvider != null;
        this.cookieStoreProvider = cookieStoreProvider;
    }

    public static MembersInjector<ShopFragment> create(
            Provider<Tracker> trackingHelper,
            Provider<BroadcastManager> settingsProvider,
            Provider<ProviderStore> productProvider,
            Provider<ShopPresenter> presenterProvider,
            Provider<DialogBuilderFactory> alertDialogProvider,
            Provider<SettingsProvider> cookieStoreProvider) {
        return new ShopFragmentMembersInjector(
                trackingHelper,
                settingsProvider,
                productProvider,
                presenterProvider,
                alertDialogProvider,
                cookieStoreProvider);
    }

    @Override
    public void injectMembers(ShopFragment instance) {
        // Null instances fail fast with a message instead of a later NullPointerException on field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are injected before ShopFragment's own fields; these three helpers
        // receive the providers themselves rather than resolved values.
        BaseFragmentMembersInjector.injectTracking(instance, trackingHelper);
        BaseFragmentMembersInjector.injectBroadcastManager(instance, settingsProvider);
        BaseFragmentMembersInjector.injectRegistry(instance, productProvider);
        // Each get() call asks the provider afresh, so whether a fragment shares its presenter
        // with others depends on the provider's scoping.
        instance.presenter = presenterProvider.get();
        instance.alertDialogProvider = alertDialogProvider.get();
        instance.cookieStoreProvider = cookieStoreProvider.get();
    }
}
