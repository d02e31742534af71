/*
 * Builds a new RegisterStateView on each get(). It passes the view a presenter, a ResourceProvider
 * and a GenderAdapter read from providers, then runs a MembersInjector over the new object.
 */
package com.lanvonex.mobile.components.login;

import com.lanvonex.core.gender.GenderAdapter;
import com.lanvonex.core.provider.ResourceProvider;

public final class RegisterStateViewFactory implements dagger.internal.Factory<RegisterStateView> {

    private final dagger.MembersInjector<RegisterStateView> membersInjector;

    private final javax.inject.Provider<RegisterPresenter> presenterProvider;

    private final javax.inject.Provider<ResourceProvider> resourceProvider;

    /**
     * Despite its name, this supplies the GenderAdapter, the third constructor argument.
     */
    private final javax.inject.Provider<GenderAdapter> analytics;

    public RegisterStateViewFactory(dagger.MembersInjector<RegisterStateView> membersInjector,
            javax.inject.Provider<RegisterPresenter> presenterProvider,
            javax.inject.Provider<ResourceProvider> resourceProvider,
            javax.inject.Provider<GenderAdapter> analytics) {
        // Effective only with assertions enabled; otherwise a null provider fails at the first
        // createStateView call.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
        assert analytics != null;
        this.analytics = analytics;
    }

    @Override
    public RegisterStateView get() {
        return createStateView();
    }

    /**
     * presenterProvider is read again on each call. Whether several views share a
     * RegisterPresenter therefore depends on that provider; RegisterPresenterFactory itself hands
     * out a new one every time.
     */
    public RegisterStateView createStateView() {
        return dagger.internal.MembersInjectors.injectMembers(
                membersInjector,
                new RegisterStateView(presenterProvider.get(), resourceProvider.get(),
                        analytics.get()));
    }

    /**
     * Equivalent to the constructor and returns the Factory interface.
     */
    public static dagger.internal.Factory<RegisterStateView> create(dagger.MembersInjector<RegisterStateView> membersInjector,
            javax.inject.Provider<RegisterPresenter> presenterProvider,
            javax.inject.Provider<ResourceProvider> resourceProvider,
            javax.inject.Provider<GenderAdapter> analytics) {
        return new RegisterStateViewFactory(membersInjector, presenterProvider, resourceProvider,
                analytics);
    }
}
