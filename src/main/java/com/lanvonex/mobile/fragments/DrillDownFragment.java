/*
 * Shows one teaser collection as an auto-fitting grid that loads further pages from the session
 * service as the user scrolls. Setup is fixed by arguments: either a whole collection or just its
 * id, plus a TVOD flag that, when a TVOD provider exists, switches to wider cells, skips the
 * channel loader and fetches rentals on start and on each refresh broadcast. Paging state lives in
 * the adapter's scroll offset, which loadNextPage and the scroll listener both read, and
 * loadNextPage only runs while the session has a power guide hash. Clicks from the adapter are
 * passed to the host activity through InteractionListener.
 */
package com.lanvonex.mobile.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quickline.player.R;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.loader.ChannelCursorLoader;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.service.response.TeaserCollectionResponse;
import com.lanvonex.core.service.response.TvodRentalsResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.stream.ChannelRepository;
import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.util.Tracking.TrackingObject;
import com.lanvonex.mobile.BaseListener;
import com.lanvonex.mobile.adpater.HubAdapter;
import com.lanvonex.mobile.adpater.TeaserAdapter;
import com.lanvonex.mobile.adpater.TeaserAdapterFactory;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.mobile.models.TeaserCollection;
import com.lanvonex.mobile.views.GridAutofitLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DrillDownFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, TeaserAdapter.TeaserListener, HubAdapter.HubListener {

    private static final String TAG = DrillDownFragment.class.getSimpleName();

    @Inject
    SessionService teaserService;
    @Inject
    SessionStore sessionManager;
    @Inject
    TeaserAdapterFactory adapterFactory;
    @Inject
    ChannelCursorExtractor teaserProvider;
    @Inject
    TrackingHelper trackingHelper;

    GridAutofitLayoutManager layoutManager;

    @Inject
    Tracker tracker;

    @BindView(R.id.hightlights_drill_down)
    RecyclerView recyclerView;

    private InteractionListener listener;

    /**
     * Channels from the last non-empty cursor, keyed by cid, handed to the adapter for images.
     */
    private Map<String, ChannelData> channelMap = new HashMap<>();
    /**
     * Read once in onCreate; while empty, loadNextPage requests nothing and the scroll listener
     * stops paging.
     */
    private String powerGuideHash = null;
    /**
     * Non-empty only in TVOD mode; it picks the wider cell width, suppresses the channel loader
     * and enables refreshRentals.
     */
    private String tvodId = null;
    private TeaserAdapter adapter;
    private TeaserCollection teaserCollection;
    /**
     * Last orientation seen, so onConfigurationChanged reacts only to real rotations and
     * updateTitle knows whether to add the provider name.
     */
    private int orientation;

    public static DrillDownFragment newInstance(TeaserCollection teaserCollection, boolean isTvod, String refLabel) {
        DrillDownFragment fragment = new DrillDownFragment();
        Bundle args = new Bundle();
        args.putParcelable("teaser_collection", teaserCollection);
        args.putBoolean("teaser_collection_is_tvod", isTvod);
        args.putString("tracking_reference_label", refLabel);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Carries only the id, so onCreate builds the collection itself and the title stays empty
     * until the first page response fills it; this path is never TVOD.
     */
    public static DrillDownFragment newInstanceForId(String teaserCollectionId, String refLabel) {
        DrillDownFragment fragment = new DrillDownFragment();
        Bundle args = new Bundle();
        args.putString("teaser_collection_id", teaserCollectionId);
        args.putBoolean("teaser_collection_is_tvod", false);
        args.putString("tracking_reference_label", refLabel);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void inject(FragmentInjector fragmentInjector) {
        fragmentInjector.inject(this);
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent i) {
                // Matches the single action in createIntentFilter, so each rental refresh
                // broadcast re-fetches the rentals list.
                if ("com.lanvonex.player.service.action.REFRESH_TVOD_RENTALS".equals(i.getAction())) {
                    refreshRentals();
                }
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        return new IntentFilter("com.lanvonex.player.service.action.REFRESH_TVOD_RENTALS");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing session leaves the hash null, which turns every later page request into a
        // no-op.
        SessionInfo sessionInfo = sessionManager.getSession();
        powerGuideHash = sessionInfo != null ? sessionInfo.getPowerGuideHash() : null;

        Parcelable teaserCollectionParcelable = getArguments().getParcelable("teaser_collection");
        if (teaserCollectionParcelable != null) {
            teaserCollection = (TeaserCollection) teaserCollectionParcelable;
        } else {
            String teaserCollectionId = getArguments().getString("teaser_collection_id");
            teaserCollection = new TeaserCollection(teaserCollectionId, 10, 1);
        }

        // The adapter is created with offset 0 and in loading state before the first request, so
        // the first loadNextPage asks for page 0.
        adapter = adapterFactory.create(this, teaserCollection.getId(), 0);

        adapter.setLoading(true);

        loadNextPage();

        // tvodId is set after the first page request, which does not depend on it; onCreateView
        // and onActivityCreated read it later.
        if (getArguments().getBoolean("teaser_collection_is_tvod")) {
            tvodId = sessionManager.getFirstTvodProvider();
        }

        String refLabel = getArguments().getString("tracking_reference_label", null);

        TrackingObject comp = trackingHelper.getTeaserCollectionTrackingObject(true, teaserCollection.getId());

        tracker.track(null, null, Tracking.UserActions.OPEN_PAGE, comp, refLabel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_drill_down, container, false);
        ButterKnife.bind(this, root);

        final int carouselPadding = getResources().getDimensionPixelSize(R.dimen.mobile_highlights_carrousel_item_padding);
        // Each grid cell is sized as item width plus padding, so the autofit manager fits as many
        // columns as that width allows.
        if (!TextUtils.isEmpty(tvodId)) {
            int tvodWidth = getResources().getDimensionPixelSize(R.dimen.mobile_carrousel_item_tvod_width);
            layoutManager = new GridAutofitLayoutManager(getActivity(), tvodWidth + carouselPadding, 1, false);
        } else {
            int normWidth = getResources().getDimensionPixelSize(R.dimen.mobile_carrousel_item_width);
            layoutManager = new GridAutofitLayoutManager(getActivity(), normWidth + carouselPadding, 1, false);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(carouselPadding));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(layoutManager));
        orientation = getResources().getConfiguration().orientation;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In TVOD mode no channel loader starts, so the adapter gets no channel images from this
        // fragment.
        if (TextUtils.isEmpty(tvodId)) {
            getLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement InteractionListener; otherwise attaching fails with
            // a ClassCastException naming that context.
            listener = (DrillDownFragment.InteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.logDebug(TAG, "onStart()");
        tracker.track(Tracking.Screen.DRILLDOWN, teaserCollection.getId());
        // Also runs on every start, so rentals changed while the screen was hidden are picked up;
        // it does nothing outside TVOD mode.
        refreshRentals();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.logDebug(TAG, "onResume()");
        updateTitle();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public TrackingObject getTrackingObject() {
        return Tracking.Screen.DRILLDOWN;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a real rotation resets the span count so columns are recomputed for the new width,
        // and refreshes the title, whose form depends on orientation.
        if (newConfig.orientation != orientation) {
            AppLog.logDebug(TAG, "onConfigurationChanged");
            layoutManager.invalidateSpanCount();
            orientation = newConfig.orientation;
            updateTitle();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only loader id 0 exists; any other id gets null.
        if (id == 0) {
            return new ChannelCursorLoader(getActivity(), false, ChannelRepository.allAvailabilities);
        } else {
            return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == 0) {
            // A null or empty result leaves the previous map in place; otherwise the map is
            // cleared first so channels no longer present are dropped.
            if (data != null) {
                List<ChannelData> channels = teaserProvider.extractChannels(data);
                if (!channels.isEmpty()) {
                    channelMap.clear();
                    for (ChannelData channel : channels) {
                        channelMap.put(channel.getCid(), channel);
                    }
                    adapter.setImages(channelMap);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == 0) {
            // The adapter gets an empty map rather than null once the cursor is gone.
            adapter.setImages(new HashMap<String, ChannelData>());
        }
    }

    /**
     * Turns the adapter's scroll offset into a page number and reserves that page before the
     * response arrives, so calls in a row ask for successive pages.
     */
    public void loadNextPage() {
        if (TextUtils.isEmpty(powerGuideHash)) {
            return;
        }

        // Integer division, and perPage must be non-zero; with offset 20 and perPage 10 this
        // requests page 2 and moves the offset to 30.
        int nextPage = (adapter.getScrollOffset() / teaserCollection.getPerPage());
        adapter.addScrollOffset(teaserCollection.getPerPage());
        AppLog.logDebug(TAG, "Requesting page " + nextPage + " for collection " + teaserCollection.getId());

        teaserService.getTeaserCollection(teaserCollection.getId(), nextPage,
                teaserCollection.getPerPage(), new ZapiCallback<TeaserCollectionResponse>() {
                    @Override
                    public void onSuccess(TeaserCollectionResponse teaserCollectionResponse) {
                        adapter.setTeasers(teaserCollectionResponse.teasers);
                        adapter.setVisiblePage(teaserCollectionResponse.teaserTotal);
                        // Only a collection that still has no title, such as one made from an id
                        // alone, takes its metadata from the response.
                        if (TextUtils.isEmpty(teaserCollection.getTitle())) {
                            teaserCollection.updateFromTeaserCollectionResponse(teaserCollectionResponse);
                            updateTitle();
                        }
                    }

                    @Override
                    public void onError(ZapiException error) {
                        AppLog.logZapiError(TAG, error);
                    }
                });
    }

    /**
     * Needs an attached listener. In landscape with a provider name the title reads "Kids: Top
     * picks" for provider "Kids" and title "Top picks"; in portrait, or without a provider name,
     * it is just the title.
     */
    private void updateTitle() {
        if (listener == null) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && !TextUtils.isEmpty(teaserCollection.getProviderName())) {
            listener.setTitle(teaserCollection.getProviderName() + ": " + teaserCollection.getTitle());
        } else {
            listener.setTitle(teaserCollection.getTitle());
        }
    }

    /**
     * Fetches rentals for the first TVOD provider and hands them to the adapter; a failed request
     * leaves the current rentals in place.
     */
    public void refreshRentals() {
        if (TextUtils.isEmpty(tvodId)) {
            return;
        }

        teaserService.getRentals(tvodId, new ZapiCallback<TvodRentalsResponse>() {
            @Override
            public void onSuccess(TvodRentalsResponse result) {
                if (adapter != null) {
                    adapter.setTvodRentals(result.getRentals());
                }
            }

            @Override
            public void onError(ZapiException cause) {

            }
        });
    }

    @Override
    public void onProgramClicked(ProgramInfo program, List<View> views, TrackingObject trackingComp) {
        listener.onProgramSelected(program, views, trackingComp);

    }

    @Override
    public void onAvodVideoClicked(AvodVideo video, List<View> views,
                                TrackingObject trackingComp) {
        listener.onAvodSelected(video, views, trackingComp);

    }

    @Override
    public void onTvodFilmClicked(TvodFilm tvodFilm, List<View> views, TrackingObject trackingComp) {
        listener.onFilmSelected(tvodFilm, views, trackingComp);

    }

    @Override
    public void onProviderSelected(String collectionId, String refLabel) {
        listener.openTeaser(collectionId, refLabel);

    }

    @Override
    public void onSeriesSelected(String collectionId, String refLabel) {
        listener.openCollection(collectionId, refLabel);

    }

    @Override
    public void onTeaserCollectionClicked(TeaserCollection teaserCollection, String refLabel) {

    }

    @Override
    public int getTitleRes() {
        return R.string.highlights;
    }

    @Override
    public void onChannelProgramClicked(ChannelData channel, ProgramInfo program, TrackingObject trackingComp) {
        if (listener != null) {
            listener.openProgram(channel, program, trackingComp);
        }
    }

    @Override
    public void onAvodVideoClicked(AvodVideo avodVideo, TrackingObject trackingComp) {
        if (listener != null) {
            listener.openAvodVideo(avodVideo, trackingComp);
        }
    }

    @Override
    public void onChannelClicked(ChannelData channel, TrackingObject trackingComp) {
        if (listener != null) {
            listener.openChannel(channel, trackingComp);
        }
    }

    @Override
    public void onTvodRentalClicked(String tvodItemId, TvodFilmRental rentedObject, TrackingObject trackingComp) {
        if (listener != null) {
            listener.openTvodRental(tvodItemId, rentedObject, trackingComp);
        }
    }

    @Override
    public void onProviderClicked(String teaserCollectionId) {
        if (listener != null) {
            listener.openAsset(teaserCollectionId);
        }
    }

    @Override
    public void onRecordingSelected(String collectionId, String refLabel) {
    }

    @Override
    public DrawerItem getDrawerItem() {
        return null;
    }

    /**
     * This and the three overloads below only forward to the matching handlers above, so each
     * click route ends in a single listener call.
     */
    @Override
    public void onProgramClicked(ChannelData channel, ProgramInfo program, TrackingObject trackingComp) {
        onChannelProgramClicked(channel, program, trackingComp);
    }

    @Override
    public void onProgramInfoClicked(ProgramInfo program, List<View> views, TrackingObject trackingComp) {
        onProgramClicked(program, views, trackingComp);
    }

    @Override
    public void onAvodVideoSelected(AvodVideo avodVideo, TrackingObject trackingComp) {
        onAvodVideoClicked(avodVideo, trackingComp);
    }

    @Override
    public void onTvodFilmRentalClicked(String tvodItemId, TvodFilmRental rentedObject, TrackingObject trackingComp) {
        onTvodRentalClicked(tvodItemId, rentedObject, trackingComp);
    }

    /**
     * Intentionally empty, like onTeaserCollectionClicked: this screen opens no pages.
     */
    @Override
    public void onPageClicked(String title, String pageId) {
    }

    @Override
    public void onPageLinkClicked(String title, String pageId) {
    }

    @Override
    public void onPageRequested(String pageId) {
    }

    /**
     * Ties paging to scrolling: when the last visible item gets near the end of what has been
     * requested, it calls loadNextPage until enough pages are reserved.
     */
    private class InfiniteScrollListener extends RecyclerView.OnScrollListener {
        private LinearLayoutManager layoutManager = null;
        private int lastVisibleItem = 0;

        /**
         * If the manager is not a LinearLayoutManager, the field stays null and onScrolled does
         * nothing.
         */
        InfiniteScrollListener(RecyclerView.LayoutManager layoutManager) {
            if (layoutManager instanceof LinearLayoutManager) {
                this.layoutManager = (LinearLayoutManager) layoutManager;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (null == layoutManager) {
                return;
            }
            // Despite its name this holds the last visible position, and scrolling back to a lower
            // position triggers no loading.
            int firstVisibleItemIndex = layoutManager.findLastVisibleItemPosition();
            if (firstVisibleItemIndex < lastVisibleItem) {
                return;
            }
            lastVisibleItem = firstVisibleItemIndex;
            // Request further pages while the last visible item is within 4 items of the requested range
            while (!TextUtils.isEmpty(powerGuideHash) && adapter.getScrollOffset() < adapter.getItemCount() && (lastVisibleItem > (adapter.getScrollOffset() - 4))) {
                loadNextPage();
            }
        }
    }

    /**
     * Puts the same padding on all four sides of each item, so two neighbouring items are twice
     * the padding apart.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }

    /**
     * Implemented by the host activity; setTitle is fed by updateTitle and the other methods
     * receive the clicks this fragment forwards.
     */
    public interface InteractionListener extends BaseListener {
        void openProgram(ChannelData channelData, ProgramInfo programInfo, TrackingObject trackingComp);

        void openAvodVideo(AvodVideo avodVideo, TrackingObject trackingComp);

        void openTvodRental(String cid, TvodFilmRental rental, TrackingObject trackingComp);

        void openCollection(String document, String refLabel);

        void openTeaser(String document, String refLabel);

        void openChannel(ChannelData channelData, TrackingObject trackingComp);

        void openAsset(String assetId);

        void setTitle(String title);
    }

}
