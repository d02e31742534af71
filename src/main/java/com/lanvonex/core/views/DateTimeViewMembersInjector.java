/*
 * Dagger members injector that fills a DateTimeView's presenter field from a provider; each
 * injectMembers call asks the provider again, so whether views share a presenter depends on that
 * provider.
 */
package com.lanvonex.core.views;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DateTimeViewMembersInjector implements MembersInjector<DateTimeView> {
    private final Provider<DateTimePresenter> presenterProvider;

    public DateTimeViewMembersInjector(Provider<DateTimePresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DateTimeView> create(Provider<DateTimePresenter> presenterProvider) {
        return new DateTimeViewMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DateTimeView instance) {
        if (instance == null) {
            // A null target is rejected before the provider is consulted.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A direct field write, which requires the presenter field to be visible from this
        // package.
        instance.presenter = presenterProvider.get();
    }
}
