/*
 * Dagger factory that builds a DialogBuilderFactory from the app config, a provider of dialog
 * builders and the resource provider. get resolves the config and the resources once per call. The
 * builder provider is passed on unresolved, so building the dialogs is left to the
 * DialogBuilderFactory.
 */
package com.lanvonex.core.provider;

import android.support.v7.app.AlertDialog;

import com.lanvonex.core.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DialogBuilderFactory on every get(); each one asks builderProvider for a fresh
 * AlertDialog.Builder per dialog.
 */
public final class AlertDialogProviderFactory implements Factory<DialogBuilderFactory> {
    private final Provider<AppConfig> appConfigProvider;
    private final Provider<AlertDialog.Builder> builderProvider;
    private final Provider<ResourceProvider> resourceProvider;

    public AlertDialogProviderFactory(Provider<AppConfig> appConfigProvider, Provider<AlertDialog.Builder> builderProvider, Provider<ResourceProvider> resourceProvider) {
        this.appConfigProvider = appConfigProvider;
        this.builderProvider = builderProvider;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public DialogBuilderFactory get() {
        // Each call builds a new instance and nothing here caches it, so any scoping is left to
        // the Dagger component.
        return new DialogBuilderFactory(appConfigProvider.get(), builderProvider, resourceProvider.get());
    }

    public static Factory<DialogBuilderFactory> create(Provider<AppConfig> appConfigProvider, Provider<AlertDialog.Builder> builderProvider, Provider<ResourceProvider> resourceProvider) {
        return new AlertDialogProviderFactory(appConfigProvider, builderProvider, resourceProvider);
    }
}
