/*
 * Builds an EasycastFullOnboardingAdapter for Dagger. Each get() pulls a context, a layout
 * inflater and a cast session handler from the stored providers and passes them to the adapter's
 * constructor. It then runs the members injector on the new adapter and returns it. The providers
 * are fixed at construction, so every adapter from one factory draws on the same sources.
 */
package com.lanvonex.mobile.components.easycast.onboarding;

import android.content.Context;
import android.view.LayoutInflater;

import com.lanvonex.mobile.cast.session.CastSessionHandler;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Dagger factory that creates a new EasycastFullOnboardingAdapter on every get() call.
 */
public final class EasycastFullOnboardingAdapterFactory implements Factory<EasycastFullOnboardingAdapter> {
    /**
     * Applied after the constructor returns, so field injection always works on a fully built
     * adapter.
     */
    private final MembersInjector<EasycastFullOnboardingAdapter> membersInjector;
    private final Provider<Context> contextProvider;
    private final Provider<LayoutInflater> layoutInflaterProvider;
    private final Provider<CastSessionHandler> castSessionHandlerProvider;

    public EasycastFullOnboardingAdapterFactory(MembersInjector<EasycastFullOnboardingAdapter> membersInjector, Provider<Context> contextProvider, Provider<LayoutInflater> layoutInflaterProvider, Provider<CastSessionHandler> castSessionHandlerProvider) {
        this.membersInjector = membersInjector;
        this.contextProvider = contextProvider;
        this.layoutInflaterProvider = layoutInflaterProvider;
        this.castSessionHandlerProvider = castSessionHandlerProvider;
    }

    @Override
    public EasycastFullOnboardingAdapter get() {
        // Arguments are fetched in the order context, inflater, session handler; if any provider
        // throws, no adapter is built or injected.
        return MembersInjectors.injectMembers(membersInjector, new EasycastFullOnboardingAdapter(contextProvider.get(), layoutInflaterProvider.get(), castSessionHandlerProvider.get()));
    }

    /**
     * Static entry point for component code; it is equivalent to calling the constructor.
     */
    public static Factory<EasycastFullOnboardingAdapter> create(MembersInjector<EasycastFullOnboardingAdapter> membersInjector, Provider<Context> contextProvider, Provider<LayoutInflater> layoutInflaterProvider, Provider<CastSessionHandler> castSessionHandlerProvider) {
        return new EasycastFullOnboardingAdapterFactory(membersInjector, contextProvider, layoutInflaterProvider, castSessionHandlerProvider);
    }
}
