/*
 * Drives a horizontal teaser carousel in a RecyclerView. The reported item count (itemCount) is
 * kept apart from the teasers actually loaded, so positions without data show loading placeholders
 * until setTeasers appends real items. Two optional leading tiles can be inserted at position 0: a
 * provider tile and a sponsored-ad tile. The sponsored tile starts an ad request through
 * SessionService, and a failed request removes the tile again. View types pick the holder created
 * by ViewHolderFactory, and the adapter also serves as the callback source those holders use for
 * tracking objects, channel lookup and scroll offset. The constructor injects dependencies through
 * FragmentInjector before it reads any of them.
 */
package com.lanvonex.mobile.adpater;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonex.core.adapter.holder.Recyclable;
import com.lanvonex.core.di.fragments.FragmentInjector;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.SponsoredTeasable;
import com.lanvonex.core.model.TeasableType;
import com.lanvonex.core.model.Teaser;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.tracking.TrackingSource;
import com.lanvonex.core.tracking.TrackingHelper;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.adpater.viewholder.ProviderViewHolder;
import com.lanvonex.mobile.adpater.viewholder.SponsoredAdViewHolder;
import com.lanvonex.mobile.adpater.viewholder.TeaserViewHolder;
import com.lanvonex.mobile.adpater.viewholder.ViewHolderFactory;
import com.lanvonex.mobile.components.tvod.TvodTeaserViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TeaserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MarqueeView,
        ProviderViewHolder.ItemSource, SponsoredAdViewHolder.AdFailureListener, TeaserViewHolder.TeaserCallbacks,
        TvodTeaserViewHolder.TrackingProvider {
    private static final String TAG = "a";

    /**
     * Package-visible and non-final so the members injector can assign these four fields during
     * the constructor's inject call.
     */
    com.lanvonex.core.config.SessionStore accountManager;
    SessionService zapiService;
    ViewHolderFactory viewHolderFactory;
    TrackingHelper trackingHelper;

    /**
     * Bound to the main looper, so work posted from network callbacks runs on the UI thread, where
     * adapter notifications belong.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private AdResponse sponsoredAd;
    private String providerId;
    private String startTime;
    /**
     * Teasers loaded so far, possibly with a provider or sponsored tile at index 0; its size can
     * be smaller than itemCount.
     */
    private List<Teaser> teasers;
    private int offset = 0;
    /**
     * Count reported to RecyclerView, including inserted tiles; positions from teasers.size() to
     * itemCount - 1 render as placeholders.
     */
    private int itemCount = 0;
    private int carouselPosition;
    private boolean loading = false;
    private boolean tvodMode = false;
    private boolean providerTileInserted = false;
    private boolean sponsoredTileInserted = false;
    private TeaserListener listener;
    private Map<String, com.lanvonex.core.stream.ChannelData> channelsById = new HashMap<>();
    /**
     * A CopyOnWriteArrayList to begin with, but setTvodRentals replaces it with whatever list the
     * caller passes.
     */
    private List<TvodFilmRental> tvodRentals = new CopyOnWriteArrayList<>();
    private String source;

    public interface TeaserListener {
        void onProviderClicked(String providerId);

        void onAvodVideoClicked(AvodVideo video, Tracking.TrackingObject tracking);

        void onTvodRentalClicked(String assetId, TvodFilmRental rental, Tracking.TrackingObject tracking);

        void onProgramClicked(ChannelData channel, ProgramInfo program, Tracking.TrackingObject tracking);

        void onProgramClicked(ProgramInfo program, List<View> views, Tracking.TrackingObject tracking);

        void onAvodVideoClicked(AvodVideo video, List<View> views, Tracking.TrackingObject tracking);

        void onTvodFilmClicked(TvodFilm film, List<View> views, Tracking.TrackingObject tracking);

        void onChannelClicked(ChannelData channel, Tracking.TrackingObject tracking);

        void onProviderSelected(String id, String recordingId);

        void onSeriesSelected(String id, String recordingId);

        void onRecordingSelected(String id, String recordingId);
    }

    public TeaserAdapter(FragmentInjector fragmentInjector, TeaserListener listener, String source, int carouselPosition) {
        // Must come first: accountManager is read two lines below and is null until injection has
        // run.
        fragmentInjector.inject(this);
        this.listener = listener;
        this.source = source;
        this.carouselPosition = carouselPosition;
        this.startTime = accountManager.getFirstTvodProvider();
        this.teasers = new ArrayList<>();
        this.offset = 0;
    }

    /**
     * Rebinding only on a real change avoids a full refresh when the same state is set again;
     * bound holders render differently while loading.
     */
    public void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            notifyDataSetChanged();
        }
    }

    /**
     * tvodMode decides the view type of placeholder positions, so changing it calls
     * notifyDataSetChanged to recreate their holders.
     */
    void setTvodMode(boolean tvodMode) {
        if (this.tvodMode != tvodMode) {
            this.tvodMode = tvodMode;
            notifyDataSetChanged();
        }
    }

    @Override
    public void setTeasers(List<Teaser> newTeasers) {
        // ignore empty batches
        if (newTeasers.isEmpty()) {
            return;
        }

        AppLog.logDebug(TAG, "Adding " + newTeasers.size() + " teasers");
        // New teasers go on the end, so existing positions, leading tiles included, keep their
        // indices. For example, 3 loaded plus 5 new gives a refresh of positions 3 to 7.
        int insertAt = teasers.size();
        teasers.addAll(newTeasers);
        notifyItemRangeChanged(insertAt, newTeasers.size());
    }

    void setProviderId(String providerId) {
        this.providerId = providerId;
    }


    /**
     * Sets the total number of teaser slots, excluding leading tiles. Example: with only the
     * provider tile, itemCount 5 and size 10, count is 4, so itemCount becomes 11 and positions 5
     * to 10 are inserted. Shrinking from itemCount 11 to size 3 gives itemCount 4, trims teasers
     * to 4 entries and removes 7 positions starting at 4.
     */
    @Override
    public void setVisiblePage(int size) {
        // Tiles are subtracted first so that count compares like with like against size, which
        // counts teaser slots only.
        int count = providerTileInserted ? itemCount - 1 : itemCount;
        count = sponsoredTileInserted ? count -1 : count;
        if (count != size) {
            AppLog.logDebug(TAG, "Updating total items in carrousel to " + size);
            int before = itemCount;
            itemCount = providerTileInserted ? size + 1 : size;
            itemCount = sponsoredTileInserted ? itemCount + 1 : itemCount;
            if (itemCount > before) {
                notifyItemRangeInserted(before, itemCount - before);
            } else {
                while (teasers.size() > itemCount) {
                    teasers.remove(teasers.size() - 1);
                }
                notifyItemRangeRemoved(itemCount, before - itemCount);
            }
        }
    }

    /**
     * Runs only once while the tile is present; the placeholder Teaser takes index 0 and shifts
     * every other item right by one.
     */
    void insertSponsoredTile(SponsoredTeasable teasable) {
        if (!sponsoredTileInserted) {
            AppLog.logDebug(TAG, "insertSponsoredTile");
            Teaser teaser = new Teaser(TeasableType.AD_SPONSORED_TILE,null, null, null, null, null, null, false, null);
            teasers.add(0, teaser);
            itemCount++;
            sponsoredTileInserted = true;
            notifyItemInserted(0);
            // The ad request starts only after the tile is visible; until a response arrives,
            // sponsoredAd stays at whatever it held before, which is null the first time.
            loadSponsoredAd(teasable.style);
        }
    }

    /**
     * Adds the provider tile at index 0 only once; logoToken fills two Teaser constructor slots.
     */
    void insertProviderTile(String logoToken, String channelName) {
        if (!providerTileInserted) {
            AppLog.logDebug(TAG, "insertProviderTile");
            Teaser teaser = new Teaser(TeasableType.PROVIDER_TILE, null, channelName, null, logoToken, logoToken, null, false, null);
            teasers.add(0, teaser);
            itemCount++;
            providerTileInserted = true;
            notifyItemInserted(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholder positions beyond the loaded teasers get the film or broadcast view type,
        // chosen by tvodMode.
        if (position >= teasers.size()) {
            return tvodMode ? TeasableType.TVOD_FILM.typeNo : TeasableType.TV_BROADCAST.typeNo;
        } else {
            return teasers.get(position).getType().typeNo;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TeasableType.PROVIDER_TILE.typeNo) {
            // The provider holder receives a tracking name computed with carouselPosition as the
            // position argument, and that name follows whether loading is set at creation time.
            String trackingName = getTrackingObject(carouselPosition).getName();
            return viewHolderFactory.createProviderViewHolder(parent, this, trackingName, listener);
        } else if(viewType == TeasableType.AD_SPONSORED_TILE.typeNo) {
            return viewHolderFactory.createSponsoredAdViewHolder(parent, this);
        } else if (viewType == TeasableType.TVOD_FILM.typeNo) {
            return viewHolderFactory.createTvodTeaserViewHolder(parent, this, listener, startTime);
        } else {
            return viewHolderFactory.createTeaserViewHolder(parent, listener, this, source, providerId, carouselPosition);
        }
    }

    @Override
    public void setImages(Map<String, com.lanvonex.core.stream.ChannelData> channelsById) {
        this.channelsById = channelsById;
    }

    /**
     * A null list leaves the current rentals in place; otherwise every visible holder is rebound
     * so it can show rental state.
     */
    public void setTvodRentals(List<TvodFilmRental> rentals) {
        if (rentals == null) {
            return;
        }
        this.tvodRentals = rentals;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder positions are left unbound, and the holder keeps whatever state it was
        // created or recycled with.
        if (position >= teasers.size()) {
            return;
        }
        Teaser teaser = teasers.get(position);
        if (holder instanceof TeaserViewHolder) {
            ((TeaserViewHolder) holder).bind(loading, teaser);
        } else if (holder instanceof ProviderViewHolder) {
            ((ProviderViewHolder) holder).bindTeaser(teaser, providerId);
        } else if (holder instanceof TvodTeaserViewHolder) {
            ((TvodTeaserViewHolder) holder).bindTeaser(teaser, loading, position, tvodRentals);
        } else if (holder instanceof SponsoredAdViewHolder) {
            ((SponsoredAdViewHolder) holder).loadAd(loading, sponsoredAd);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only holders that implement Recyclable get the recycle hook; all others need no cleanup.
        if (holder instanceof Recyclable) {
            ((Recyclable)holder).onRecycled();
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Adds the delta to the running total instead of storing an absolute value; a negative delta
     * moves it back.
     */
    @Override
    public void addScrollOffset(int offset) {
        this.offset += offset;
    }

    @Override
    public int getScrollOffset() {
        return offset;
    }

    @Override
    public Tracking.TrackingObject getTrackingObject(int position) {
        // A position of -1 yields null rather than a tracking object.
        if (position == -1) {
            return null;
        }
        // While loading, the tracking object is built without carouselPosition; once loaded it
        // carries both the carousel position and the item position.
        if (loading) {
            return trackingHelper.createTrackingObject(providerId, source, TrackingSource.CAROUSEL, position);
        } else {
            return trackingHelper.createTrackingObject(providerId, source, TrackingSource.CAROUSEL, carouselPosition, position);
        }
    }

    @Override
    public ChannelData getProgramRecording(String cid) {
        return channelsById.get(cid);
    }

    @Override
    public String getProviderId() {
        // Returns the source string given to the constructor, not the providerId field.
        return source;
    }

    @Override
    public void onLoadFailed() {
        AppLog.logDebug(TAG, "removing failed sponsored ad from carrousel");
        if (sponsoredTileInserted) {
            teasers.remove(0);
            itemCount--;
            notifyItemRemoved(0);
            sponsoredTileInserted = false;
        }
    }

    boolean isSponsoredTileInserted() {
        return sponsoredTileInserted;
    }

    private void loadSponsoredAd(String style) {
        // Without a style or source no request is made, and the sponsored tile stays in place with
        // no ad loaded.
        if (TextUtils.isEmpty(style) || TextUtils.isEmpty(source)){
            return;
        }

        zapiService.getAdByTeaserCollection(style, source, new ZapiCallback<AdResponse>() {
            @Override
            public void onSuccess(AdResponse adResponse) {
                // The response is stored first, and the refresh of position 0 is posted to the
                // main thread, where onBindViewHolder hands it to the SponsoredAdViewHolder.
                sponsoredAd = adResponse;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(0);
                    }
                });

            }

            @Override
            public void onError(ZapiException e) {
                // On error the tile is removed through the same path that holders use to report a
                // failed ad load, and the error is then logged.
                onLoadFailed();
                AppLog.logZapiError(TAG, e);
            }
        });

    }
}
