/*
 * Dagger factory for AdPresenter that holds one provider for each constructor argument plus a
 * members injector. Each get() asks every provider for a value, builds a new presenter from those
 * values and passes it through the injector before returning it. The assertion flag is a constant
 * true, so the constructor stores whatever it is given, including null. A null provider only
 * throws NullPointerException once get() calls it.
 */
package com.lanvonex.core.ads;

import android.content.res.Resources;

import com.lanvonex.core.component.ads.AdsRepository;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.util.DensityConverter;
import com.lanvonex.mobile.cast.CastManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AdPresenter_Factory implements Factory<AdPresenter> {
   private static final boolean $assertionsDisabled = true;
   /**
    * Applied to each new presenter after construction to fill its injected members.
    */
   private final MembersInjector<AdPresenter> membersInjector;
   /**
    * One provider per AdPresenter constructor parameter, declared in the same order as that
    * constructor takes them.
    */
   private final Provider<Resources> resources;
   private final Provider<AdsRepository> adsRepository;
   private final Provider<WatchManager> watchManager;
   private final Provider<SessionStore> sessionPrefs;
   private final Provider<AdLoaderProvider> adProviderBuilder;
   /**
    * The subscribe and observe scheduler providers feed the presenter's subscribeOnScheduler and
    * observeOnScheduler arguments in that order. Swapping them would change which scheduler runs
    * the ad fetch and which delivers its result.
    */
   private final Provider<ReactivePairSupplier> subscribeScheduler;
   private final Provider<ReactiveSupplier> observeScheduler;
   private final Provider<DensityConverter> pixelConverter;
   private final Provider<CastManager> easycastManager;

   @Override
   public AdPresenter get() {
      // Every call yields a fresh presenter, with the providers queried left to right in argument
      // order. Whether they hand back shared or new instances is up to each provider.
      return MembersInjectors.injectMembers(this.membersInjector, new AdPresenter(this.resources.get(), this.adsRepository.get(), this.watchManager.get(), this.sessionPrefs.get(), this.adProviderBuilder.get(), this.subscribeScheduler.get(), this.observeScheduler.get(), this.pixelConverter.get(), this.easycastManager.get()));
   }

   public AdPresenter_Factory(MembersInjector<AdPresenter> membersInjector, Provider<Resources> resourcesProvider, Provider<AdsRepository> adsRepositoryProvider, Provider<WatchManager> watchManagerProvider, Provider<SessionStore> sessionPrefsProvider, Provider<AdLoaderProvider> adProviderBuilderProvider, Provider<ReactivePairSupplier> subscribeSchedulerProvider, Provider<ReactiveSupplier> observeSchedulerProvider, Provider<DensityConverter> pixelConverterProvider, Provider<CastManager> easycastManagerProvider) {
      // Each check fires only when the flag is false, and the flag is true, so every branch falls
      // through to its assignment. The nesting fixes the order of checks but changes nothing at
      // run time.
      if(!$assertionsDisabled && membersInjector == null) {
         throw new AssertionError();
      } else {
         this.membersInjector = membersInjector;
         if(!$assertionsDisabled && resourcesProvider == null) {
            throw new AssertionError();
         } else {
            this.resources = resourcesProvider;
            if(!$assertionsDisabled && adsRepositoryProvider == null) {
               throw new AssertionError();
            } else {
               this.adsRepository = adsRepositoryProvider;
               if(!$assertionsDisabled && watchManagerProvider == null) {
                  throw new AssertionError();
               } else {
                  this.watchManager = watchManagerProvider;
                  if(!$assertionsDisabled && sessionPrefsProvider == null) {
                     throw new AssertionError();
                  } else {
                     this.sessionPrefs = sessionPrefsProvider;
                     if(!$assertionsDisabled && adProviderBuilderProvider == null) {
                        throw new AssertionError();
                     } else {
                        this.adProviderBuilder = adProviderBuilderProvider;
                        if(!$assertionsDisabled && subscribeSchedulerProvider == null) {
                           throw new AssertionError();
                        } else {
                           this.subscribeScheduler = subscribeSchedulerProvider;
                           if(!$assertionsDisabled && observeSchedulerProvider == null) {
                              throw new AssertionError();
                           } else {
                              this.observeScheduler = observeSchedulerProvider;
                              if(!$assertionsDisabled && pixelConverterProvider == null) {
                                 throw new AssertionError();
                              } else {
                                 this.pixelConverter = pixelConverterProvider;
                                 if(!$assertionsDisabled && easycastManagerProvider == null) {
                                    throw new AssertionError();
                                 } else {
                                    this.easycastManager = easycastManagerProvider;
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

   /**
    * Static entry point taking the same arguments as the constructor; it adds no checks of its
    * own.
    */
   public static Factory<AdPresenter> create(MembersInjector<AdPresenter> membersInjector, Provider<Resources> resourcesProvider, Provider<AdsRepository> adsRepositoryProvider, Provider<WatchManager> watchManagerProvider, Provider<SessionStore> sessionPrefsProvider, Provider<AdLoaderProvider> adProviderBuilderProvider, Provider<ReactivePairSupplier> subscribeSchedulerProvider, Provider<ReactiveSupplier> observeSchedulerProvider, Provider<DensityConverter> pixelConverterProvider, Provider<CastManager> easycastManagerProvider) {
      return new AdPresenter_Factory(membersInjector, resourcesProvider, adsRepositoryProvider, watchManagerProvider, sessionPrefsProvider, adProviderBuilderProvider, subscribeSchedulerProvider, observeSchedulerProvider, pixelConverterProvider, easycastManagerProvider);
   }
}
