/*
 * Decides when an ad should be shown and manages the ad view and the constraint layout around it.
 * Playback, fullscreen, branding-day and cast-route events each change one part of an immutable
 * LayoutState, and only a real change leads to requestAd, which either fetches an ad response or
 * clears the current ad. Clearing goes through dispatchAction, which destroys the ad view,
 * restores the constraints saved in setView and runs the next step after a layout pass, so a new
 * ad is sized against the restored layout. On load, the listener shows the ad and shrinks the view
 * pager. Lifecycle callbacks pause, resume and release the ad and register for route changes
 * between start and stop.
 */
package com.lanvonex.core.ads;

import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.media.MediaRouter;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.AdListener;
import com.quickline.player.R;
import com.lanvonex.core.component.ads.AdsRepository;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.util.DensityConverter;
import com.lanvonex.mobile.cast.CastManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdPresenter extends LifecyclePresenter<AdPresenter.View> implements CastManager.RouteListener {
   public static final AdPresenter.Companion Companion = new AdPresenter.Companion((DefaultConstructorMarker)null);
   private final AdLoaderProvider adProviderBuilder;
   private final String tag;
   private final AdsRepository adsRepository;
   private final WatchManager watchManager;
   private final SessionStore sessionPrefs;
   private final CastManager easycastManager;
   private final Resources resources;
   private final ReactivePairSupplier subscribeScheduler;
   private final ReactiveSupplier observeScheduler;
   private final DensityConverter pixelConverter;
   /**
    * Subscription for the ad request in flight. Both a new request and a switch to no ads dispose
    * it first, so a response to an older request is never handled.
    */
   private Disposable disposable;
   /**
    * Starts with every flag false, so no ad is requested until an ad orientation and playback are
    * both set.
    */
   private AdPresenter.LayoutState layoutState;
   /**
    * The ad currently loaded or loading; null once dispatchAction has removed it.
    */
   private PublisherAdView adView;
   /**
    * Snapshot of the layout's constraints taken in setView and reapplied whenever an ad is
    * removed.
    */
   private ConstraintSet constraintSet;
   private final AdListener adListener;

   /**
    * Reads the landscape and portrait branding-day flags from resources. If either differs from
    * the current state, an ad is requested or cleared.
    */
   public final void updateBrandingDay() {
      if(!this.updateLayoutState(Boolean.valueOf(this.resources.getBoolean(R.bool.branding_day_landscape)), Boolean.valueOf(this.resources.getBoolean(R.bool.branding_day_portrait)), null, null, null)) {
         return;
      }
      this.requestAd();
   }

   public final void onPlaybackPaused() {
      if(!this.updateLayoutState((Boolean)null, (Boolean)null, (Boolean)null, Boolean.valueOf(false), (Boolean)null)) {
         return;
      }
      this.requestAd();
   }

   public final void onPlaybackStarted() {
      if(!this.updateLayoutState((Boolean)null, (Boolean)null, (Boolean)null, Boolean.valueOf(true), (Boolean)null)) {
         return;
      }
      this.requestAd();
   }

   /**
    * Same effect as onPlaybackPaused, since both set playing to false.
    */
   public final void onPlaybackStopped() {
      if(!this.updateLayoutState((Boolean)null, (Boolean)null, (Boolean)null, Boolean.valueOf(false), (Boolean)null)) {
         return;
      }
      this.requestAd();
   }

   public final void setFullscreen(boolean isFullscreen) {
      if(!this.updateLayoutState((Boolean)null, (Boolean)null, Boolean.valueOf(isFullscreen), (Boolean)null, (Boolean)null)) {
         return;
      }
      this.requestAd();
   }

   @Override
   public void onRoutesAdded(List<MediaRouter.RouteInfo> routes) {
      // Casting counts as on whenever the selected route is not the default one.
      if(!this.updateLayoutState((Boolean)null, (Boolean)null, (Boolean)null, (Boolean)null, Boolean.valueOf(!this.easycastManager.isSelectedRouteDefault()))) {
         return;
      }
      this.requestAd();
   }

   @Override
   public void onRoutesRemoved(List<MediaRouter.RouteInfo> routes) {
   }

   // Each null argument keeps the current value; returns whether the state changed.
   private final boolean updateLayoutState(Boolean isLandscapeAd, Boolean isPortraitAd, Boolean isFullscreen, Boolean isPlaying, Boolean isCasting) {
      // Example: the state is (landscape, not portrait, not fullscreen, not playing, not casting)
      // and onPlaybackStarted passes only isPlaying=true. The new state differs in one flag, so it
      // replaces the old one and the method returns true; a second identical call returns false
      // and nothing is requested.
      boolean isLandscapeAd1 = isLandscapeAd != null?isLandscapeAd.booleanValue():this.layoutState.getLandscapeAd();
      boolean isPortraitAd1 = isPortraitAd != null?isPortraitAd.booleanValue():this.layoutState.getPortraitAd();
      boolean isFullscreen1 = isFullscreen != null?isFullscreen.booleanValue():this.layoutState.getFullscreen();
      boolean isPlaying1 = isPlaying != null?isPlaying.booleanValue():this.layoutState.getPlaying();
      boolean isCasting1 = isCasting != null?isCasting.booleanValue():this.layoutState.getCasting();
      AdPresenter.LayoutState state = new AdPresenter.LayoutState(isLandscapeAd1, isPortraitAd1, isFullscreen1, isPlaying1, isCasting1);
      if(Intrinsics.areEqual(state, this.layoutState)) {
         return false;
      }
      this.layoutState = state;
      return true;
   }

   private final void requestAd() {
      // An ad is wanted only when all of these hold: the session allows ads, nothing is being
      // cast, the player is not fullscreen, at least one ad orientation is enabled, playback is
      // running, and the content is not AVOD, TVOD or a trailer.
      if(this.sessionPrefs.isAdsAllowed() && !this.layoutState.getCasting() && !this.layoutState.getFullscreen() && (this.layoutState.getLandscapeAd() || this.layoutState.getPortraitAd()) && this.layoutState.getPlaying() && this.isAdAllowed()) {
         Disposable _adRequest = this.disposable;
         if(_adRequest != null) {
            _adRequest.dispose();
         }

         // The fetch runs on the primary subscribe scheduler and the response is delivered on the
         // observe scheduler. The response first removes any ad still shown and only then loads
         // the new one. Errors are dropped, leaving state as it was.
         this.disposable = this.adsRepository.getAdResponse().subscribeOn(this.subscribeScheduler.fetchPrimary()).observeOn(this.observeScheduler.fetch()).subscribe(new Consumer<AdResponse>() {
            @Override
            public void accept(final AdResponse response) {
               AdPresenter.this.dispatchAction(new Function0<Unit>() {
                  @Override
                  public Unit invoke() {
                     AdPresenter.this.handleAdResponse(response);
                     return Unit.INSTANCE;
                  }
               });
            }
         }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
         });
      } else {
         // When no ad is wanted, the pending request is cancelled. The empty action only serves to
         // remove the current ad and restore the original constraints.
         Disposable _pendingRequest = this.disposable;
         if(_pendingRequest != null) {
            _pendingRequest.dispose();
         }

         this.dispatchAction(new Function0<Unit>() {
            @Override
            public Unit invoke() {
               return Unit.INSTANCE;
            }
         });
      }
   }

   private final void handleAdResponse(AdResponse response) {
      // Returns without loading when there is no view or layout, or when the view reports it is
      // not added.
      AdPresenter.View view = this.getView();
      if(view != null) {
         ConstraintLayout layout = view.getLayout();
         if(layout != null) {
            if(!view.isAdded()) {
               return;
            }

            Map<String, String> adParams = new HashMap<>();
            String orientation;
            // Landscape wins when both flags are set; with neither set there is nothing to load.
            if(this.layoutState.getLandscapeAd()) {
               orientation = "landscape";
            } else {
               if(!this.layoutState.getPortraitAd()) {
                  return;
               }

               orientation = "portrait";
            }

            adParams.put("orientation", orientation);
            // Sizes come from the layout as measured after dispatchAction restored its original
            // constraints, converted from pixels to dp.
            adParams.put("native_height", String.valueOf(this.pixelConverter.pxToDp(layout.getMeasuredHeight())));
            adParams.put("native_width", String.valueOf(this.pixelConverter.pxToDp(layout.getMeasuredWidth())));
            // The returned view is kept so it can later be paused, resumed, destroyed or removed;
            // adListener reacts to its load result.
            this.adView = this.adProviderBuilder.newBuilder().setAdListener(this.adListener).setVisibilityBehavior(false, false).setCustomTargeting(adParams).loadAd(4, response);
         }
      }
   }

   private final boolean isAdAllowed() {
      // Stream content is checked first, and preview content only when there is none; with
      // neither, ads are allowed.
      StreamContent content = this.watchManager.getStreamContent();
      if(content == null) {
         content = this.watchManager.getPreviewStreamContent();
      }

      if(content != null && content.isAvod()) {
         return false;
      } else if(content != null && content.isTvod()) {
         return false;
      } else if(content != null && content.isTrailer()) {
         return false;
      } else {
         return true;
      }
   }

   // Removes the current ad (if any) and runs the action once the original layout is restored.
   private final void dispatchAction(final Function0<Unit> action) {
      // With no ad, the action runs at once. Otherwise the ad is destroyed and detached, and the
      // action waits for the layout pass after the constraints are restored. adView is cleared
      // before that pass, so the action is free to set a new one.
      if(this.adView == null) {
         action.invoke();
      } else {
         PublisherAdView currentAdView = this.adView;
         if(currentAdView != null) {
            currentAdView.destroy();
            ViewParent parent = currentAdView.getParent();
            if(parent instanceof ViewGroup) {
               ((ViewGroup)parent).removeView(currentAdView);
            }

            this.addLayoutListener(action);
         }

         this.adView = null;
      }
   }

   private final void addLayoutListener(final Function0<Unit> action) {
      // Without a view or layout the action runs immediately. Otherwise the saved constraints are
      // applied and the action runs on the next global layout.
      AdPresenter.View view = this.getView();
      ConstraintLayout layoutOrNull = view != null?view.getLayout():null;
      if(layoutOrNull == null) {
         action.invoke();
      } else {
         final ConstraintLayout layout = layoutOrNull;
         this.constraintSet.applyTo(layout);
         layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
               // Removing the listener first makes the action run once rather than on every later
               // layout pass.
               layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
               action.invoke();
            }
         });
      }
   }

   @Override
   public void setView(AdPresenter.View view) {
      super.setView(view);
      // Captures the new view's constraints as the original layout that addLayoutListener
      // restores. A null view or layout leaves the earlier snapshot in place.
      ConstraintSet set = this.constraintSet;
      ConstraintLayout layout;
      if(view != null) {
         layout = view.getLayout();
      } else {
         layout = null;
      }

      if(layout != null) {
         set.clone(layout);
      }
   }

   @Override
   public void onStart() {
      super.onStart();
      // Route events are received only between onStart and onStop.
      this.easycastManager.addRouteListener((CastManager.RouteListener)this);
   }

   @Override
   public void onPause() {
      super.onPause();
      // The ad view follows the host's pause, and its resume below.
      if(this.adView != null) {
         PublisherAdView currentAdView = this.adView;
         if(currentAdView != null) {
            currentAdView.pause();
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      if(this.adView != null) {
         PublisherAdView currentAdView = this.adView;
         if(currentAdView != null) {
            currentAdView.resume();
         }
      }

   }

   @Override
   public void onStop() {
      super.onStop();
      this.easycastManager.removeRouteListener((CastManager.RouteListener)this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Cancels any pending request so no response is handled after destruction, then destroys the
      // ad view.
      Disposable _adRequest = this.disposable;
      if(_adRequest != null) {
         _adRequest.dispose();
      }

      if(this.adView != null) {
         PublisherAdView currentAdView = this.adView;
         if(currentAdView != null) {
            currentAdView.destroy();
         }
      }

   }

   public AdPresenter(Resources resources, AdsRepository adsRepository, WatchManager watchManager, SessionStore sessionPrefs, AdLoaderProvider adProviderBuilder, ReactivePairSupplier subscribeOnScheduler, ReactiveSupplier observeOnScheduler, DensityConverter pixelConverter, CastManager easycastManager) {
      super();
      this.resources = resources;
      this.adsRepository = adsRepository;
      this.watchManager = watchManager;
      this.sessionPrefs = sessionPrefs;
      this.adProviderBuilder = adProviderBuilder;
      this.subscribeScheduler = subscribeOnScheduler;
      this.observeScheduler = observeOnScheduler;
      this.pixelConverter = pixelConverter;
      this.easycastManager = easycastManager;
      this.tag = AdPresenter.class.getSimpleName();
      this.layoutState = new AdPresenter.LayoutState(false, false, false, false, false);
      this.constraintSet = new ConstraintSet();
      this.adListener = new AdListener() {
         @Override
         public void onAdLoaded() {
            AdPresenter.View view = AdPresenter.this.getView();
            if(view != null) {
               ConstraintLayout layout = view.getLayout();
               if(layout != null) {
                  // Shows the ad at the layout's measured size, then sets the pager to 80% of the
                  // layout height. Its width is 0 (match constraints) and its ratio 16:9, with its
                  // top and right edges tied to the parent. For a layout 1000 px high, the pager
                  // becomes 800 px high and about 1422 px wide.
                  view.showAdSized(AdPresenter.this.adView, layout.getMeasuredWidth(), layout.getMeasuredHeight());
                  ConstraintSet set = new ConstraintSet();
                  set.constrainHeight(R.id.fragment_vp_viewpager, (int)((float)layout.getMeasuredHeight() * 0.8F));
                  set.constrainWidth(R.id.fragment_vp_viewpager, 0);
                  set.setDimensionRatio(R.id.fragment_vp_viewpager, "16:9");
                  set.connect(R.id.fragment_vp_viewpager, 3, 0, 3);
                  set.connect(R.id.fragment_vp_viewpager, 2, 0, 2);
                  set.applyTo(layout);
               }
            }

         }

         @Override
         public void onAdFailedToLoad(int errorCode) {
            // A failed load removes the ad view and restores the original constraints; the empty
            // action only marks when that is done.
            AdPresenter.this.dispatchAction(new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  return Unit.INSTANCE;
               }
            });
         }
      };
   }

   /**
    * Implemented by the screen hosting the ad, which provides the constraint layout and displays
    * the ad view.
    */
   public interface View {
      ConstraintLayout getLayout();

      void showAd(PublisherAdView adView);

      void showAdSized(PublisherAdView adView, int width, int height);

      boolean isAdded();
   }

   /**
    * Immutable value. updateLayoutState compares whole instances with equals, so all five flags
    * take part in deciding whether anything changed.
    */
   public static final class LayoutState {
      private final boolean landscapeAd;
      private final boolean portraitAd;
      private final boolean fullscreen;
      private final boolean playing;
      private final boolean casting;

      public final boolean getLandscapeAd() {
         return this.landscapeAd;
      }

      public final boolean getPortraitAd() {
         return this.portraitAd;
      }

      public final boolean getFullscreen() {
         return this.fullscreen;
      }

      public final boolean getPlaying() {
         return this.playing;
      }

      public final boolean getCasting() {
         return this.casting;
      }

      @Override
      public String toString() {
         return "LayoutState(landscapeAd=" + this.landscapeAd + ", portraitAd=" + this.portraitAd + ", isFullscreen=" + this.fullscreen + ", isPlaying=" + this.playing + ", isCasting=" + this.casting + ")";
      }

      @Override
      public int hashCode() {
         // Folds the five flags as 0 or 1 with factor 31. For (true, false, false, true, false)
         // the steps are 1, 31, 961, 29792 and then 923552.
         int result = this.landscapeAd ? 1 : 0;
         result = result * 31 + (this.portraitAd ? 1 : 0);
         result = result * 31 + (this.fullscreen ? 1 : 0);
         result = result * 31 + (this.playing ? 1 : 0);
         result = result * 31 + (this.casting ? 1 : 0);
         return result;
      }

      @Override
      public boolean equals(Object other) {
         if(this != other) {
            if(other instanceof AdPresenter.LayoutState) {
               AdPresenter.LayoutState state = (AdPresenter.LayoutState)other;
               if(this.landscapeAd == state.landscapeAd && this.portraitAd == state.portraitAd && this.fullscreen == state.fullscreen && this.playing == state.playing && this.casting == state.casting) {
                  return true;
               }
            }

            return false;
         }

         return true;
      }

      public LayoutState(boolean landscapeAd, boolean portraitAd, boolean fullscreen, boolean playing, boolean casting) {
         this.landscapeAd = landscapeAd;
         this.portraitAd = portraitAd;
         this.fullscreen = fullscreen;
         this.playing = playing;
         this.casting = casting;
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
