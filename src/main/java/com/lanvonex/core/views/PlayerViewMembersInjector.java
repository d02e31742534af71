/*
 * Dagger members injector that sets the dialog builder factory on any BasePlayerView, either
 * through injectMembers or the static helper; both take a value from the provider on each call.
 */
package com.lanvonex.core.views;

import com.lanvonex.core.provider.DialogBuilderFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlayerViewMembersInjector<Presenter extends BaseWatchPresenter> implements MembersInjector<BasePlayerView<Presenter>> {

    private Provider<DialogBuilderFactory> provider;

    public PlayerViewMembersInjector(Provider<DialogBuilderFactory> provider) {
        this.provider = provider;
    }

    @Override
    public void injectMembers(BasePlayerView<Presenter> instance) {
        if (instance == null) {
            // Only this path rejects a null view with a message; injectProvider does no check.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.provider = provider.get();
    }

    /**
     * Sets the same field as injectMembers without needing an injector instance.
     */
    public static <Presenter extends BaseWatchPresenter> void injectProvider(BasePlayerView<Presenter> instance,
                                                                             Provider<DialogBuilderFactory> provider) {
        instance.provider = provider.get();
    }
}
