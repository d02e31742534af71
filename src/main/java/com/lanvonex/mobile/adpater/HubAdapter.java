/*
 * Drives a vertical hub page as a list of HubElements, each either a teaser collection (type 0) or
 * an ad (type 1). addPageElement turns each teaser-collection-link element into a collection with
 * its own inner adapter, either a paged marquee at the head or a horizontal carousel, and requests
 * its first page at once through onLoadMore. applyResponse then fills that inner adapter or drops
 * the row when the server returns no teasers. Split mode, rotation and view recycling rebuild or
 * rebind rows, while each collection's saved first position keeps its scroll place. Clicks from
 * inner adapters arrive through TeaserListener and are passed on to the HubListener.
 */
package com.lanvonex.mobile.adpater;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.PageElement;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.core.tracking.TrackingSource;
import com.lanvonex.core.provider.AdLoaderProvider;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.service.response.TeaserCollectionResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.Tracking.TrackingObject;
import com.lanvonex.mobile.adpater.TeaserAdapter.TeaserListener;
import com.lanvonex.mobile.adpater.viewholder.MarqueeViewHolder;
import com.lanvonex.mobile.adpater.viewholder.ViewHolderFactory;
import com.lanvonex.mobile.models.HubElement;
import com.lanvonex.mobile.models.TeaserCollection;
import com.lanvonex.mobile.views.HighlightsCarouselView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TeaserListener, EndlessScrollListener.LoadMoreListener {
    private final static String TAG = "g";

    /**
     * Shared with every carousel adapter created while pageType is 4, and pushed again into
     * carousel adapters by setRentals.
     */
    private List<TvodFilmRental> rentals = new ArrayList<>();
    /**
     * Handed to every inner adapter through setImages: to existing collections by setChannels, and
     * to new ones by addPageElement and setSplitMode.
     */
    private Map<String, ChannelData> channelsById = new HashMap<>();
    private HubListener listener;

    private final TrackingHelper trackingHelper;

    /**
     * While true, every ad frame is hidden at bind and a newly added marquee becomes an ordinary
     * carousel row.
     */
    private boolean splitMode;
    /**
     * When set, the next addPageElement empties the page first, so the old rows stay on screen
     * until the first element of the new page arrives.
     */
    private boolean pendingClear = false;
    /**
     * Set once any marquee element is added and reset by clearPage; setSplitMode rebuilds the head
     * row only while it is true.
     */
    private boolean marqueeShown = false;

    private final Context context;
    /**
     * Last orientation seen; onConfigurationChanged compares against it so that only a real
     * rotation triggers a rebind, and bindAd uses it to size ads.
     */
    private int orientation;
    private int pageType;
    /**
     * Rows in display order; getItemViewType, onBindViewHolder, onViewRecycled and the id lookups
     * all index into this list.
     */
    private final List<HubElement> hubElements = new ArrayList<>();
    private String providerName;
    private String providerLogoToken;
    private final SessionService zapiService;
    private final SessionStore configProvider;
    /**
     * dagger.Lazy hands back the same instance on every get, so createPageAdapter resets it with
     * clearTeasers before configuring it for a collection.
     */
    private dagger.Lazy<MarqueeAdapter> pageProvider;
    private ResourceProvider imageLoader;
    private final TeaserAdapterFactory adapterFactory;
    private final AdLoaderProvider adsProvider;
    private ViewHolderFactory viewHolderFactory;
    /**
     * Passed as the provider id to carousels, as the cache key to the page adapter and as the page
     * id in click tracking.
     */
    private String pageId;

    public interface HubListener {
        void onProgramInfoClicked(ProgramInfo item, List<View> views, TrackingObject trackingDataObservable);
        void onTvodFilmClicked(TvodFilm item, List<View> views, TrackingObject trackingDataObservable);
        void onAvodVideoClicked(AvodVideo item, List<View> views, TrackingObject trackingDataObservable);
        void onChannelClicked(ChannelData item, TrackingObject trackingDataObservable);
        void onChannelProgramClicked(ChannelData item, ProgramInfo programInfo, TrackingObject trackingDataObservable);
        void onAvodVideoSelected(AvodVideo item, TrackingObject trackingDataObservable);
        void onTvodFilmRentalClicked(String title, TvodFilmRental rental, TrackingObject trackingDataObservable);
        void onTeaserCollectionClicked(TeaserCollection item, String pageId);
        void onPageClicked(String title, String pageId);
        void onPageLinkClicked(String title, String pageId);
        void onPageRequested(String pageId);

    }

    public HubAdapter(Context context, TeaserAdapterFactory adapterFactory, SessionService zapiService, SessionStore configProvider, dagger.Lazy<MarqueeAdapter> pageProvider, ViewHolderFactory viewHolderFactory, ResourceProvider imageLoader,
                      AdLoaderProvider adsProvider, TrackingHelper trackingHelper) {
        super();
        this.context = context;
        this.zapiService = zapiService;
        // Captured here so the first onConfigurationChanged can tell whether the orientation
        // really changed.
        this.orientation = context.getResources().getConfiguration().orientation;
        this.adapterFactory = adapterFactory;
        this.configProvider = configProvider;
        this.pageProvider = pageProvider;
        this.viewHolderFactory = viewHolderFactory;
        this.imageLoader = imageLoader;
        this.adsProvider = adsProvider;
        this.trackingHelper = trackingHelper;
    }

    static String getTag() {
        return TAG;
    }

    public void setListener(HubListener listener) {
        this.listener = listener;
    }

    private static class CarrouselHolder extends RecyclerView.ViewHolder {
        RecyclerView carrousel;
        TextView headerText;
        View headerArrow;
        View headerContainer;
        FrameLayout adContainer;
        View providerHeaderContainer;
        SimpleDraweeView providerHeaderLogo;
        TextView providerHeaderText;

        CarrouselHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.carrousel_header_text);
            headerArrow = itemView.findViewById(R.id.carrousel_header_arrow);
            carrousel = (RecyclerView) itemView.findViewById(R.id.highlights_teaser_collection_carrousel);
            headerContainer = itemView.findViewById(R.id.carrousel_header_container);
            adContainer = (FrameLayout) itemView.findViewById(R.id.highlights_teaser_collection_ad);
            providerHeaderContainer = itemView.findViewById(R.id.carrousel_provider_header_container);
            providerHeaderText = (TextView) itemView.findViewById(R.id.carrousel_provider_header_text);
            providerHeaderLogo = (SimpleDraweeView) itemView.findViewById(R.id.carrousel_provider_header_logo);
        }
    }

    private static class AdHolder extends RecyclerView.ViewHolder {
        FrameLayout frame;

        AdHolder(View itemView) {
            super(itemView);
            frame = (FrameLayout) itemView;
        }
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
        notifyDataSetChanged();
    }

    /**
     * A marquee outside split mode goes in at index 0 as the paged head, with page size per_page
     * and saved first position 2. Everything else is appended as a carousel whose page size is
     * per_page only for the first row and 10 otherwise. For example, with two rows present, a
     * carousel with per_page 20 lands at index 2 with page size 10. Elements of any other type are
     * ignored.
     */
    public void addPageElement(PageElement response) {
        if (pendingClear) {
            clearPage();
            pendingClear = false;
        }

        if (!response.getElementType().equals("teaser-collection-link")) {
            return;
        }
        final Map<String, String> content = response.getContent();
        final boolean isMarquee = (response.getContent().get("style").equals("marquee"));
        // Integer.parseInt throws NumberFormatException when per_page is missing or not a decimal
        // number.
        int perPage = Integer.parseInt(content.get("per_page"));
        int position;
        TeaserCollection teaserCollection;
        MarqueeView adapter;

        if (isMarquee) marqueeShown = true;
        if (!isMarquee  ||  splitMode) {
            position = hubElements.size();
            teaserCollection = new TeaserCollection(response.getElementContentId(), (position != 0) ? 10 : perPage, 1);
            adapter = createCarrouselAdapter(response.getElementContentId(), position);
            adapter.setVisiblePage(10);
            // With pageType 4 every carousel shares the rental list; with pageType 3 only the
            // first row gets the provider name and logo token, so setProviderInfo has to run
            // before that row is added.
            if(pageType == 4) {
                TeaserAdapter teaserAdapter = (TeaserAdapter)adapter;
                teaserAdapter.setTvodMode(true);
                teaserAdapter.setTvodRentals(rentals);
            } else if(pageType == 3  &&  position == 0) {
                teaserCollection.setProviderNameAndLogoToken(providerName, providerLogoToken);
            }

        } else {
            // hub head
            position = 0;
            teaserCollection = new TeaserCollection(response.getElementContentId(), perPage, 0);
            teaserCollection.setSavedFirstPosition(2);
            adapter = createPageAdapter(response.getElementContentId(), perPage);
        }

        adapter.setImages(channelsById);
        teaserCollection.setAdapter(adapter);

        // The row is inserted and announced first, then its first page is requested; the reply
        // arrives later in applyResponse.
        hubElements.add(position, new HubElement(0, teaserCollection));
        notifyItemInserted(position);
        onLoadMore(teaserCollection);
    }

    public void setPendingClear(boolean mode) {
        this.pendingClear = mode;
    }

    /**
     * Drops every row, ads included, and resets marqueeShown so the next marquee is counted
     * afresh.
     */
    private void clearPage() {
        AppLog.logDebug(TAG, "clearPage");
        hubElements.clear();
        marqueeShown = false;
        notifyDataSetChanged();
    }

    /**
     * Replaces the stored map and pushes it into the adapter of every existing collection before
     * redrawing all rows.
     */
    public void setChannels(Map<String, ChannelData> channels) {
        this.channelsById = channels;

        for (HubElement element: hubElements) {
            if (element.data instanceof TeaserCollection) {
                ((TeaserCollection)element.data).getAdapter().setImages(channels);
            }
        }

        notifyDataSetChanged();
    }

    public void setProviderInfo(String providerName, String providerLogoToken) {
        this.providerName = providerName;
        this.providerLogoToken = providerLogoToken;
    }

    /**
     * Old ads are removed first, and this is the only place ads are added, so the list never holds
     * more than one. The position counts rows after that removal; a position equal to the size
     * appends, and a larger one is ignored.
     */
    public void insertAd(AdResponse ad, int position) {
        removeAds();
        if (position <= hubElements.size()) {
            hubElements.add(position, new HubElement(1, ad));
            notifyItemInserted(position);
        }
    }

    /**
     * After a removal the next row shifts into index i, so both i and size step back to check that
     * index again. For example, rows [C, A, A] lose index 1 twice and end as [C].
     */
    public void removeAds() {
        int size = hubElements.size();
        for (int i=0; i<size; i++) {
            HubElement element = hubElements.get(i);
            if (element.type == 1) {
                hubElements.remove(i);
                size--;
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    /**
     * Acts only on a real change. If a marquee has been shown and the first row is a collection,
     * that row is rebuilt: entering split mode gives it style 1 with a carousel adapter starting
     * at position 0, and leaving gives it style 0 with a page adapter at saved position 2.
     * onLoadMore then requests teasers for the new adapter.
     */
    public void setSplitMode(boolean mode) {
        if (mode != this.splitMode) {
            AppLog.logDebug(TAG, "setSplitMode: " + Boolean.toString(mode));
            this.splitMode = mode;
            if (marqueeShown) {
                if (hubElements.size() <= 0)
                    return;

                if (hubElements.get(0).type != 0)
                    return;

                HubElement element = hubElements.get(0);
                MarqueeView adapter;
                if (splitMode) {
                    ((TeaserCollection) element.data).setStyle(1);
                    adapter = createCarrouselAdapter(((TeaserCollection) element.data).getId(), 0);
                    adapter.setVisiblePage(10);
                    ((TeaserCollection) element.data).setSavedFirstPosition(0);
                } else {
                    ((TeaserCollection) element.data).setStyle(0);
                    adapter = createPageAdapter(((TeaserCollection) element.data).getId(),
                            ((TeaserCollection) element.data).getPerPage());
                    ((TeaserCollection) element.data).setSavedFirstPosition(2);
                }

                adapter.setImages(channelsById);
                ((TeaserCollection) element.data).setAdapter(adapter);
                onLoadMore((TeaserCollection) element.data);
            }
            // refresh once the new layout has settled
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            }, 500);
        }
    }

    /**
     * Carousel adapters report clicks and load-more requests back to this adapter and carry the
     * row index they were created for; onBindViewHolder sets the provider id again on every bind.
     */
    private TeaserAdapter createCarrouselAdapter(String id, int teaserCollectionIndex) {
        TeaserAdapter adapter = adapterFactory.create(HubAdapter.this, id, teaserCollectionIndex);
        adapter.setProviderId(pageId);
        return adapter;
    }

    /**
     * Configures the shared page adapter for one collection: the listener, the collection id,
     * pageId as the cache key, and an indicator count equal to the page size.
     */
    private MarqueeAdapter createPageAdapter(String id, int perPage) {
        MarqueeAdapter adapter = pageProvider.get();
        adapter.clearTeasers();
        adapter.setItemListener(listener);
        adapter.setChannelId(id);
        adapter.setCacheKey(pageId);
        adapter.setIndicatorCount(perPage);
        return adapter;
    }

    /**
     * Only carousel adapters take rentals, so a marquee head's page adapter is skipped; the list
     * is also kept for carousels added later.
     */
    public void setRentals(List<TvodFilmRental> rentals) {
        this.rentals = rentals;

        for (HubElement element: hubElements) {
            if (element.data instanceof TeaserCollection) {
                TeaserCollection teaserCollection = (TeaserCollection)element.data;
                if (teaserCollection.getAdapter() instanceof TeaserAdapter) {
                    ((TeaserAdapter)teaserCollection.getAdapter()).setTvodRentals(rentals);
                }
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig, RecyclerView.ViewHolder marqueeViewHolder) {
        // An empty list makes rotation a no-op, which also guarantees that hubElements.get(0)
        // below has a row to read.
        if (getItemCount() == 0) return;
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;

            if (marqueeViewHolder != null && marqueeViewHolder instanceof MarqueeViewHolder) {
                final MarqueeViewHolder holder = (MarqueeViewHolder)marqueeViewHolder;
                final int savedPosition = holder.getFirstVisiblePosition();
                // keep the marquee's scroll position across the orientation change
                if (hubElements.get(0).type == 0) {
                    final TeaserCollection collection = (TeaserCollection) hubElements.get(0).data;
                    collection.setSavedFirstPosition(savedPosition);
                }
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View adRootView = new HighlightsCarouselView(context);
            CarrouselHolder carrouselHolder = new CarrouselHolder(adRootView);

            RecyclerView.LayoutManager layoutManager = carrouselHolder.carrousel.getLayoutManager();
            EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager, this);
            carrouselHolder.carrousel.addOnScrollListener(scrollListener);
            holder = carrouselHolder;
        } else if (viewType == 2) {
            FrameLayout frame = new FrameLayout(context);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final int padding = parent.getResources().getDimensionPixelSize(R.dimen.mobile_highlights_carrousel_item_padding);
            lp.setMargins(0, 0, 0, padding);
            frame.setId(R.id.highlights_teaser_collection_ad);
            frame.setLayoutParams(lp);
            holder = new AdHolder(frame);
        } else {
            holder = viewHolderFactory.createMarqueeViewHolder(parent);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is by holder class, which follows the view type from getItemViewType, so each
        // cast of element.data matches the row kind.
        final HubElement element = hubElements.get(position);
        if (holder instanceof CarrouselHolder) {
            final TeaserCollection collection = (TeaserCollection) element.data;

            final CarrouselHolder carrouselHolder = (CarrouselHolder) holder;
            TeaserAdapter adapter = (TeaserAdapter)collection.getAdapter();
            // Set again on every bind because setPageId can change the page after this adapter was
            // created.
            adapter.setProviderId(pageId);

            if (!TextUtils.isEmpty(collection.getTitle())) {
                carrouselHolder.headerText.setText(collection.getTitle());
                carrouselHolder.headerArrow.setVisibility(View.VISIBLE);
            } else {
                carrouselHolder.headerText.setText(null);
            }
            // The tracking object is built at click time from the row's current adapter position.
            // A collection that links a page opens that page; any other opens a copy of the
            // collection.
            carrouselHolder.headerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String cardViewTrackingId = trackingHelper.createTrackingObject(pageId, collection.getId(), TrackingSource.CAROUSEL, carrouselHolder.getAdapterPosition()).getTrackingId();
                    if (!TextUtils.isEmpty(collection.getPageId())) {
                        listener.onPageClicked(collection.getPageId(), cardViewTrackingId);
                    } else {
                        listener.onTeaserCollectionClicked(new TeaserCollection(collection), cardViewTrackingId);
                    }
                }
            });

            String logoUrl = collection.getProviderLogo(configProvider.getLogoBaseUrl(),
                    "480x270", true);
            // When the image loader reports the logo URL as empty, the provider header is hidden,
            // which also clears it on a recycled row.
            if (!imageLoader.isNullOrEmpty(logoUrl)) {
                carrouselHolder.providerHeaderContainer.setVisibility(View.VISIBLE);
                carrouselHolder.providerHeaderText.setText(collection.getProviderName());
                carrouselHolder.providerHeaderLogo.setImageURI(Uri.parse(logoUrl));
            } else {
                carrouselHolder.providerHeaderContainer.setVisibility(View.GONE);
            }

            // Passing true makes the RecyclerView remove the old adapter's item views rather than
            // keep them for the new adapter.
            carrouselHolder.carrousel.swapAdapter(adapter, true);
            carrouselHolder.carrousel.setTag(collection);

            // with a provider or sponsored tile in front, a saved position of 1 goes back to the start
            if ((collection.hasProviderTile() || adapter.isSponsoredTileInserted()) && collection.getSavedFirstPosition() == 1) {
                collection.setSavedFirstPosition(0);
            }

            // Restores the scroll place stored by addPageElement, setSplitMode,
            // onConfigurationChanged or onViewRecycled.
            carrouselHolder.carrousel.scrollToPosition(collection.getSavedFirstPosition());
        } else if (holder instanceof AdHolder){
            final AdResponse ad = (AdResponse)element.data;
            bindAd(((AdHolder) holder).frame, ad);
        } else if (holder instanceof MarqueeViewHolder) {
            final TeaserCollection collection = (TeaserCollection) element.data;
            ((MarqueeViewHolder) holder).setup((MarqueeAdapter) collection.getAdapter(), collection);
        }
    }

    @Override
    public int getItemCount() {
        return hubElements.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ads map to type 2. Collections map by style: 0 goes to the marquee holder and anything
        // else to the carousel. Every non-ad row is expected to hold a TeaserCollection.
        final HubElement teaserCollection = hubElements.get(position);
        if (teaserCollection.type == 1) {
            return 2;
        } else if (((TeaserCollection)teaserCollection.data).getStyle() == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        final int savedPosition;
        if (holder instanceof CarrouselHolder) {
            int position = -1;
            CarrouselHolder carrouselHolder = (CarrouselHolder)holder;
            if (carrouselHolder.carrousel.getLayoutManager() instanceof LinearLayoutManager) {
                position = ((LinearLayoutManager)carrouselHolder.carrousel.getLayoutManager()).findFirstVisibleItemPosition();
            }
            savedPosition = position;
            carrouselHolder.carrousel.setAdapter(null);
        } else if (holder instanceof MarqueeViewHolder) {
            MarqueeViewHolder marqueeViewHolder = (MarqueeViewHolder)holder;
            savedPosition = marqueeViewHolder.getFirstVisiblePosition();
            marqueeViewHolder.recycle();
        } else {
            savedPosition = RecyclerView.NO_POSITION;
        }

        if (holder instanceof CarrouselHolder || holder instanceof MarqueeViewHolder) {
            final int position = holder.getAdapterPosition();
            if (savedPosition != RecyclerView.NO_POSITION && position != RecyclerView.NO_POSITION && position < hubElements.size()) {
                final HubElement element = hubElements.get(position);
                if (element.type == 0) {
                    ((TeaserCollection)element.data).setSavedFirstPosition(savedPosition);
                }
            }
        }
    }

    @Override
    public void onLoadMore(final TeaserCollection collection) {
        int offset = collection.getAdapter().getScrollOffset();
        int page = offset / collection.getPerPage();
        collection.getAdapter().addScrollOffset(collection.getPerPage());
        AppLog.logDebug(TAG, "Requesting page " + page + " for collection " + collection.getId());
        zapiService.getTeaserCollection(collection.getId(), page, collection.getPerPage(), new ZapiCallback<TeaserCollectionResponse>() {
            @Override
            public void onSuccess(TeaserCollectionResponse response) {
                applyResponse(collection, response);
            }

            @Override
            public void onError(ZapiException error) {
                AppLog.logZapiError(HubAdapter.getTag(), error);
            }
        });
    }

    /**
     * The row is found again by id because rows may have shifted or been cleared since the
     * request, and a reply for a collection that is gone is dropped. Teasers are set on every
     * non-empty reply, but metadata, the provider tile and the sponsored tile are applied only
     * while the collection has no title. A reply with zero teasers removes the row.
     */
    private void applyResponse(TeaserCollection collection, TeaserCollectionResponse body) {
        MarqueeView adapter = collection.getAdapter();
        int position = indexOfCollection(collection);
        if (position == -1) return;
        AppLog.logDebug(TAG, "updateTeaserCollectionWithResponse: " + position);
        if (body.teaserTotal > 0) {
            adapter.setTeasers(body.teasers);
            adapter.setVisiblePage(body.teaserTotal);
            if (TextUtils.isEmpty(collection.getTitle())) {
                collection.updateFromTeaserCollectionResponse(body);
                if (collection.getAdapter() instanceof TeaserAdapter) {
                    TeaserAdapter teaserAdapter = (TeaserAdapter) collection.getAdapter();
                    if (collection.hasProviderTile()) {
                        teaserAdapter.insertProviderTile(collection.getLogoToken(), collection.getTitle());
                    }
                    if (body.hasSponsoredAd() && "sponsored_tc".equals(body.sponsoredAd.style)) {
                        // Only a sponsored ad whose style is exactly sponsored_tc becomes a tile.
                        teaserAdapter.insertSponsoredTile(body.sponsoredAd);
                    }
                }
                notifyItemChanged(position);
            }
        } else {
            AppLog.logDebug(TAG, "Removing empty carrousel at position " + position);
            hubElements.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * A recycled frame may still hold an earlier ad view, which is destroyed and removed first.
     * With no ad, or in split mode, the frame is hidden; otherwise a new ad view is added and
     * loaded, preferring the largest size only on a tablet layout in landscape.
     */
    private void bindAd(final FrameLayout frame, AdResponse ad) {
        if (frame == null) {
            return;
        }
        if (frame.getChildCount() > 0  &&  frame.getChildAt(0) instanceof com.google.android.gms.ads.doubleclick.PublisherAdView) {
            ((com.google.android.gms.ads.doubleclick.PublisherAdView)frame.getChildAt(0)).destroy();
            frame.removeAllViews();
        }

        if (ad == null  ||  splitMode) {
            frame.setVisibility(View.GONE);
        } else {
            frame.setVisibility(View.VISIBLE);

            final boolean canBePlacedBetweenTiles = orientation == Configuration.ORIENTATION_LANDSCAPE && frame.getResources().getBoolean(R.bool.tablet_ui);
            final com.google.android.gms.ads.doubleclick.PublisherAdView adView = new com.google.android.gms.ads.doubleclick.PublisherAdView(context);
            frame.addView(adView);
            adsProvider.newBuilder()
                    .setVisibilityBehavior(true, false)
                    .setPreferLargestSize(canBePlacedBetweenTiles)
                    .setAdView(adView)
                    .loadAd(0, ad);
        }

    }

    private int indexOfCollection(TeaserCollection teaserCollection) {
        // Returns the first collection row with the same id and skips ads; a null collection or an
        // empty id gives -1.
        if (teaserCollection == null || TextUtils.isEmpty(teaserCollection.getId())) return -1;
        final int size = hubElements.size();
        for (int i=0; i<size; i++) {
            final HubElement element = hubElements.get(i);
            if (element.type == 0 && ((TeaserCollection)element.data).getId().equals(teaserCollection.getId())) {
                return i;
            }
        }
        return -1;
    }

    private TeaserCollection findCollection(String pageId) {
        // Same id search as indexOfCollection, but it returns the collection itself, or null when
        // nothing matches.
        if (TextUtils.isEmpty(pageId)) return null;
        final int size = hubElements.size();
        for (int i=0; i<size; i++) {
            final HubElement element = hubElements.get(i);
            if (element.type == 0 && ((TeaserCollection)element.data).getId().equals(pageId)) {
                return (TeaserCollection)element.data;
            }
        }

        return null;
    }

    /**************************************************************************************************************/
    /*  TeaserListener interface implementation  ******************************************************************/
    /**************************************************************************************************************/
    @Override
    public void onProgramClicked(ProgramInfo item, List<View> views, TrackingObject trackingDataObservable) {
        // Forwarded without a null check, as are the next five handlers through
        // onRecordingSelected, so a HubListener must be set before inner adapters report clicks.
        listener.onProgramInfoClicked(item, views, trackingDataObservable);
    }

    @Override
    public void onTvodFilmClicked(TvodFilm item, List<View> views, TrackingObject trackingDataObservable) {
        listener.onTvodFilmClicked(item, views, trackingDataObservable);
    }

    @Override
    public void onAvodVideoClicked(AvodVideo item, List<View> views, TrackingObject trackingDataObservable) {
        listener.onAvodVideoClicked(item, views, trackingDataObservable);
    }

    @Override
    public void onProviderSelected(String title, String pageId) {
        // A provider selection opens the page through onPageClicked, with title and page id passed
        // on unchanged.
        listener.onPageClicked(title, pageId);
    }

    @Override
    public void onSeriesSelected(String title, String pageId) {
        // A series selection is reported as a page link, not as a page click.
        listener.onPageLinkClicked(title, pageId);
    }

    @Override
    public void onRecordingSelected(String title, String pageId) {
        // The title is looked up as a collection id; any other id (an editorial page, or the page
        // of a provider tile) opens that page.
        TeaserCollection teaserCollection = findCollection(title);
        if (teaserCollection != null) {
            listener.onTeaserCollectionClicked(teaserCollection, pageId);
        } else {
            listener.onPageClicked(title, pageId);
        }

    }

    @Override
    public void onChannelClicked(ChannelData data, TrackingObject trackingDataObservable) {
        // From here on, each handler checks for a listener and drops the event when none is set.
        if(listener != null) {
            listener.onChannelClicked(data, trackingDataObservable);
        }
    }

    @Override
    public void onProgramClicked(ChannelData data, ProgramInfo program, TrackingObject trackingDataObservable) {
        if(listener != null) {
            listener.onChannelProgramClicked(data, program, trackingDataObservable);
        }
    }

    @Override
    public void onAvodVideoClicked(AvodVideo item, TrackingObject trackingDataObservable) {
        if (listener != null) {
            listener.onAvodVideoSelected(item, trackingDataObservable);
        }
    }

    @Override
    public void onTvodRentalClicked(String title, TvodFilmRental rental, TrackingObject trackingDataObservable) {
        if (listener != null) {
            listener.onTvodFilmRentalClicked(title, rental, trackingDataObservable);
        }
    }

    @Override
    public void onProviderClicked(String title) {
        if(listener != null) {
            // The title is passed as the page id of the requested page.
            listener.onPageRequested(title);
        }
    }
}
