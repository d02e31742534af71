/*
 * Dagger factory for PictureInPictureProvider. The constructor stores seven providers, and create
 * wraps them in a new factory. get and createProvider resolve each provider once per call, in
 * constructor parameter order, and build a new PictureInPictureProvider from the results. Nothing
 * is cached here, so two calls give two separate instances, though they may share dependencies if
 * the underlying providers return shared objects.
 */
package com.lanvonex.core.provider;

import android.content.pm.PackageManager;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.player.PlayerControls;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PictureInPictureProviderFactory implements Factory {
    /**
     * Assigned true in the static initializer, which makes every !$assertionsOff test false. None
     * of the constructor's seven null checks ever throws. A null provider is stored as is and
     * surfaces only when createProvider calls get on it.
     */
    private static final boolean $assertionsOff;

    /**
     * One provider per PictureInPictureProvider constructor argument, kept unresolved until
     * createProvider runs.
     */
    private final Provider<AndroidOsProvider> androidOsProvider;
    private final Provider<PlayerControls> playerControlProvider;
    private final Provider<AppPreferences> appPrefsProvider;
    private final Provider<ResourceProvider> stringProviderSource;
    private final Provider<IconProvider> iconProviderSource;
    private final Provider<IntentProvider> intentProviderSource;
    private final Provider<PackageManager> packageManagerSource;

    static {
        $assertionsOff = true;
    }

    @Override
    public Object get() {
        // Delegates to createProvider, so Dagger's untyped get and the typed method give the same
        // result.
        return (Object) createProvider();
    }

    /**
     * The nested checks assign the fields one at a time in parameter order. With $assertionsOff
     * true, they reduce to plain assignments.
     */
    public PictureInPictureProviderFactory(Provider<AndroidOsProvider> androidOsProvider,
                                           Provider<PlayerControls> playerControlProvider,
                                           Provider<AppPreferences> appPrefsProvider,
                                           Provider<ResourceProvider> stringProviderSource,
                                           Provider<IconProvider> iconProviderSource,
                                           Provider<IntentProvider> intentProviderSource,
                                           Provider<PackageManager> packageManagerSource) {
        if (!$assertionsOff && androidOsProvider == null) {
            throw new AssertionError();
        } else {
            this.androidOsProvider = androidOsProvider;
            if (!$assertionsOff && playerControlProvider == null) {
                throw new AssertionError();
            } else {
                this.playerControlProvider = playerControlProvider;
                if (!$assertionsOff && appPrefsProvider == null) {
                    throw new AssertionError();
                } else {
                    this.appPrefsProvider = appPrefsProvider;
                    if (!$assertionsOff && stringProviderSource == null) {
                        throw new AssertionError();
                    } else {
                        this.stringProviderSource = stringProviderSource;
                        if (!$assertionsOff && iconProviderSource == null) {
                            throw new AssertionError();
                        } else {
                            this.iconProviderSource = iconProviderSource;
                            if (!$assertionsOff && intentProviderSource == null) {
                                throw new AssertionError();
                            } else {
                                this.intentProviderSource = intentProviderSource;
                                if (!$assertionsOff && packageManagerSource == null) {
                                    throw new AssertionError();
                                } else {
                                    this.packageManagerSource = packageManagerSource;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves all seven dependencies at call time. A provider that returns fresh objects
     * therefore gives each PictureInPictureProvider its own instance of that dependency.
     */
    public PictureInPictureProvider createProvider() {
        return new PictureInPictureProvider(
                (AndroidOsProvider) this.androidOsProvider.get(),
                (PlayerControls) this.playerControlProvider.get(),
                (AppPreferences) this.appPrefsProvider.get(),
                (ResourceProvider) this.stringProviderSource.get(),
                (IconProvider) this.iconProviderSource.get(),
                (IntentProvider) this.intentProviderSource.get(),
                (PackageManager) this.packageManagerSource.get());
    }

    /**
     * Static entry point for obtaining the factory. It returns a new instance on every call and
     * resolves nothing.
     */
    public static Factory<PictureInPictureProvider> create(Provider<AndroidOsProvider> androidOsProvider, Provider<PlayerControls> playerControlProvider, Provider<AppPreferences> appPrefsProvider, Provider<ResourceProvider> stringProviderSource, Provider<IconProvider> iconProviderSource, Provider<IntentProvider> intentProviderSource, Provider<PackageManager> packageManagerSource) {
        return (Factory) (new PictureInPictureProviderFactory(androidOsProvider, playerControlProvider, appPrefsProvider, stringProviderSource, iconProviderSource, intentProviderSource, packageManagerSource));
    }
}
