/*
 * Dagger factory that creates a StreamInfoPresenter on each get: it fetches the preferences,
 * locale, version and two scheduler suppliers from their providers, calls the package-private
 * constructor, then passes the new object through the members injector so any injected fields are
 * filled after construction.
 */
package com.lanvonex.core.component.player;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.VersionProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class StreamInfoPresenterFactory implements Factory<StreamInfoPresenter> {
    /**
     * Constant true, which disables every null assertion in the constructor; a null provider is
     * kept and fails only when createPresenter calls get on it.
     */
    private static final boolean assertionsOff = true;
    private final MembersInjector<StreamInfoPresenter> membersInjector;
    private final Provider<AppPreferences> playerProvider;
    private final Provider<LocaleProvider> localeProvider;
    private final Provider<VersionProvider> channelProvider;
    private final Provider<ReactivePairSupplier> subscribeSchedulerProvider;
    private final Provider<ReactiveSupplier> observeSchedulerProvider;

    @Override
    public StreamInfoPresenter get() {
        return createPresenter();
    }

    /**
     * Parameter order mirrors the presenter's constructor, so createPresenter can pass each
     * provider's value straight through.
     */
    public StreamInfoPresenterFactory(MembersInjector<StreamInfoPresenter> membersInjector, Provider<AppPreferences> playerProvider, Provider<LocaleProvider> localeProvider, Provider<VersionProvider> channelProvider, Provider<ReactivePairSupplier> subscribeSchedulerProvider, Provider<ReactiveSupplier> observeSchedulerProvider) {
        if (!assertionsOff && membersInjector == null) {
            throw new AssertionError();
        }
        this.membersInjector = membersInjector;
        if (!assertionsOff && playerProvider == null) {
            throw new AssertionError();
        }
        this.playerProvider = playerProvider;
        if (!assertionsOff && localeProvider == null) {
            throw new AssertionError();
        }
        this.localeProvider = localeProvider;
        if (!assertionsOff && channelProvider == null) {
            throw new AssertionError();
        }
        this.channelProvider = channelProvider;
        if (!assertionsOff && subscribeSchedulerProvider == null) {
            throw new AssertionError();
        }
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
        if (!assertionsOff && observeSchedulerProvider == null) {
            throw new AssertionError();
        }
        this.observeSchedulerProvider = observeSchedulerProvider;
    }

    public StreamInfoPresenter createPresenter() {
        // The order matters: the constructor already reads the version and locale values to build
        // its label, and member injection happens only afterwards, so injected members are not
        // available inside the constructor.
        return MembersInjectors.injectMembers(membersInjector, new StreamInfoPresenter(playerProvider.get(), localeProvider.get(), channelProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get()));
    }

    /**
     * Static entry point equivalent to the constructor, taking the members injector first and then
     * the five providers in constructor order.
     */
    public static Factory<StreamInfoPresenter> create(MembersInjector<StreamInfoPresenter> membersInjector, Provider<AppPreferences> playerProvider, Provider<LocaleProvider> localeProvider, Provider<VersionProvider> channelProvider, Provider<ReactivePairSupplier> subscribeSchedulerProvider, Provider<ReactiveSupplier> observeSchedulerProvider) {
        return new StreamInfoPresenterFactory(membersInjector, playerProvider, localeProvider, channelProvider, subscribeSchedulerProvider, observeSchedulerProvider);
    }
}
