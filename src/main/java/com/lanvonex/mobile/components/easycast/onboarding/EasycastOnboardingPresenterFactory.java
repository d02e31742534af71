/*
 * Supplies EasycastOnboardingPresenter instances for Dagger. It holds one provider for each
 * presenter constructor argument. On every get it pulls a value from each provider and builds a
 * new presenter, so this class caches no presenter. Whether the dependencies inside are shared
 * depends on each provider's binding.
 */
package com.lanvonex.mobile.components.easycast.onboarding;

import android.support.v4.app.FragmentManager;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.mobile.cast.CastManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EasycastOnboardingPresenterFactory implements Factory<EasycastOnboardingPresenter> {
    // Always true, so the null checks below never throw.
    private static final boolean assertionsDisabled;
    /**
     * One provider per presenter constructor parameter; the declaration order differs from the
     * parameter order, but each field is matched by type.
     */
    private final Provider<AppConfig> variantProvider;
    private final Provider<EasycastDialogFactory> dialogFactoryProvider;
    private final Provider<CastManager> easycastManagerProvider;
    private final Provider<FragmentManager> fragmentManagerProvider;
    private final Provider<DelayedRunner> onboardingTimerProvider;
    private final Provider<AppPreferences> appPrefsProvider;
    private final Provider<ResourceProvider> stringProviderProvider;

    static {
        assertionsDisabled = true;
    }

    /**
     * Takes the providers in the same order as the presenter's constructor parameters: dialog
     * factory, cast manager, fragment manager, timer, preferences, string provider, config.
     */
    public static Factory<EasycastOnboardingPresenter> create(Provider<EasycastDialogFactory> provider, Provider<CastManager> provider2, Provider<FragmentManager> provider3, Provider<DelayedRunner> provider4, Provider<AppPreferences> provider5, Provider<ResourceProvider> provider6, Provider<AppConfig> provider7) {
        return new EasycastOnboardingPresenterFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    @Override
    public EasycastOnboardingPresenter get() {
        // Each call yields a distinct presenter, because get delegates straight to newInstance.
        return newInstance();
    }

    public EasycastOnboardingPresenterFactory(Provider<EasycastDialogFactory> provider, Provider<CastManager> provider2, Provider<FragmentManager> provider3, Provider<DelayedRunner> provider4, Provider<AppPreferences> provider5, Provider<ResourceProvider> provider6, Provider<AppConfig> provider7) {
        // Since the flag is true, a null provider is stored without complaint and only fails with
        // a NullPointerException when newInstance calls get on it.
        if (!assertionsDisabled && provider == null) {
            throw new AssertionError();
        }
        this.dialogFactoryProvider = provider;
        if (!assertionsDisabled && provider2 == null) {
            throw new AssertionError();
        }
        this.easycastManagerProvider = provider2;
        if (!assertionsDisabled && provider3 == null) {
            throw new AssertionError();
        }
        this.fragmentManagerProvider = provider3;
        if (!assertionsDisabled && provider4 == null) {
            throw new AssertionError();
        }
        this.onboardingTimerProvider = provider4;
        if (!assertionsDisabled && provider5 == null) {
            throw new AssertionError();
        }
        this.appPrefsProvider = provider5;
        if (!assertionsDisabled && provider6 == null) {
            throw new AssertionError();
        }
        this.stringProviderProvider = provider6;
        if (!assertionsDisabled && provider7 == null) {
            throw new AssertionError();
        }
        this.variantProvider = provider7;
    }

    public EasycastOnboardingPresenter newInstance() {
        // Each provider is asked for its value in parameter order; the presenter's own constructor
        // then rejects any null value.
        EasycastOnboardingPresenter easycastOnboardingPresenter = new EasycastOnboardingPresenter(this.dialogFactoryProvider.get(), this.easycastManagerProvider.get(), this.fragmentManagerProvider.get(), this.onboardingTimerProvider.get(), this.appPrefsProvider.get(), this.stringProviderProvider.get(), this.variantProvider.get());
        return easycastOnboardingPresenter;
    }
}
