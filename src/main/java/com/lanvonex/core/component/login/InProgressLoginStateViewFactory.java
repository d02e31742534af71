/*
 * Creates InProgressLoginStateView for Dagger by passing the provided ResourceProvider to the
 * constructor and then injecting members into the result; create just calls the constructor.
 */
package com.lanvonex.core.component.login;

import com.lanvonex.core.provider.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Factory class for dagger 2 creation of the {@link InProgressLoginStateView}
 */
public final class InProgressLoginStateViewFactory implements Factory<InProgressLoginStateView> {
    /**
     * Set true in the static block, so the constructor's null checks never run.
     */
    private static final boolean $assertionsDisabled;
    /**
     * Applied to each new view after construction.
     */
    private final MembersInjector<InProgressLoginStateView> membersInjector;
    private final Provider<ResourceProvider> stringProvider;


    static {
        $assertionsDisabled = true;
    }

    public InProgressLoginStateViewFactory(MembersInjector<InProgressLoginStateView> membersInjector,
                                           Provider<ResourceProvider> stringProvider) {
        if (!$assertionsDisabled) {
            if (membersInjector == null) {
                throw new AssertionError();
            }
        }
        this.membersInjector = membersInjector;
        if (!$assertionsDisabled) {
            if (stringProvider == null) {
                throw new AssertionError();
            }
        }
        this.stringProvider = stringProvider;
    }

    @Override
    public InProgressLoginStateView get() {
        // Every call constructs a new view and takes one ResourceProvider from the provider.
        return MembersInjectors.injectMembers(
                membersInjector,
                new InProgressLoginStateView(stringProvider.get()));
    }

    /**
     * Static entry equivalent to the constructor, returning the factory as its Factory interface.
     */
    public static Factory<InProgressLoginStateView> create(MembersInjector<InProgressLoginStateView> membersInjector, Provider<ResourceProvider> stringProvider) {
        return new InProgressLoginStateViewFactory(membersInjector, stringProvider);
    }

}
