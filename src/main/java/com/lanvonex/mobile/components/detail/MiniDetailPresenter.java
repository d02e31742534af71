/*
 * Decides whether a mini detail fragment and a banner ad are shown next to the player, working
 * from one immutable snapshot of layout state. Lifecycle callbacks, watch-manager stream changes,
 * cast route additions, ad playback and fullscreen toggles all call updateLayoutState, which
 * merges the changed inputs into a new LayoutState and reports whether anything differs. The
 * fragment and the ad are rebuilt only when it does. The power guide is requested on start and
 * disposed on stop. The ad subscription and ad view live until destroy, and both RxJava results
 * are delivered on the observe-on scheduler before they touch presenter fields.
 */
package com.lanvonex.mobile.components.detail;

import android.content.res.Resources;
import android.os.Parcelable;
import android.support.v7.media.MediaRouter;
import android.view.View;

import com.quickline.player.R;
import com.lanvonex.core.component.ads.AdsRepository;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.mobile.cast.CastManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.joda.time.Instant;

public final class MiniDetailPresenter extends LifecyclePresenter<MiniDetailPresenter.DetailView> implements CastManager.RouteListener, WatchManager.WatchListener {
    /**
     * Built once in the constructor and attached to every new ad view, so load and failure
     * callbacks always act on whatever adView currently holds.
     */
    private final com.google.android.gms.ads.AdListener adListener;
    private final Resources resources;
    private final WatchManager watchManager;
    private final EpgRepository epgRepository;
    private final SessionStore sessionPrefs;
    private final DetailFragment.Factory detailsFragmentFactory;
    private final AdLoaderProvider adProviderBuilder;
    private final AdsRepository adsRepository;
    /**
     * fetchPrimary() supplies the scheduler the repository work runs on, and observeOnScheduler
     * supplies the one where results are delivered.
     */
    private final ReactivePairSupplier subscribeOnScheduler;
    private final ReactiveSupplier observeOnScheduler;
    private final CastManager easycastManager;
    /**
     * The last applied snapshot; only updateLayoutState replaces it, and only when the new
     * snapshot is not equal to it.
     */
    private LayoutState layoutState;
    /**
     * Stays null until the first guide arrives, so live and timeshift streams show no fragment
     * before then.
     */
    private PowerGuide powerGuide;
    /**
     * The ad view currently built, or null; set in the ad response callback and cleared by hideAd.
     */
    private com.google.android.gms.ads.doubleclick.PublisherAdView adView;
    private Disposable powerGuideDisposable;
    private Disposable adDisposable;
    private final int buttonHeight;


    @Override
    public void onStart() {
        super.onStart();
        // Listeners registered here are removed in onStop, so stream and route events only reach
        // the presenter between start and stop.
        watchManager.addListener((WatchManager.WatchListener) this);
        easycastManager.addRouteListener(this);
        // Requested on every start because onStop disposes the previous request.
        loadPowerGuide();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.google.android.gms.ads.doubleclick.PublisherAdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.google.android.gms.ads.doubleclick.PublisherAdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onStop() {
        // The ad subscription is left running here; it is released only in onDestroy or when
        // loadAd replaces it.
        super.onStop();
        watchManager.removeListener((WatchManager.WatchListener) this);
        easycastManager.removeRouteListener(this);
        Disposable powerGuideDisposable = this.powerGuideDisposable;
        if (powerGuideDisposable != null) {
            powerGuideDisposable.dispose();
        }
        this.powerGuideDisposable = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Disposable adDisposable = this.adDisposable;
        if (adDisposable != null) {
            adDisposable.dispose();
        }
        this.adDisposable = null;
        com.google.android.gms.ads.doubleclick.PublisherAdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * The new state has adPlaying true, so loadAd takes its hide branch and the banner disappears
     * while an ad plays; the fragment is not refreshed.
     */
    public final void onAdPlaying() {
        if (this.updateLayoutState((Boolean) null, (Boolean) null, true, (Boolean) null)) {
            this.loadAd();
        }
    }

    /**
     * Once the ad ends, the fragment is rebuilt and loadAd requests a fresh banner, because
     * adPlaying is now false.
     */
    public final void onAdStopped() {
        if (updateLayoutState((Boolean) null, (Boolean) null, (Boolean) false, (Boolean) null)) {
            updateDetailFragment();
            this.loadAd();
        }
    }

    @Override
    public void onStreamInfoChanged() {
        // With every argument null, only the stream info re-read from the watch manager can
        // change, so this refreshes only when the stream itself differs.
        if (updateLayoutState((Boolean) null, (Boolean) null, (Boolean) null, (Boolean) null)) {
            updateDetailFragment();
            this.loadAd();
        }
    }

    @Override
    public void onCidChanged() {

    }

    public final void onMiniDetailsConfigChanged() {
        // Re-reads the showMiniDetails boolean resource, whose value can differ after a
        // configuration change.
        if (this.updateLayoutState(resources.getBoolean(R.bool.showMiniDetails), (Boolean) null, (Boolean) null, (Boolean) null)) {
            this.updateDetailFragment();
            this.loadAd();
        }
    }

    public final void setFullscreen(boolean fullscreen) {
        // No ad reload happens here, because loadAd does not look at fullscreen, so toggling it
        // only shows or hides the fragment.
        if (this.updateLayoutState((Boolean) null, fullscreen, (Boolean) null, (Boolean) null)) {
            this.updateDetailFragment();
        }
    }

    @Override
    public void onRoutesRemoved(List<MediaRouter.RouteInfo> routes) {

    }

    @Override
    public void onRoutesAdded(List<MediaRouter.RouteInfo> routes) {
        // Casting is taken to mean any route other than the default one is selected.
        if (this.updateLayoutState((Boolean) null, (Boolean) null, (Boolean) null, !this.easycastManager.isDefaultRouteSelected())) {
            this.updateDetailFragment();
            this.loadAd();
        }
    }

    // Null arguments keep the current value; returns whether the layout state changed.
    private final boolean updateLayoutState(Boolean newLayoutAllowsMiniDetails, Boolean newFullscreen, Boolean newAdPlaying, Boolean newCasting) {
        boolean layoutAllowsMiniDetails = newLayoutAllowsMiniDetails != null ? (boolean) newLayoutAllowsMiniDetails : this.layoutState.getLayoutAllowsMiniDetails();
        boolean fullscreen = newFullscreen != null ? (boolean) newFullscreen : this.layoutState.isFullscreen();
        boolean casting = newCasting != null ? (boolean) newCasting : this.layoutState.isCasting();
        boolean adPlaying = newAdPlaying != null ? (boolean) newAdPlaying : this.layoutState.getAdPlaying();
        StreamInfo streamInfo;
        // While casting, the preview stream info is used instead of the locally playing stream.
        if (casting) {
            streamInfo = this.watchManager.getPreviewStreamInfo();
        } else {
            if (casting) {
                throw new NoWhenBranchMatchedException();
            }

            streamInfo = this.watchManager.getStreamInfo();
        }

        LayoutState newState = new LayoutState(layoutAllowsMiniDetails, fullscreen, adPlaying, casting, streamInfo);
        // Comparison covers all five fields, including StreamInfo.equals; for example, a second
        // setFullscreen(true) returns false and skips the refresh.
        if (!newState.equals(this.layoutState)) {
            this.layoutState = newState;
            return true;
        } else {
            return false;
        }
    }

    // True when the view is ready but there is no stream to show details for.
    private final boolean isIdleWithoutStream() {
        return super.getView() != null && (this.layoutState.getStreamInfo() == null && super.getView().isViewReady() == true);
    }

    /**
     * When the view is ready and there is no stream, it returns without changes and leaves any
     * current fragment in place; a missing stream with an unready view falls through to clearing.
     */
    private final void updateDetailFragment() {
        if (this.isIdleWithoutStream()) return;

        // The fragment is cleared and hidden when the layout disallows mini details, the player is
        // fullscreen, or there is no stream.
        if (!this.layoutState.getLayoutAllowsMiniDetails() || this.layoutState.isFullscreen() || this.layoutState.getStreamInfo() == null) {
            if (super.getView() != null) {
                super.getView().clearDetailFragment();
            }

            if (super.getView() != null) {
                super.getView().setFragmentVisibility(View.GONE);
            }

        } else {
            StreamInfo streamInfo = this.layoutState.getStreamInfo();
            if ((streamInfo != null)) {
                StreamContent streamContent = streamInfo.getStreamContent();
                if ((streamContent != null)) {
                    String cid = streamInfo.getCid();
                    StreamContent.TYPE streamContentType = streamContent.getStreamContentType();
                    DetailFragment fragment = null;
                    if ((streamContentType != null)) {
                        // The content type picks the fragment; a null type leaves fragment null,
                        // which the code below treats as hide.
                        switch (streamContentType) {
                            case AVOD:
                                Parcelable streamContentObject = streamContent.getStreamContentObject();
                                DetailFragment.Factory factory = this.detailsFragmentFactory;
                                AvodVideo avodVideo;
                                // A content object that is not an AvodVideo passes null to the
                                // factory.
                                if (streamContentObject instanceof AvodVideo) {
                                    avodVideo = (AvodVideo) streamContentObject;
                                } else {
                                    avodVideo = null;
                                }

                                fragment = factory.createAvodFragment(avodVideo, true);
                                break;
                            case RECORDING:
                            case RECALL:
                                StreamContent currentContent = streamInfo.getStreamContent();
                                // Program info for recordings and recalls is derived from the
                                // content using the power guide, the cid and the session's logo
                                // base URL.
                                fragment = this.fragmentForProgram(currentContent != null ? currentContent.getProgramBaseInfo(this.powerGuide, cid, this.sessionPrefs.getLogoBaseUrl()) : null);
                                break;
                            case TVOD:
                            case TRAILER:
                            case UNKNOWN:
                                break;
                            case LIVE:
                            case TIMESHIFT:
                                // Live and timeshift look up the program now airing on the cid in
                                // the power guide.
                                fragment = this.fragmentForCid(cid);
                                break;
                        }
                    }

                    if (fragment != null) {
                        // Each view call re-checks getView(), because the view may be detached at
                        // any point.
                        if (super.getView() != null) {
                            super.getView().showDetailFragment(fragment);
                        }

                        if (super.getView() != null) {
                            super.getView().setFragmentVisibility(View.VISIBLE);
                        }
                    } else {
                        if (super.getView() != null) {
                            super.getView().clearDetailFragment();
                        }

                        if (super.getView() != null) {
                            super.getView().setFragmentVisibility(View.GONE);
                        }
                    }
                }
            }
        }

    }

    private final void loadAd() {
        // Any of these conditions hides the banner: an ad playing, no stream, mini details
        // disallowed, or ads not allowed for the session. Fullscreen and casting are not checked.
        if (this.layoutState.getAdPlaying() || this.layoutState.getStreamInfo() == null || !this.layoutState.getLayoutAllowsMiniDetails() || !this.sessionPrefs.isAdsAllowed()) {
            this.hideAd();
            return;
        }

        // The pending request is disposed so that only the newest response can create an ad view.
        Disposable adDisposable = this.adDisposable;
        if (adDisposable != null) {
            adDisposable.dispose();
        }

        StreamInfo streamInfo = this.layoutState.getStreamInfo();
        this.adDisposable = this.adsRepository.getAd(streamInfo != null ? streamInfo.getCid() : null).subscribeOn(this.subscribeOnScheduler.fetchPrimary()).observeOn(this.observeOnScheduler.fetch()).subscribe((Consumer) (new Consumer() {

            @Override
            public void accept(Object value) {
                onAdResponse((AdResponse) value);
            }

            public final void onAdResponse(AdResponse response) {
                // Destroys and removes the previous view before the new one is built, so at most
                // one ad view is held at a time.
                hideAd();
                // The view is only attached and made visible later, in adListener.onAdLoaded.
                adView = adProviderBuilder.newBuilder().setAdListener(getAdListener()).setVisibilityBehavior(false, false).loadAd(5, response);
            }
        }), (Consumer) AdErrorHandler.INSTANCE);
    }

    public final com.google.android.gms.ads.AdListener getAdListener() {
        return this.adListener;
    }

    private final void hideAd() {
        // The view is destroyed and detached before the field is cleared; visibility is set to
        // GONE even when no view exists.
        com.google.android.gms.ads.doubleclick.PublisherAdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
            if (super.getView() != null) {
                super.getView().removeAdView(adView);
            }
        }

        this.adView = (com.google.android.gms.ads.doubleclick.PublisherAdView) null;
        if (super.getView() != null) {
            super.getView().setAdVisibility(View.GONE);
        }

    }

    private final DetailFragment fragmentForCid(String cid) {
        // Returns null when the guide has not loaded yet or has no current program for the cid.
        ProgramInfo now = this.powerGuide != null ? this.powerGuide.getNow(cid) : null;
        if ((now != null)) {
            return this.fragmentForProgram(now);
        } else {
            return null;
        }
    }

    private final DetailFragment fragmentForProgram(ProgramBaseInfo program) {
        DetailFragment fragment;
        if ((program != null)) {
            // The fragment is built from the program's own cid and id, not from the stream's cid.
            fragment = this.detailsFragmentFactory.createChannelFragment(program.getCid(), program.getProgramId(), true);
        } else {
            fragment = null;
        }

        return fragment;
    }

    private final void loadPowerGuide() {
        // Asks for the guide at the current instant; its errors go to PowerGuideErrorHandler,
        // which does nothing with them.
        this.powerGuideDisposable = this.epgRepository.getPowerGuide(Instant.now()).subscribeOn(this.subscribeOnScheduler.fetchPrimary()).observeOn(this.observeOnScheduler.fetch()).subscribe((Consumer) ( new Consumer() {

            @Override
            public void accept(Object value) {
                onPowerGuide((PowerGuide) value);
            }

             public final void onPowerGuide(PowerGuide it) {
                // Stores the guide and refreshes the fragment so it can use it.
                powerGuide = it;
                updateDetailFragment();
             }
        }), (Consumer) PowerGuideErrorHandler.INSTANCE);
    }

    public MiniDetailPresenter(Resources resources, WatchManager watchManager, EpgRepository epgRepository, SessionStore sessionPrefs, DetailFragment.Factory detailsFragmentFactory, AdLoaderProvider adProviderBuilder, AdsRepository adsRepository, ReactivePairSupplier subscribeOnScheduler, ReactiveSupplier observeOnScheduler, CastManager easycastManager) {
        super();
        this.resources = resources;
        this.watchManager = watchManager;
        this.epgRepository = epgRepository;
        this.sessionPrefs = sessionPrefs;
        this.detailsFragmentFactory = detailsFragmentFactory;
        this.adProviderBuilder = adProviderBuilder;
        this.adsRepository = adsRepository;
        this.subscribeOnScheduler = subscribeOnScheduler;
        this.observeOnScheduler = observeOnScheduler;
        this.easycastManager = easycastManager;
        // All flags start false with no stream, so the first event carrying any real value counts
        // as a change.
        this.layoutState = new LayoutState(false, false, false, false, (StreamInfo) null);
        this.buttonHeight = this.resources.getDimensionPixelSize(R.dimen.button_height);
        this.adListener = (com.google.android.gms.ads.AdListener) new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // Reads the field at callback time, so a view that hideAd has already cleared is
                // never shown.
                com.google.android.gms.ads.doubleclick.PublisherAdView adView = MiniDetailPresenter.this.adView;
                if (adView != null) {
                    if (MiniDetailPresenter.this.getView() != null) {
                        MiniDetailPresenter.this.getView().setAdVisibility(View.VISIBLE);
                        // A view that already has a parent is only made visible, which keeps it
                        // from being added to the container twice.
                        if (adView.getParent() != null) {
                            return;
                        }

                        MiniDetailPresenter.this.getView().showAdView(adView);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int p0) {
                // A failed load destroys the view and hides the ad container.
                MiniDetailPresenter.this.hideAd();
            }
        };
    }

    /**
     * Immutable value of every input the fragment and ad depend on; its equals drives the refresh
     * decision in updateLayoutState.
     */
    public static final class LayoutState {
        private final boolean layoutAllowsMiniDetails;
        private final boolean isFullscreen;
        private final boolean adPlaying;
        private final boolean isCasting;
        private final StreamInfo streamInfo;

        public final boolean getLayoutAllowsMiniDetails() {
            return this.layoutAllowsMiniDetails;
        }

        public final boolean isFullscreen() {
            return this.isFullscreen;
        }

        public final boolean getAdPlaying() {
            return this.adPlaying;
        }

        public final boolean isCasting() {
            return this.isCasting;
        }

        public final StreamInfo getStreamInfo() {
            return this.streamInfo;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof LayoutState) {
                    LayoutState other = (LayoutState) object;
                    if (this.layoutAllowsMiniDetails == other.layoutAllowsMiniDetails && this.isFullscreen == other.isFullscreen && this.adPlaying == other.adPlaying && this.isCasting == other.isCasting && (this.streamInfo == null ? other.streamInfo == null : this.streamInfo.equals(other.streamInfo))) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            // Fields are folded with multiplier 31: (true, false, false, false, null) gives 31
            // then 961, 29791, 923521, plus 0, so 923521.
            int result = ((this.layoutAllowsMiniDetails ? 1 : 0) * 31 + (this.isFullscreen ? 1 : 0)) * 31;
            result = (result + (this.adPlaying ? 1 : 0)) * 31;
            result = (result + (this.isCasting ? 1 : 0)) * 31;
            StreamInfo streamInfo = this.streamInfo;
            return result + (streamInfo != null ? streamInfo.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "LayoutState(layoutAllowsMiniDetails=" + this.layoutAllowsMiniDetails + ", isFullscreen=" + this.isFullscreen + ", adPlaying=" + this.adPlaying + ", isCasting=" + this.isCasting + ", streamInfo=" + this.streamInfo + ")";
        }

        public LayoutState(boolean layoutAllowsMiniDetails, boolean isFullscreen, boolean adPlaying, boolean isCasting, StreamInfo streamInfo) {
            super();
            this.layoutAllowsMiniDetails = layoutAllowsMiniDetails;
            this.isFullscreen = isFullscreen;
            this.adPlaying = adPlaying;
            this.isCasting = isCasting;
            this.streamInfo = streamInfo;
        }
    }

    /**
     * Android view abstraction driven by the presenter; the visibility arguments are View.VISIBLE
     * or View.GONE.
     */
    public interface DetailView {
        void setAdVisibility(int i);

        void setFragmentVisibility(int i);

        void showDetailFragment(DetailFragment fragment);

        void clearDetailFragment();

        void showAdView(com.google.android.gms.ads.doubleclick.PublisherAdView adView);

        void removeAdView(com.google.android.gms.ads.doubleclick.PublisherAdView adView);

        /**
         * Checked with a null stream to decide whether updateDetailFragment leaves the current
         * fragment alone.
         */
        boolean isViewReady();
    }


}
