/*
 * Builds a FragmentNavigator from resource, fragment manager and locale providers, then applies
 * the members injector to it. Each get call creates a new adapter and asks every provider again,
 * so the adapter uses whichever fragment manager the provider returns at that moment.
 */
package com.lanvonex.mobile.components.common.tabs;

import android.support.v4.app.FragmentManager;

import com.lanvonex.core.provider.LocaleProvider;
import com.lanvonex.core.provider.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FragmentNavigator_Factory implements Factory<FragmentNavigator> {
    private final MembersInjector<FragmentNavigator> membersInjector;

    private final Provider<ResourceProvider> resourceProvider;

    private final Provider<FragmentManager> fragmentManagerProvider;

    private final Provider<LocaleProvider> localeProvider;

    public FragmentNavigator_Factory(
            MembersInjector<FragmentNavigator> membersInjector,
            Provider<ResourceProvider> resourceProvider,
            Provider<FragmentManager> fragmentManagerProvider,
            Provider<LocaleProvider> localeProvider) {
        // The null checks use assert, so they only run when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
        assert fragmentManagerProvider != null;
        this.fragmentManagerProvider = fragmentManagerProvider;
        assert localeProvider != null;
        this.localeProvider = localeProvider;
    }

    @Override
    public FragmentNavigator get() {
        // Member injection runs after construction, so the FragmentNavigator constructor cannot
        // rely on injected fields.
        return MembersInjectors.injectMembers(
                membersInjector,
                new FragmentNavigator(
                        resourceProvider.get(), fragmentManagerProvider.get(), localeProvider.get()));
    }

    public static Factory<FragmentNavigator> create(
            MembersInjector<FragmentNavigator> membersInjector,
            Provider<ResourceProvider> resourceProvider,
            Provider<FragmentManager> fragmentManagerProvider,
            Provider<LocaleProvider> localeProvider) {
        // Wraps the providers without resolving any of them.
        return new FragmentNavigator_Factory(
                membersInjector, resourceProvider, fragmentManagerProvider, localeProvider);
    }
}
