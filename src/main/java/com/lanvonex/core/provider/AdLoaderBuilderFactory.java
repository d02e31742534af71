/*
 * Supplies AdLoaderProvider.AdLoaderBuilder instances to Dagger. get and createBuilder each build
 * a new builder: the PublisherAdView provider is handed over as a provider, while Resources,
 * DensityConverter and Tracker are resolved from their providers at that moment. The static create
 * method wraps the four providers in a factory.
 */
package com.lanvonex.core.provider;

import android.content.res.Resources;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lanvonex.core.util.DensityConverter;
import com.lanvonex.core.util.Tracker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdLoaderBuilderFactory implements Factory {
    /**
     * Set to true once in the static initializer, so every !$assertionsOff test is false. The
     * constructor's null checks never throw, and each provider is stored as given.
     */
    private static final boolean $assertionsOff;

    private final Provider<PublisherAdView> adViewProvider;
    private final Provider<Resources> resourcesProvider;
    private final Provider<DensityConverter> displayUtilProvider;
    private final Provider<Tracker> helperProvider;

    static {
        $assertionsOff = true;
    }

    @Override
    public Object get() {
        return (Object) createBuilder();
    }

    public AdLoaderBuilderFactory(Provider<PublisherAdView> adViewProvider,
                                  Provider<Resources> resourcesProvider,
                                  Provider<DensityConverter> displayUtilProvider,
                                  Provider<Tracker> helperProvider) {
        if (!$assertionsOff && adViewProvider == null) {
            throw new AssertionError();
        } else {
            this.adViewProvider = adViewProvider;
            if (!$assertionsOff && resourcesProvider == null) {
                throw new AssertionError();
            } else {
                this.resourcesProvider = resourcesProvider;
                if (!$assertionsOff && displayUtilProvider == null) {
                    throw new AssertionError();
                } else {
                    this.displayUtilProvider = displayUtilProvider;
                    if (!$assertionsOff && helperProvider == null) {
                        throw new AssertionError();
                    } else {
                        this.helperProvider = helperProvider;
                    }
                }
            }
        }
    }

    public AdLoaderProvider.AdLoaderBuilder createBuilder() {
        // The ad view provider is passed through unresolved, so a view is only fetched when loadAd
        // finds none set. The other three providers are queried again on every call.
        return new AdLoaderProvider.AdLoaderBuilder(this.adViewProvider, (Resources) this.resourcesProvider.get(), (DensityConverter) this.displayUtilProvider.get(), (Tracker) this.helperProvider.get());
    }

    public static Factory<AdLoaderProvider.AdLoaderBuilder> create(Provider<PublisherAdView> adViewProvider, Provider<Resources> resourcesProvider, Provider<DensityConverter> displayUtilProvider, Provider<Tracker> helperProvider) {
        // Returns a new factory on each call and resolves nothing itself.
        return (Factory) (new AdLoaderBuilderFactory(adViewProvider, resourcesProvider, displayUtilProvider, helperProvider));
    }
}
