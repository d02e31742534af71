/*
 * Supplies MediaBottomSheetPresenter instances for Dagger. Each get() takes a fresh
 * BottomSheetDialog from the view provider and constructs a presenter around it. It then passes
 * the presenter through the members injector for field injection and returns it. Creation goes
 * through the static create method, which only wraps the constructor.
 */
package com.lanvonex.mobile.components.bottomsheet;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class BottomSheetPresenterFactory implements Factory<MediaBottomSheetPresenter> {
    /**
     * Because this is always true, every || test in the constructor short-circuits. The
     * AssertionError branches are therefore not reached, and null arguments are stored as given.
     */
    private static final boolean $assertionsDisabled = true;
    private final MembersInjector<MediaBottomSheetPresenter> presenterLazy;
    private final Provider<BottomSheetDialog> viewProvider;

    @Override
    public MediaBottomSheetPresenter get() {
        // The presenter constructor already calls attachTo on the view, so lifecycle registration
        // happens before member injection runs.
        return (MediaBottomSheetPresenter) MembersInjectors.injectMembers(this.presenterLazy, new MediaBottomSheetPresenter((BottomSheetDialog) this.viewProvider.get()));
    }

    public BottomSheetPresenterFactory(MembersInjector<MediaBottomSheetPresenter> presenterLazy, Provider<BottomSheetDialog> viewProvider) {
        if ($assertionsDisabled || presenterLazy != null) {
            this.presenterLazy = presenterLazy;
            if ($assertionsDisabled || viewProvider != null) {
                this.viewProvider = viewProvider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static Factory<MediaBottomSheetPresenter> create(MembersInjector<MediaBottomSheetPresenter> presenterLazy, Provider<BottomSheetDialog> viewProvider) {
        return new BottomSheetPresenterFactory(presenterLazy, viewProvider);
    }
}
