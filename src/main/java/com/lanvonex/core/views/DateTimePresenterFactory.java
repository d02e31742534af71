/*
 * Dagger factory that builds a new DateTimePresenter on each get and runs the members injector on
 * it before returning it.
 */
package com.lanvonex.core.views;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DateTimePresenterFactory implements Factory<DateTimePresenter> {
    private final MembersInjector<DateTimePresenter> membersInjector;

    public DateTimePresenterFactory(MembersInjector<DateTimePresenter> membersInjector) {
        // Checked only when JVM assertions are enabled; otherwise a null injector is stored as
        // given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public DateTimePresenter get() {
        // The presenter constructor is package-private, so this factory must stay in the
        // presenter's package.
        return MembersInjectors.injectMembers(
                membersInjector, new DateTimePresenter());
    }

    public static Factory<DateTimePresenter> create(MembersInjector<DateTimePresenter> membersInjector) {
        return new DateTimePresenterFactory(membersInjector);
    }
}
