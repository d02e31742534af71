/*
 * Shows a vertical list of carousels for one hub page, chosen by the hub type argument and, for
 * type 3, by an explicit page id. onCreate reads the arguments and may replace the page id with
 * one taken from the session. onStart requests the page through SessionService when the adapter is
 * empty, and showPage feeds its teaser-collection-link elements, provider header and sponsored ad
 * into HubAdapter. A channel cursor loader keeps the adapter's channel map current for every type
 * except 4, and broadcasts add highlight ads or rental lists. Clicks reported by the adapter go to
 * the host activity's HubListener, or, for films, to a parent TvodRentalListener when there is
 * one.
 */
package com.lanvonex.mobile.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quickline.player.R;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.loader.ChannelCursorLoader;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.PageElement;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.model.SponsoredTeasable;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.ZapiService;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.service.response.PageResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.stream.ChannelRepository;
import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.BaseListener;
import com.lanvonex.mobile.adpater.HubAdapter;
import com.lanvonex.mobile.components.common.bottomsheet.ProgramBottomSheetDialogFragment;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.mobile.models.TeaserCollection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the channel loader's callbacks, as a session listener so a changed session page id
 * triggers a refetch, and as the adapter's listener so item clicks can be passed on.
 */
public class HubFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, SessionStore.Listener, HubAdapter.HubListener {
    private static final String TAG = HubFragment.class.getSimpleName();
    /**
     * Argument key for the label handed to the open-page tracking call in onCreate.
     */
    private static final String REFERENCE_LABEL_TAG = "tracking_reference_label";

    @BindView(R.id.hub_carrousels) RecyclerView carrousels;
    @BindView(R.id.hub_root) LinearLayout hubRoot;
    @Inject HubAdapter carrouselAdapter;
    @Inject SessionService apiService;
    @Inject SessionStore sessionManager;
    @Inject ChannelCursorExtractor programProvider;
    @Inject TrackingHelper trackingFactory;
    @Inject Tracker tracker;
    @Inject ResourceProvider stringHelper;
    @Inject ZapiService.ZapiServiceStarter adController;
    @Inject AdLoaderProvider adManager;

    /**
     * Channels from the last non-empty cursor, keyed by cid; this same map instance is handed to
     * the adapter each time it is refilled.
     */
    private Map<String, ChannelData> programs = new HashMap<>();
    /**
     * Page to fetch; for types 1, 2, 4 and 5 it is replaced whenever the session supplies a
     * different non-empty page id.
     */
    private String pageId;
    /**
     * Title of a loaded type 3 page, pushed to the host by notifyTitleChanged.
     */
    private String pageTitle;
    // 1 highlights, 2 avod, 3 page given by id, 4 tvod, 5 recordings
    private int hubType;
    /**
     * Host activity, set in onAttach and cleared in onDetach, which is why every forward below
     * checks it for null.
     */
    private HubListener listener;
    /**
     * Parent fragment set through onAttachFragment; a type 4 hub takes its rentals from it and
     * routes film clicks to it.
     */
    private TvodRentalListener tvodListener;
    /**
     * Last orientation seen; a change recreates the sponsored banner and dismisses an open program
     * bottom sheet.
     */
    private int orientation;
    /**
     * Sponsored ad description from the last loaded page, kept so later calls can rebuild the
     * banner.
     */
    private SponsoredTeasable sponsoredAd;
    /**
     * Banner placed at the top of hubRoot by loadSponsoredAd; destroyed and removed before being
     * replaced and in onDestroyView.
     */
    private com.google.android.gms.ads.doubleclick.PublisherAdView adView;

    /**
     * Builds a hub for an explicit page id; onCreate throws if pageType is 3 and the id is empty.
     */
    public static HubFragment newInstanceForPage(String pageId, int pageType, String trackingLabel) {
        HubFragment fragment = new HubFragment();
        Bundle args = new Bundle();
        args.putString("page_id", pageId);
        args.putInt("hub_type", pageType);
        args.putString(REFERENCE_LABEL_TAG, trackingLabel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a hub without a page id, so types 1, 2, 4 and 5 must get theirs from the session;
     * passing 3 here makes onCreate throw because the id stays empty.
     */
    public static HubFragment newInstanceForType(int hubType, String trackingLabel) {
        HubFragment fragment = new HubFragment();
        Bundle args = new Bundle();
        args.putInt("hub_type", hubType);
        args.putString(REFERENCE_LABEL_TAG, trackingLabel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inject(FragmentInjector injector) {
        injector.inject(this);
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        // Each branch acts only when its matching extra is present; other actions, or a known
        // action without its extra, are ignored.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppLog.logDebug(TAG, "onReceive: " + intent.getAction());
                String action = intent.getAction();
                if ("com.lanvonex.player.service.event.AD_HIGHLIGHTS_PHONE".equals(action) && intent.hasExtra("com.lanvonex.player.service.extra.AD_INFO")) {
                    AppLog.logDebug(TAG, "EVENT_AD_HIGHLIGHTS_PHONE: Success");
                    AdResponse response = intent.getParcelableExtra("com.lanvonex.player.service.extra.AD_INFO");
                    // Only highlights hubs (type 1) start these ad requests in loadAds, but the
                    // receiver inserts whatever ad response arrives; phone ads are passed with 2
                    // and tablet ads with 1.
                    carrouselAdapter.insertAd(response, 2);
                } else if ("com.lanvonex.player.service.event.AD_HIGHLIGHTS_TABLET".equals(action) && intent.hasExtra("com.lanvonex.player.service.extra.AD_INFO")) {
                    AppLog.logDebug(TAG, "EVENT_AD_HIGHLIGHTS_TABLET: Success");
                    AdResponse response = intent.getParcelableExtra("com.lanvonex.player.service.extra.AD_INFO");
                    carrouselAdapter.insertAd(response, 1);
                } else if ("com.lanvonex.player.service.event.TVOD_RENTALS_UPDATE".equals(action) && intent.hasExtra("com.lanvonex.player.service.extra.TVOD_RENTALS")) {
                    AppLog.logDebug(TAG, "EVENT_TVOD_RENTALS_UPDATE: Success");
                    // Replaces the adapter's rentals with the broadcast list.
                    List<TvodFilmRental> rentals = intent.getParcelableArrayListExtra("com.lanvonex.player.service.extra.TVOD_RENTALS");
                    carrouselAdapter.setRentals(rentals);
                }
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        // Must list the same three actions the receiver checks, or those broadcasts never reach
        // it.
        IntentFilter filter = new IntentFilter("com.lanvonex.player.service.event.AD_HIGHLIGHTS_PHONE");
        filter.addAction("com.lanvonex.player.service.event.AD_HIGHLIGHTS_TABLET");
        filter.addAction("com.lanvonex.player.service.event.TVOD_RENTALS_UPDATE");
        return filter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppLog.logDebug(TAG, "onAttach");
        try {
            // The host activity must implement HubListener; otherwise attaching fails with a
            // ClassCastException.
            listener = (HubListener) context;
        } catch (ClassCastException exception) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // instanceof is already false for null, so only a TvodRentalListener is kept; a later
        // matching child replaces the earlier one.
        if (childFragment != null && childFragment instanceof TvodRentalListener) {
            tvodListener = (TvodRentalListener) childFragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logDebug(TAG, "onCreate");

        // Routes the parent fragment through onAttachFragment so it becomes tvodListener. Type 4
        // relies on it in onViewCreated and onTvodFilmClicked.
        onAttachFragment(getParentFragment());

        // Without arguments hubType stays 0, which makes the check below throw.
        Bundle arguments = getArguments();
        if (arguments != null) {
            pageId = getArguments().getString("page_id");
            hubType = getArguments().getInt("hub_type");
        }
        // && binds tighter than ||, so this throws for type 0, or for type 3 without a page id;
        // for example newInstanceForType(3, label) leaves pageId null and fails here.
        if (hubType == 0 ||
                hubType == 3 && TextUtils.isEmpty(pageId)) {
            throw new IllegalStateException("A hub type must be specified, and if type == other, a publicid page needs to be specified as well");
        }
        // Runs after the check, so a type 3 id is kept as given, while types 1, 2, 4 and 5 take
        // the session's page id if a session already exists.
        updatePageIdFromSession();

        // The adapter is configured here, before any view exists; setPageId gets the id after the
        // session update above.
        carrouselAdapter.setListener(this);
        carrouselAdapter.setPageType(hubType);
        carrouselAdapter.setPageId(pageId);

        orientation = getContext().getResources().getConfiguration().orientation;

        // Tracks the page opening with the page id after the session update and with the label
        // passed to the factory method.
        String trackingLabel = getArguments().getString(REFERENCE_LABEL_TAG, null);
        Tracking.TrackingObject trackingObject = trackingFactory.getTeaserCollectionTrackingObject(false, pageId);
        tracker.track(null, null, Tracking.UserActions.OPEN_PAGE, trackingObject, trackingLabel);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        carrousels.setLayoutManager(layoutManager);
        carrousels.setAdapter(carrouselAdapter);
        // A type 4 hub must sit inside a parent fragment implementing TvodRentalListener, because
        // tvodListener is used here without a null check; it starts from that parent's rentals
        // instead of loading channels.
        if (hubType == 4) {
            carrousels.setPadding(0, getResources().getDimensionPixelSize(R.dimen.detail_fragment_padding_half), 0, 0);
            carrouselAdapter.setRentals(tvodListener.getRentals());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hub;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLog.logDebug(TAG, "onActivityCreated");
        // Loader id 0 is the only id onCreateLoader and onLoadFinished handle; type 4 skips the
        // channel loader.
        if (hubType != 4) {
            getLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.logDebug(TAG, "onStart");
        // The session listener is registered only between onStart and onStop.
        sessionManager.addListener(this);
        // Fetches the page only when the adapter is empty; otherwise it only rebuilds the
        // sponsored banner.
        reloadIfEmpty();
        updateAdsState();

        if (hubType == 3 && !TextUtils.isEmpty(pageId)) {
            tracker.track(Tracking.Screen.HUB, pageId);
        }
    }

    /**
     * Removes ads when the current session forbids them; with no session the adapter is left
     * unchanged.
     */
    private void updateAdsState() {
        SessionInfo session = sessionManager.getSession();
        if (session == null) {
            return;
        }
        if (!session.isAdsAllowed()) {
            carrouselAdapter.removeAds();
        }
    }

    private void reloadIfEmpty() {
        AppLog.logDebug(TAG, "reloadIfEmpty");
        // Example: returning to a filled hub skips the request, while a first start with a page id
        // requests it; with an empty adapter and no page id, loadSponsoredAd runs and returns
        // early because it also needs a page id.
        if (carrouselAdapter.getItemCount() == 0 && !TextUtils.isEmpty(pageId)) {
            requestPage(pageId);
        } else {
            loadSponsoredAd();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLog.logDebug(TAG, "onStop");
        sessionManager.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.logDebug(TAG, "onResume");
        // Re-applies the current configuration, passing the holder at position 0 (null when it is
        // not laid out), and sets split mode from whether the host's player is visible.
        if (carrouselAdapter != null) {
            carrouselAdapter.onConfigurationChanged(getResources().getConfiguration(),
                    carrousels.findViewHolderForAdapterPosition(0));
            carrouselAdapter.setSplitMode(listener != null && listener.isPlayerVisible());
        }
        notifyTitleChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLog.logDebug(TAG, "onDetach");
        listener = null;
    }

    @Override
    public DrawerItem getDrawerItem() {
        // Reads the type from the arguments rather than the field, so it works before onCreate; it
        // is -1 without arguments or key, and types 3 and 4 have no drawer item.
        Bundle arguments = getArguments();
        int hubType = -1;
        if (arguments != null) {
            hubType = getArguments().getInt("hub_type", hubType);
        }
        switch (hubType) {
            case 1:
                return DrawerItem.HIGHLIGHTS;
            case 2:
                return DrawerItem.ON_DEMAND;
            case 5:
                return DrawerItem.HUBTYPE_RECORDINGS;
            default:
                return null;
        }
    }

    @Override
    public void onDestroyView() {
        AppLog.logDebug(TAG, "onDestroyView");
        if (carrouselAdapter != null) {
            // Detaches the adapter from the list while the adapter itself stays in this fragment,
            // so a recreated view still has its content and reloadIfEmpty can skip the request.
            carrousels.setLayoutManager(null);
            carrousels.setAdapter(null);
        }
        // The banner is destroyed and removed with the view; a new one is created by
        // loadSponsoredAd.
        if (adView != null) {
            adView.destroy();
            hubRoot.removeView(adView);
        }
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (carrouselAdapter != null) {
            carrouselAdapter.onConfigurationChanged(newConfig,
                    carrousels.findViewHolderForAdapterPosition(0));
        }
        // Only a real orientation change recreates the banner and closes an open program bottom
        // sheet.
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            loadSponsoredAd();
            updateBottomSheet();
        }
    }

    private void updateBottomSheet() {
        // Looks the sheet up by its tag in this fragment's manager and dismisses it if one is
        // showing.
        Fragment fragment = getFragmentManager().findFragmentByTag(ProgramBottomSheetDialogFragment.TAG);
        if (fragment != null) {
            ProgramBottomSheetDialogFragment bottomSheetFragment = (ProgramBottomSheetDialogFragment) fragment;
            bottomSheetFragment.dismissSafely();
        }
    }

    /**
     * Fetches asynchronously and does nothing when the fragment is not added; errors are only
     * logged and leave the adapter as it was.
     */
    private void requestPage(final String pageId) {
        if (!isAdded()) {
            return;
        }
        AppLog.logDebug(TAG, "Requesting page: " + pageId);
        apiService.getPage(pageId, new ZapiCallback<PageResponse>() {
            @Override
            public void onSuccess(PageResponse pageResponse) {
                showPage(pageResponse);
            }

            @Override
            public void onError(ZapiException e) {
                AppLog.logZapiError(TAG, e);
            }
        });
    }

    private void showPage(PageResponse page) {
        AppLog.logDebug(TAG, "loadPage");
        if (page == null) {
            return;
        }
        carrouselAdapter.setPendingClear(true);
        // Type 3 pages show their own title and, when the page has a logo token, a provider
        // header; other types clear the provider header.
        if (hubType == 3) {
            if (!TextUtils.isEmpty(page.getLogoToken())) {
                carrouselAdapter.setProviderInfo(page.getTitle(), page.getLogoToken());
            }
            pageTitle = page.getTitle();
            notifyTitleChanged();
        } else {
            carrouselAdapter.setProviderInfo(null, null);
        }

        // Stored before loading so onStart and orientation changes can later rebuild the banner
        // from it.
        sponsoredAd = page.getSponsoredAd();
        loadSponsoredAd();

        // Only teaser-collection-link elements become carousels; other element types are skipped,
        // and each element needs a non-null type for equals.
        for (PageElement element : page.getElements()) {
            if (element.getElementType().equals("teaser-collection-link")) {
                carrouselAdapter.addPageElement(element);
            }
        }
        // Ads are started or removed only after the page's carousels are in the adapter.
        loadAds();
    }

    private void loadAds() {
        SessionInfo session = sessionManager.getSession();
        // Ads run only for a highlights hub (type 1) with a session that allows them and an
        // attached context; in every other case existing ads are removed.
        if (session == null || !session.isAdsAllowed() || hubType != 1 || getContext() == null) {
            carrouselAdapter.removeAds();
            return;
        }
        // Tablet layout needs both the tablet_ui resource flag and a screen wider and taller than
        // 728 dp.
        boolean isTablet = getContext().getResources().getBoolean(R.bool.tablet_ui) && isTabletSized(getContext());
        if (isTablet) {
            adController.startAdHighlightsTablet();
        } else {
            adController.startAdHighlightsPhone();
        }
    }

    @Override
    public Tracking.TrackingObject getTrackingObject() {
        // Unknown types fall back to the hub screen, the same as type 3.
        switch (hubType) {
            case 2:
                return Tracking.Screen.AVOD;
            case 1:
                return Tracking.Screen.HIGHLIGHTS;
            case 3:
                return Tracking.Screen.HUB;
            case 5:
                return Tracking.Screen.HUB_TYPE_RECORDINGS;
            case 4:
                return Tracking.Screen.TVOD;
            default:
                return Tracking.Screen.HUB;
        }
    }

    @Override
    public int getTitleRes() {
        int titleRes;
        switch (hubType) {
            case 2:
                titleRes = R.string.avod;
                break;
            case 1:
                titleRes = R.string.highlights;
                break;
            case 5:
                titleRes = R.string.hubtype_recordings;
                break;
            case 4:
                titleRes = R.string.tvod;
                break;
            case 3:
                titleRes = R.string.empty_string;
                break;
            default:
                titleRes = R.string.empty_string;
                break;
        }
        return titleRes;
    }

    @Override
    public void onSessionChanged() {
        if (updatePageIdFromSession()) {
            requestPage(pageId);
        }
    }

    /**
     * Forwards the flag to the adapter's split mode, the same setting onResume derives from the
     * host's player visibility.
     */
    public void setLoading(boolean loading) {
        if (carrouselAdapter != null) {
            carrouselAdapter.setSplitMode(loading);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loader 0 is the channel cursor over all availabilities; any other id gets null.
        if (id == 0) {
            return new ChannelCursorLoader(getContext(), false, ChannelRepository.allAvailabilities);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor is ignored and the previous channels stay.
        if (data == null) {
            return;
        }
        if (loader.getId() == 0) {
            List<ChannelData> programs = programProvider.extractChannels(data);

            // An empty extraction keeps the previous map and leaves the adapter untouched; with
            // duplicate cids the last channel wins.
            if (!programs.isEmpty()) {
                this.programs.clear();
                for (ChannelData channelData : programs) {
                    this.programs.put(channelData.getCid(), channelData);
                }
                carrouselAdapter.setChannels(this.programs);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onProgramInfoClicked(ProgramInfo program, List<View> sharedElements, Tracking.TrackingObject viewByTracking) {
        if (listener != null) {
            listener.onProgramSelected(program, sharedElements, viewByTracking);
        }
    }

    @Override
    public void onAvodVideoClicked(AvodVideo avodVideo, List<View> sharedElements, Tracking.TrackingObject trackingScreen) {
        if (listener != null) {
            listener.onAvodSelected(avodVideo, sharedElements, trackingScreen);
        }
    }

    @Override
    public void onTvodFilmClicked(TvodFilm film, List<View> sharedElements, Tracking.TrackingObject trackingScreen) {
        // Only a type 4 hub has a TvodRentalListener parent; the other hubs open the film through the host.
        if (tvodListener != null) {
            tvodListener.onFilmSelected(film, sharedElements, trackingScreen);
        } else if (listener != null) {
            listener.onFilmSelected(film, sharedElements, trackingScreen);
        }
    }

    @Override
    public void onTeaserCollectionClicked(TeaserCollection collection, String trackingLabel) {
        if (listener != null) {
            // isTvod is true only for a type 4 hub.
            listener.onTeaserCollectionSelected(collection, hubType == 4, trackingLabel);
        }
    }

    @Override
    public void onPageClicked(String pageId, String title) {
        if (listener != null) {
            listener.onSectionSelected(pageId, title);
        }
    }

    @Override
    public void onPageLinkClicked(String section, String title) {
        if (listener != null) {
            listener.onItemSelected(section, title);
        }
    }

    @Override
    public void onChannelClicked(ChannelData channelData, Tracking.TrackingObject viewByTracking) {
        if (listener != null) {
            listener.onProgramActionSelected(channelData, viewByTracking);
        }
    }

    @Override
    public void onChannelProgramClicked(ChannelData channelData, ProgramInfo programInfo, Tracking.TrackingObject viewByTracking) {
        if (listener != null) {
            listener.onProgramInfoSelected(channelData, programInfo, viewByTracking);
        }
    }

    @Override
    public void onAvodVideoSelected(AvodVideo avodVideo, Tracking.TrackingObject viewByTracking) {
        if (listener != null) {
            listener.onAvodVideoSelected(avodVideo, viewByTracking);
        }
    }

    @Override
    public void onTvodFilmRentalClicked(String sectionTitle, TvodFilmRental rental, Tracking.TrackingObject trackingScreen) {
        if (listener != null) {
            listener.onRentalSelected(sectionTitle, rental, trackingScreen);
        }
    }

    @Override
    public void onPageRequested(String pageId) {
        if (listener != null) {
            listener.onPageOpened(pageId);
        }
    }

    /**
     * Converts pixels to dp by dividing by density and truncating; for example 1600x2560 px at
     * density 2.0 gives 800x1280 dp, over 728 both ways, so true, while 1080x1920 px at 3.0 gives
     * 360x640 dp, so false. Both sides must exceed 728, so orientation makes no difference.
     */
    public static boolean isTabletSized(Context context) {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);

        int widthD = (int) (metrics.widthPixels / metrics.density);
        int heightD = (int) (metrics.heightPixels / metrics.density);

        return widthD > 728 && heightD > 728;
    }

    /**
     * Picks the session's page id for the hub type, with types 2 and 4 sharing the VOD page, and
     * stores it only when it is non-empty and different; returns false without a session manager
     * or session, so callers refetch only on a real change.
     */
    private boolean updatePageIdFromSession() {
        if (sessionManager == null) {
            return false;
        }
        SessionInfo session = sessionManager.getSession();
        if (session == null) {
            return false;
        }
        String pageId;
        switch (hubType) {
            case 2:
            case 4:
                pageId = session.getVODPagePublicId();
                break;
            case 5:
                pageId = session.getRecordingsPagePublicId();
                break;
            case 1:
                pageId = session.getStartPagePublicId();
                break;
            default:
                pageId = this.pageId; //keep the same
                break;
        }
        // Example: field is "a"; the session gives "b", so it is stored and true is returned; the
        // session gives "" or "a", so false is returned and "a" stays.
        boolean isChanged = !TextUtils.isEmpty(pageId) && !pageId.equals(this.pageId);
        if (isChanged) {
            this.pageId = pageId;
        }
        return isChanged;
    }

    private void notifyTitleChanged() {
        // Only a non-empty title, which only type 3 pages set, is sent; other hubs keep the title
        // from getTitleRes.
        if (!stringHelper.isEmpty(pageTitle)) {
            if (listener != null) {
                listener.onTitleChanged(pageTitle);
            }
        }
    }

    private void loadSponsoredAd() {
        // Needs a valid sponsored ad with style sponsored_page and a page id; otherwise any
        // existing banner stays as it is.
        if (sponsoredAd == null || !sponsoredAd.isValid() || TextUtils.isEmpty(pageId) ||
                !"sponsored_page".equals(sponsoredAd.style)) {
            return;
        }
        // Each call replaces the banner, so repeated calls from onStart, orientation changes or a
        // new page never stack views.
        if (adView != null) {
            adView.destroy();
            hubRoot.removeView(adView);
        }

        adView = new com.google.android.gms.ads.doubleclick.PublisherAdView(getContext());
        // Index 0 places the banner above the carousel list in hubRoot.
        hubRoot.addView(adView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        apiService.getAdByPage(sponsoredAd.style, pageId, new ZapiCallback<AdResponse>() {
            @Override
            public void onSuccess(AdResponse adResponse) {
                adManager.newBuilder()
                        .setVisibilityBehavior(true, false)
                        .setAdView(adView)
                        .loadAd(1, adResponse);
            }

            @Override
            public void onError(ZapiException e) {
                // On failure the empty banner is hidden but stays in the layout.
                adView.setVisibility(View.GONE);
            }
        });
    }

    public int getHubType() {
        // Falls back to the arguments when onCreate has not run yet; getArguments must then be
        // non-null.
        if (hubType == 0) {
            hubType = getArguments().getInt("hub_type");
        }
        return hubType;
    }

    /**
     * Implemented by the parent of a type 4 hub; supplies the initial rentals and handles film
     * clicks.
     */
    public interface TvodRentalListener {
        List<TvodFilmRental> getRentals();
        void onFilmSelected(TvodFilm film, List<View> sharedViews, Tracking.TrackingObject origin);
    }

    /**
     * Implemented by the host activity; receives every navigation event and title update, and
     * reports player visibility for split mode.
     */
    public interface HubListener extends BaseListener {
        void onProgramInfoSelected(ChannelData channel, ProgramInfo program, Tracking.TrackingObject viewByTracking);
        void onAvodVideoSelected(AvodVideo avodVideo, Tracking.TrackingObject trackingObject);
        void onTeaserCollectionSelected(TeaserCollection collection, boolean isTvod, String trackingLabel);
        void onRentalSelected(String sectionTitle, TvodFilmRental rental, Tracking.TrackingObject viewByTracking);
        void onSectionSelected(String section, String item);
        void onItemSelected(String section, String item);
        void onProgramActionSelected(ChannelData channelData, Tracking.TrackingObject viewByTracking);
        void onPageOpened(String title);
        void onTitleChanged(String title);
        boolean isPlayerVisible();
    }
}
