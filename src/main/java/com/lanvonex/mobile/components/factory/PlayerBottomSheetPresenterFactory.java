/*
 * Builds ShopPresenter instances for Dagger from twelve dependency providers. Each get() pulls one
 * value from every provider in a fixed order and passes them to the ShopPresenter constructor. It
 * then runs the members injector on the result before returning it. Field names do not describe
 * what each provider supplies, so the declared types, not the names, decide which argument each
 * one fills. Creation goes through the static create method, which only forwards to the
 * constructor.
 */
package com.lanvonex.mobile.components.factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;
import com.lanvonex.core.AppConfig;
import com.lanvonex.core.billing.PurchaseContext;
import com.lanvonex.core.config.CatalogStore;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.deeplink.DeepLinkHandler;
import com.lanvonex.core.provider.UriProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.SettingsProvider;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.util.PurchaseSubscriber;
import com.lanvonex.core.util.Tracker;

public final class PlayerBottomSheetPresenterFactory implements Factory<ShopPresenter> {
    /**
     * Always true, so each || test in the constructor short-circuits, no AssertionError branch is
     * reached, and null providers are stored as given.
     */
    private static final boolean $assertionsDisabled = true;
    /**
     * Applied after construction to fill ShopPresenter's injected members, so those members are
     * not set while its constructor runs.
     */
    private final MembersInjector<ShopPresenter> membersInjector;
    /**
     * The twelve provider fields are declared in the same order as the ShopPresenter constructor
     * arguments they feed, from ResourceProvider through Tracker.
     */
    private final Provider<ResourceProvider> baProvider;
    private final Provider<PurchaseContext> billingProvider;
    /**
     * Despite its name, this one supplies AppConfig; playerProvider is the one that supplies
     * SettingsProvider.
     */
    private final Provider<AppConfig> settingsProvider;
    private final Provider<SessionStore> cacheProvider;
    private final Provider<UriProvider> bottomSheetDependencyProvider;
    private final Provider<DeepLinkHandler> featureProvider;
    private final Provider<SettingsProvider> playerProvider;
    private final Provider<SessionService> retrofitProvider;
    private final Provider<PurchaseSubscriber> userProvider;
    private final Provider<CatalogStore> channelProvider;
    private final Provider<ZapiService.ZapiServiceStarter> zapiServiceProvider;
    private final Provider<Tracker> trackProvider;

    @Override
    public ShopPresenter get() {
        // Every call builds a new ShopPresenter and calls get() on each provider once, in field
        // order, so whether dependencies are shared depends on the providers' own scoping.
        return (ShopPresenter) MembersInjectors.injectMembers(this.membersInjector, new ShopPresenter(this.baProvider.get(), this.billingProvider.get(), this.settingsProvider.get(), this.cacheProvider.get(), this.bottomSheetDependencyProvider.get(), this.featureProvider.get(), this.playerProvider.get(), this.retrofitProvider.get(), this.userProvider.get(), this.channelProvider.get(), this.zapiServiceProvider.get(), this.trackProvider.get()));
    }

    /**
     * Parameters follow field order after the members injector: thirteen in all. Each is stored
     * only after the check before it, which with the constant above always succeeds.
     */
    public PlayerBottomSheetPresenterFactory(MembersInjector<ShopPresenter> membersInjector, Provider<ResourceProvider> baProvider, Provider<PurchaseContext> billingProvider, Provider<AppConfig> settingsProvider, Provider<SessionStore> cacheProvider, Provider<UriProvider> bottomSheetDependencyProvider, Provider<DeepLinkHandler> featureProvider, Provider<SettingsProvider> playerProvider, Provider<SessionService> retrofitProvider, Provider<PurchaseSubscriber> userProvider, Provider<CatalogStore> channelProvider, Provider<ZapiService.ZapiServiceStarter> zapiServiceProvider, Provider<Tracker> trackProvider) {
        if ($assertionsDisabled || membersInjector != null) {
            this.membersInjector = membersInjector;
            if ($assertionsDisabled || baProvider != null) {
                this.baProvider = baProvider;
                if ($assertionsDisabled || billingProvider != null) {
                    this.billingProvider = billingProvider;
                    if ($assertionsDisabled || settingsProvider != null) {
                        this.settingsProvider = settingsProvider;
                        if ($assertionsDisabled || cacheProvider != null) {
                            this.cacheProvider = cacheProvider;
                            if ($assertionsDisabled || bottomSheetDependencyProvider != null) {
                                this.bottomSheetDependencyProvider = bottomSheetDependencyProvider;
                                if ($assertionsDisabled || featureProvider != null) {
                                    this.featureProvider = featureProvider;
                                    if ($assertionsDisabled || playerProvider != null) {
                                        this.playerProvider = playerProvider;
                                        if ($assertionsDisabled || retrofitProvider != null) {
                                            this.retrofitProvider = retrofitProvider;
                                            if ($assertionsDisabled || userProvider != null) {
                                                this.userProvider = userProvider;
                                                if ($assertionsDisabled || channelProvider != null) {
                                                    this.channelProvider = channelProvider;
                                                    if ($assertionsDisabled || zapiServiceProvider != null) {
                                                        this.zapiServiceProvider = zapiServiceProvider;
                                                        if ($assertionsDisabled || trackProvider != null) {
                                                            this.trackProvider = trackProvider;
                                                            // Reaching this return means all thirteen fields are
                                                            // assigned, which the final fields require before
                                                            // the constructor ends.
                                                            return;
                                                        }
                                                        throw new AssertionError();
                                                    }
                                                    throw new AssertionError();
                                                }
                                                throw new AssertionError();
                                            }
                                            throw new AssertionError();
                                        }
                                        throw new AssertionError();
                                    }
                                    throw new AssertionError();
                                }
                                throw new AssertionError();
                            }
                            throw new AssertionError();
                        }
                        throw new AssertionError();
                    }
                    throw new AssertionError();
                }
                throw new AssertionError();
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    /**
     * Static entry point that only forwards its thirteen arguments, in the same order, to the
     * constructor.
     */
    public static Factory<ShopPresenter> create(MembersInjector<ShopPresenter> membersInjector, Provider<ResourceProvider> baProvider, Provider<PurchaseContext> billingProvider, Provider<AppConfig> settingsProvider, Provider<SessionStore> cacheProvider, Provider<UriProvider> bottomSheetDependencyProvider, Provider<DeepLinkHandler> featureProvider, Provider<SettingsProvider> playerProvider, Provider<SessionService> retrofitProvider, Provider<PurchaseSubscriber> userProvider, Provider<CatalogStore> channelProvider, Provider<ZapiService.ZapiServiceStarter> zapiServiceProvider, Provider<Tracker> trackProvider) {
        return new PlayerBottomSheetPresenterFactory(membersInjector, baProvider, billingProvider, settingsProvider, cacheProvider, bottomSheetDependencyProvider, featureProvider, playerProvider, retrofitProvider, userProvider, channelProvider, zapiServiceProvider, trackProvider);
    }
}
