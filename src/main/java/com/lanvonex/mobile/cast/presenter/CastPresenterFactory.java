/*
 * Dagger factory that builds a CastPresenter from five injected providers. get delegates to
 * create, which takes one value from each provider on every call and passes them to a new
 * presenter in a fixed order: app config, cast controller, cast manager, resources, config
 * provider. Wiring code that holds the providers uses the static create.
 */
package com.lanvonex.mobile.cast.presenter;

import android.content.res.Resources;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.ConfigProvider;
import com.lanvonex.mobile.cast.CastController;
import com.lanvonex.mobile.cast.CastManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastPresenterFactory implements Factory<CastPresenter> {
    /**
     * Always true, so every check in the constructor short-circuits and the providers are stored
     * without a null test; the AssertionError branches are not reached.
     */
    private static final boolean assertionsDisabled = true;
    private final Provider<AppConfig> coreProvider;
    /**
     * Supplies the CastController argument, whatever the field name suggests; likewise the next
     * two supply CastManager and ConfigProvider.
     */
    private final Provider<CastController> castPresenterProvider;
    private final Provider<CastManager> castHelperProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<ConfigProvider> preferencesProvider;

    /**
     * Factory contract method; each call builds a new presenter.
     */
    public final CastPresenter get() {
        return create();
    }

    /**
     * Only stores the providers; nothing is resolved until create runs.
     */
    public CastPresenterFactory(Provider<AppConfig> coreProvider, Provider<CastController> castPresenterProvider, Provider<CastManager> castHelperProvider, Provider<Resources> resourcesProvider, Provider<ConfigProvider> preferencesProvider) {
        if (assertionsDisabled || coreProvider != null) {
            this.coreProvider = coreProvider;
            if (assertionsDisabled || castPresenterProvider != null) {
                this.castPresenterProvider = castPresenterProvider;
                if (assertionsDisabled || castHelperProvider != null) {
                    this.castHelperProvider = castHelperProvider;
                    if (assertionsDisabled || resourcesProvider != null) {
                        this.resourcesProvider = resourcesProvider;
                        if (assertionsDisabled || preferencesProvider != null) {
                            this.preferencesProvider = preferencesProvider;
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

    public final CastPresenter create() {
        // Argument order must match the CastPresenter constructor; each provider is queried once
        // per call.
        return new CastPresenter(this.coreProvider.get(), this.castPresenterProvider.get(), this.castHelperProvider.get(), this.resourcesProvider.get(), this.preferencesProvider.get());
    }

    public static Factory<CastPresenter> create(Provider<AppConfig> coreProvider, Provider<CastController> castPresenterProvider, Provider<CastManager> castHelperProvider, Provider<Resources> resourcesProvider, Provider<ConfigProvider> preferencesProvider) {
        return new CastPresenterFactory(coreProvider, castPresenterProvider, castHelperProvider, resourcesProvider, preferencesProvider);
    }
}
