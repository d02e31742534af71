/*
 * Sets the dialog's adapter field from a provider, and each call takes a new value from that
 * provider.
 */
package com.lanvonex.mobile.components.easycast.onboarding;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Members injector for EasycastFullOnboardingDialog: sets its pager adapter.
 */
public final class EasycastFullOnboardingDialogMembersInjector implements MembersInjector<EasycastFullOnboardingDialog> {
    private final Provider<EasycastFullOnboardingAdapter> adapterProvider;

    public EasycastFullOnboardingDialogMembersInjector(Provider<EasycastFullOnboardingAdapter> adapterProvider) {
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<EasycastFullOnboardingDialog> create(Provider<EasycastFullOnboardingAdapter> adapterProvider) {
        return new EasycastFullOnboardingDialogMembersInjector(adapterProvider);
    }

    @Override
    public void injectMembers(EasycastFullOnboardingDialog instance) {
        // Fails fast on a null target before the provider is queried, so nothing is fetched for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Overwrites any adapter that an earlier injection assigned.
        instance.adapter = adapterProvider.get();
    }
}
