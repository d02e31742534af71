/*
 * Dagger factory that builds a new PlayerPresenter on every get, pulling a ProgramHelper, a
 * ResourceProvider and a PictureInPictureProvider from its providers at that moment, so the
 * providers' scoping decides whether those dependencies are shared between presenters.
 */
package com.lanvonex.core.component.player;

import com.lanvonex.core.provider.PictureInPictureProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.util.ProgramHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerPresenterFactory implements Factory<PlayerPresenter> {
    /**
     * Constant true, so the null assertions in the constructor never run and null providers are
     * stored as given, failing only when createPresenter calls them.
     */
    private static final boolean assertionsOff = true;
    private final Provider<ProgramHelper> utilProvider;
    private final Provider<ResourceProvider> dataProvider;
    private final Provider<PictureInPictureProvider> accountProvider;

    @Override
    public PlayerPresenter get() {
        return createPresenter();
    }

    public PlayerPresenterFactory(Provider<ProgramHelper> utilProvider, Provider<ResourceProvider> dataProvider, Provider<PictureInPictureProvider> accountProvider) {
        if (!assertionsOff && utilProvider == null) {
            throw new AssertionError();
        }
        this.utilProvider = utilProvider;
        if (!assertionsOff && dataProvider == null) {
            throw new AssertionError();
        }
        this.dataProvider = dataProvider;
        if (!assertionsOff && accountProvider == null) {
            throw new AssertionError();
        }
        this.accountProvider = accountProvider;
    }

    public PlayerPresenter createPresenter() {
        return new PlayerPresenter(utilProvider.get(), dataProvider.get(), accountProvider.get());
    }

    /**
     * Static entry point used in place of the constructor; it does nothing beyond wrapping the
     * three providers.
     */
    public static Factory<PlayerPresenter> create(Provider<ProgramHelper> utilProvider, Provider<ResourceProvider> dataProvider, Provider<PictureInPictureProvider> accountProvider) {
        return new PlayerPresenterFactory(utilProvider, dataProvider, accountProvider);
    }
}
