/*
 * Builds CastManager instances for dagger's Factory interface by holding one javax.inject Provider
 * for each constructor dependency. Each get() call asks every provider for a value and constructs
 * a new CastManager from them, so whether managers share dependencies depends on how those
 * providers are scoped. The static create method only forwards its arguments to the constructor.
 */
package com.lanvonex.mobile.cast;

import android.content.Context;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AndroidOsProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.util.DelayedRunner;
import com.lanvonex.mobile.components.easycast.SetTopBoxCastController;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CastManagerFactory implements Factory<CastManager> {
  /**
   * Set to true in the static block, which makes every null check in the constructor short-circuit
   * to false.
   */
  private static final boolean assertionsDisabled;
  private final Provider<AppPreferences> appPreferencesProvider;
  private final Provider<Context> contextProvider;
  private final Provider<ResourceProvider> stringValidatorProvider;
  private final Provider<SessionService> receiverServiceProvider;
  private final Provider<DelayedRunner> delayedRunnerProvider;
  private final Provider<SetTopBoxCastController> setTopBoxCastControllerProvider;
  private final Provider<SessionStore> sessionStoreProvider;
  private final Provider<AndroidOsProvider> androidOsProviderProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<CastRouteFilter> castRouteFilterProvider;
  private final Provider<MediaRouterProvider> mediaRouterProviderProvider;
  
  static {
    assertionsDisabled = true;
  }

  /**
   * As the flag is true, none of the nested branches throws; the constructor only stores the
   * eleven providers, and a null one would fail only when get() calls it.
   */
  public CastManagerFactory(Provider<AppPreferences> appPreferencesProvider, Provider<Context> contextProvider, Provider<ResourceProvider> stringValidatorProvider, Provider<SessionService> receiverServiceProvider, Provider<DelayedRunner> delayedRunnerProvider, Provider<SetTopBoxCastController> setTopBoxCastControllerProvider, Provider<SessionStore> sessionStoreProvider, Provider<AndroidOsProvider> androidOsProviderProvider, Provider<AppConfig> appConfigProvider, Provider<CastRouteFilter> castRouteFilterProvider, Provider<MediaRouterProvider> mediaRouterProviderProvider) {
    if(!assertionsDisabled && appPreferencesProvider == null) {
      throw new AssertionError();
    } else {
      this.appPreferencesProvider = appPreferencesProvider;
      if(!assertionsDisabled && contextProvider == null) {
        throw new AssertionError();
      } else {
        this.contextProvider = contextProvider;
        if(!assertionsDisabled && stringValidatorProvider == null) {
          throw new AssertionError();
        } else {
          this.stringValidatorProvider = stringValidatorProvider;
          if(!assertionsDisabled && receiverServiceProvider == null) {
            throw new AssertionError();
          } else {
            this.receiverServiceProvider = receiverServiceProvider;
            if(!assertionsDisabled && delayedRunnerProvider == null) {
              throw new AssertionError();
            } else {
              this.delayedRunnerProvider = delayedRunnerProvider;
              if(!assertionsDisabled && setTopBoxCastControllerProvider == null) {
                throw new AssertionError();
              } else {
                this.setTopBoxCastControllerProvider = setTopBoxCastControllerProvider;
                if(!assertionsDisabled && sessionStoreProvider == null) {
                  throw new AssertionError();
                } else {
                  this.sessionStoreProvider = sessionStoreProvider;
                  if(!assertionsDisabled && androidOsProviderProvider == null) {
                    throw new AssertionError();
                  } else {
                    this.androidOsProviderProvider = androidOsProviderProvider;
                    if(!assertionsDisabled && appConfigProvider == null) {
                      throw new AssertionError();
                    } else {
                      this.appConfigProvider = appConfigProvider;
                      if(!assertionsDisabled && castRouteFilterProvider == null) {
                        throw new AssertionError();
                      } else {
                        this.castRouteFilterProvider = castRouteFilterProvider;
                        if(!assertionsDisabled && mediaRouterProviderProvider == null) {
                          throw new AssertionError();
                        } else {
                          this.mediaRouterProviderProvider = mediaRouterProviderProvider;
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  @Override
  public CastManager get() {
    // The timer provider is asked twice, first for the receiver poll timer and then for the scan
    // timeout timer, matching the constructor's parameter order.
    return new CastManager(this.appPreferencesProvider.get(), this.contextProvider.get(), this.stringValidatorProvider.get(), this.receiverServiceProvider.get(), this.delayedRunnerProvider.get(), this.delayedRunnerProvider.get(), this.setTopBoxCastControllerProvider.get(), this.sessionStoreProvider.get(), this.androidOsProviderProvider.get(), this.appConfigProvider.get(), this.castRouteFilterProvider.get(), this.mediaRouterProviderProvider.get());
  }

  /**
   * Same as calling the constructor, typed as the Factory interface.
   */
  public static Factory<CastManager> create(Provider<AppPreferences> appPreferencesProvider, Provider<Context> contextProvider, Provider<ResourceProvider> stringValidatorProvider, Provider<SessionService> receiverServiceProvider, Provider<DelayedRunner> delayedRunnerProvider, Provider<SetTopBoxCastController> setTopBoxCastControllerProvider, Provider<SessionStore> sessionStoreProvider, Provider<AndroidOsProvider> androidOsProviderProvider, Provider<AppConfig> appConfigProvider, Provider<CastRouteFilter> castRouteFilterProvider, Provider<MediaRouterProvider> mediaRouterProviderProvider) {
    return new CastManagerFactory(appPreferencesProvider, contextProvider, stringValidatorProvider, receiverServiceProvider, delayedRunnerProvider, setTopBoxCastControllerProvider, sessionStoreProvider, androidOsProviderProvider, appConfigProvider, castRouteFilterProvider, mediaRouterProviderProvider);
  }
}
