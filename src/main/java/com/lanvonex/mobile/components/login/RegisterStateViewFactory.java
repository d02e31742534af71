package com.lanvonex.mobile.components.login;

import com.lanvonex.core.gender.GenderAdapter;
import com.lanvonex.core.provider.ResourceProvider;

/**
 * Builds a new RegisterStateView on every get(), passing the presenter, resource and GenderAdapter
 * providers' values in constructor order.
 */
public final class RegisterStateViewFactory implements a.a.b_2<RegisterStateView> {

    private final a.b_2<RegisterStateView> membersInjector;

    private final javax.a.a_2<RegisterPresenter> presenterProvider;

    private final javax.a.a_2<ResourceProvider> resourceProvider;

    private final javax.a.a_2<GenderAdapter> analytics;

    public RegisterStateViewFactory(a.b_2<RegisterStateView> membersInjector,
            javax.a.a_2<RegisterPresenter> presenterProvider,
            javax.a.a_2<ResourceProvider> resourceProvider,
            javax.a.a_2<GenderAdapter> analytics) {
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
     * Each call asks each provider for a value once. The view and membersInjector both go through
     * a.a.c.a.
     */
    public RegisterStateView createStateView() {
        return a.a.c.a(
                membersInjector,
                new RegisterStateView(presenterProvider.get(), resourceProvider.get(),
                        analytics.get()));
    }

    public static a.a.b_2<RegisterStateView> create(a.b_2<RegisterStateView> membersInjector,
            javax.a.a_2<RegisterPresenter> presenterProvider,
            javax.a.a_2<ResourceProvider> resourceProvider,
            javax.a.a_2<GenderAdapter> analytics) {
        return new RegisterStateViewFactory(membersInjector, presenterProvider, resourceProvider,
                analytics);
    }
}
