/*
 * Builds channel list models from either the favorite channels or all channels, depending on a
 * show-only-favorites preference, and pushes them to registered listeners. A flip of the
 * preference sends onModelCreated, and a change reported by the channel loader sends
 * onModelUpdated; each listener receives its own freshly built model. The class also fetches the
 * power guide for the current instant once, asynchronously, and serves it as the
 * PowerGuideProvider handed to every model.
 */
package com.lanvonex.mobile.views.zapping;

import android.support.annotation.Nullable;

import com.lanvonex.core.AppPreferences;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.mobile.views.zapping.source.ChannelListModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.joda.time.Instant;

/**
 * Builds the channel list model from all channels or from favorites only and notifies listeners when it changes.
 */
public final class ZappingChannelList implements FavoriteChannelLoader.ChannelListener, PowerGuideProvider {

    private final FavoriteChannelLoader channelsDataProvider;
    private final ConnectivityProvider connectivityProvider;

    /**
     * Holds each listener at most once, since addListener skips duplicates.
     */
    private List<ChannelListListener> listeners = new ArrayList<>();
    private boolean favoritesActive;
    private Disposable disposable;
    @Nullable
    private PowerGuide powerGuide;

    public ZappingChannelList(AppPreferences appPrefs, FavoriteChannelLoader channelsDataProvider, EpgRepository epgRepository,
                              ConnectivityProvider connectivityProvider,
                              ReactivePairSupplier subscribeOnScheduler, ReactiveSupplier observeOnScheduler) {
        this.channelsDataProvider = channelsDataProvider;
        this.connectivityProvider = connectivityProvider;

        // The initial value is read synchronously, so an emission of the same value from the
        // observer is skipped instead of rebuilding every model.
        favoritesActive = appPrefs.isShowOnlyFavorites();
        observeFavorites(appPrefs, subscribeOnScheduler, observeOnScheduler);
        channelsDataProvider.addListener(this);

        if (!channelsDataProvider.getAllChannels().isEmpty()) {
            notifyListeners();
        }

        // Errors are only printed, so a failed request leaves getPowerGuide returning null.
        epgRepository.getPowerGuide(Instant.now())
                .subscribeOn(subscribeOnScheduler.fetchPrimary())
                .observeOn(observeOnScheduler.fetch())
                .subscribe(powerGuide -> this.powerGuide = powerGuide, Throwable::printStackTrace);
    }

    private void observeFavorites(AppPreferences appPrefs, ReactivePairSupplier subscribeOnScheduler, ReactiveSupplier observeOnScheduler) {
        disposable = appPrefs.observeShowOnlyFavorites()
                .subscribeOn(subscribeOnScheduler.fetchPrimary())
                .observeOn(observeOnScheduler.fetch())
                .subscribe(channelFavoritesActive -> {

                    // Repeated values are ignored, so listeners hear only real switches between
                    // favorites and all channels.
                    if (favoritesActive == channelFavoritesActive) {
                        return;
                    }

                    favoritesActive = channelFavoritesActive;
                    for (ChannelListListener listener : listeners) {
                        // buildModel reads favoritesActive, so it must run after the field is
                        // updated.
                        listener.onModelCreated(buildModel());
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Null and already-registered listeners are ignored; StreamSelectionController relies on this
     * when it re-adds itself.
     */
    public void addListener(@Nullable ChannelListListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing a listener that is not registered leaves the list unchanged.
     */
    public void removeListener(ChannelListListener listener) {
        listeners.remove(listener);
    }

    /**
     * Reads the current favorites flag on each call and passes this list to the model as its
     * PowerGuideProvider.
     */
    public ChannelListModel buildModel() {
        List<ChannelData> channels;
        if (favoritesActive) {
            channels = channelsDataProvider.getFavoriteChannels();
        } else {
            channels = channelsDataProvider.getAllChannels();
        }
        return new ChannelListModel(channels, connectivityProvider, this);
    }

    @Override
    public void onChanged(FavoriteChannelLoader channelsDataProvider) {
        notifyListeners();
    }

    private void notifyListeners() {
        for (ChannelListListener listener : listeners) {
            listener.onModelUpdated(buildModel());
        }
    }

    @Override
    public PowerGuide getPowerGuide() {
        return powerGuide;
    }

    public interface ChannelListListener {
        void onModelCreated(ChannelListModel model);

        void onModelUpdated(ChannelListModel model);
    }
}
