/*
 * Builds BaseLoginStateView instances for Dagger. get() takes one presenter, resource provider,
 * context and message notifier from the stored providers. It constructs the view with them in that
 * order, then runs the members injector on the new instance before returning it. create is a
 * static shortcut to the constructor, which only stores the five arguments.
 */
package com.lanvonex.core.component.login;

import android.content.Context;

import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Factory class for dagger 2 creation of the {@link BaseLoginStateView}
 */
public final class BaseLoginStateViewFactory implements Factory<BaseLoginStateView> {
    /**
     * Set to true in the static initializer, so each null check in the constructor is skipped and
     * a null argument is stored as it is.
     */
    private static final boolean $assertionsDisabled;
    /**
     * Fills the view's injected fields after get() has constructed it.
     */
    private final MembersInjector<BaseLoginStateView> membersInjector;
    /**
     * Supplies the LoginPresenter passed as the first constructor argument of the view.
     */
    private final Provider<LoginPresenter> presenterProvider;
    private final Provider<ResourceProvider> stringProvider;
    private final Provider<Context> contextProvider;
    /**
     * Supplies the MessageNotifier passed as the fourth constructor argument.
     */
    private final Provider<MessageNotifier> helperProvider;


    static {
        $assertionsDisabled = true;
    }

    public BaseLoginStateViewFactory(MembersInjector<BaseLoginStateView> membersInjector,
                                     Provider<LoginPresenter> presenterProvider,
                                     Provider<ResourceProvider> stringProvider,
                                     Provider<Context> contextProvider,
                                     Provider<MessageNotifier> helperProvider) {
        // Never throws while the flag is true; a null provider only fails later, when get() calls
        // it.
        if (!$assertionsDisabled) {
            if (membersInjector == null) {
                throw new AssertionError();
            }
        }
        this.membersInjector = membersInjector;
        if (!$assertionsDisabled) {
            if (presenterProvider == null) {
                throw new AssertionError();
            }
        }
        this.presenterProvider = presenterProvider;
        if (!$assertionsDisabled) {
            if (stringProvider == null) {
                throw new AssertionError();
            }
        }
        this.stringProvider = stringProvider;
        if (!$assertionsDisabled) {
            if (contextProvider == null) {
                throw new AssertionError();
            }
        }
        this.contextProvider = contextProvider;
        if (!$assertionsDisabled) {
            if (helperProvider == null) {
                throw new AssertionError();
            }
        }
        this.helperProvider = helperProvider;
    }

    @Override
    public BaseLoginStateView get() {
        // Each call asks every provider once and returns a new view, so calls share nothing unless
        // a provider itself returns the same object.
        return MembersInjectors.injectMembers(
                membersInjector,
                new BaseLoginStateView(
                        presenterProvider.get(),
                        stringProvider.get(),
                        contextProvider.get(),
                        helperProvider.get()));
    }

    /**
     * Equivalent to calling the constructor, but returns the factory typed as its Factory
     * interface.
     */
    public static Factory<BaseLoginStateView> create(MembersInjector<BaseLoginStateView> membersInjector,
                                                     Provider<LoginPresenter> presenterProvider,
                                                     Provider<ResourceProvider> stringProvider,
                                                     Provider<Context> contextProvider,
                                                     Provider<MessageNotifier> helperProvider) {
        return new BaseLoginStateViewFactory(
                membersInjector,
                presenterProvider,
                stringProvider,
                contextProvider,
                helperProvider);
    }

}
