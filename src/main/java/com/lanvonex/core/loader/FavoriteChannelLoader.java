/*
 * Loads all subscribable channels under loader id 100 and turns the cursor into channel groups.
 * From these it derives a flat list of every channel, a favourites list sorted by favourite order,
 * a single favourites group, and the cid map held by ChannelMapLoader. Each load clears and
 * refills these lists in onChannelGroupsLoaded, after which onCollectionChanged tells every
 * ChannelListener. getChannelSingle answers from the map at once when it has entries. Otherwise it
 * queues a SingleSubject and triggers reload, and the subject completes on the next load that
 * returns at least one group.
 */
package com.lanvonex.core.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.stream.ChannelDataGroup;
import com.lanvonex.core.stream.ChannelRepository;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class FavoriteChannelLoader extends ChannelMapLoader {
    private final List<ChannelData> allChannels = new ArrayList();
    private final List<ChannelData> favoriteChannels = new ArrayList();
    private final List<ChannelDataGroup> channelGroups = new ArrayList();
    private final List<ChannelListener> listeners = new ArrayList();
    /**
     * Subjects waiting for a non-empty channel map; notifyCallbacks completes them and then
     * empties the list.
     */
    private final List<SingleSubject<Map<String, ChannelData>>> pendingCallbacks = new ArrayList();

    public FavoriteChannelLoader(Context context, LoaderManager loaderManager, ChannelCursorExtractor cursorExtractor, SessionStore sessionPrefs, ConnectivityProvider connectivityProvider) {
        // Both constructors use loader id 100, which the LoaderManager and onLoadFinished match
        // against.
        super(context, loaderManager, 100, cursorExtractor, sessionPrefs, connectivityProvider);
    }

    public FavoriteChannelLoader(Context context, ChannelCursorExtractor cursorExtractor, SessionStore sessionPrefs, ConnectivityProvider connectivityProvider) {
        super(context, 100, cursorExtractor, sessionPrefs, connectivityProvider);
    }

    @Override
    protected CollectionLoader<List<? extends ChannelDataGroup>> createCollectionLoader(int id) {
        return new CollectionLoader(id) {
            @Override
            protected void onCollectionLoaded(Object collection) {
                this.onChannelGroupsLoaded((List) collection);
            }

            @Override
            protected Object convertCursor(Cursor cursor) {
                return this.convertCursorToGroups(cursor);
            }

            @Override
            protected Loader<Cursor> createCursorLoader(Bundle args) {
                // The args bundle is ignored: every load queries all channels whose availability
                // is in ChannelRepository.subscribableAvailabilities, sorted by group and
                // position.
                return new ChannelCursorLoader(context, false, ChannelRepository.subscribableAvailabilities);
            }

            protected List<ChannelDataGroup> convertCursorToGroups(Cursor cursor) {
                // A null cursor, as at construction, gives an empty list.
                return cursor == null ? new ArrayList() : getCursorExtractor().extractChannelGroups(cursor);
            }

            protected void onChannelGroupsLoaded(List<? extends ChannelDataGroup> data) {
                super.onCollectionLoaded(data);
                // Clearing first keeps each load from appending to the previous load's lists; the
                // cid map is not cleared here and keeps earlier entries.
                clearLists();
                for (ChannelDataGroup channelGroup : data) {
                    putChannels(buildChannelMap(channelGroup.getChannelDataList()));
                    allChannels.addAll(channelGroup.getChannelDataList());
                    favoriteChannels.addAll(filterFavorites(channelGroup.getChannelDataList()));
                }
                // Sorting happens once, after all groups are merged, so favourites from different
                // groups interleave by their order value.
                sortChannels(favoriteChannels);
                // Pending callers are answered only when groups arrived, so an empty load leaves
                // them waiting for a later one.
                if (!data.isEmpty()) {
                    notifyCallbacks();
                }
                // Added after the lists are cleared, so channelGroups holds only this one
                // favourites group.
                channelGroups.add(new ChannelDataGroup(context.getString(com.quickline.player.R.string.favorites), favoriteChannels));
            }
        };
    }

    private void notifyCallbacks() {
        Map<String, ChannelData> channelMap = getChannelMap();
        for (SingleSubject<Map<String, ChannelData>> callback : pendingCallbacks) {
            callback.onSuccess(channelMap);
        }
        pendingCallbacks.clear();
    }

    private void clearLists() {
        allChannels.clear();
        favoriteChannels.clear();
        channelGroups.clear();
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        // The collection is cleared after super.stopLoading, which has already run resetCollection
        // and cleared the channel map.
        getCollection().clear();
        clearLists();
    }


    @Override
    public void resetCollection() {
        getCollection().clear();
    }


    @Override
    public void onCollectionChanged(List<? extends ChannelDataGroup> oldCollection, List<? extends ChannelDataGroup> collection) {
        // Iterating over a copy lets a listener add or remove listeners during onChanged without a
        // ConcurrentModificationException.
        for (ChannelListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(this);
        }
    }

    public void addListener(ChannelListener listener) {
        listeners.add(listener);

    }

    public void removeListener(ChannelListener listener) {
        listeners.remove(listener);

    }

    @Deprecated
    public ChannelData getChannelById(final String cid) {
        // Reads the map directly and returns null when the channel is unknown or nothing has
        // loaded yet.
        return (ChannelData) getChannelMap().get(cid);
    }

    public Single<ChannelData> getChannelSingle(final String cid) {
        // Example: a loaded map without "c9" makes the Single fail with
        // NoSuchElementException("c9"); an empty map defers the lookup until the next non-empty
        // load.
        return getChannelMapSingle().map(new Function() {
            public final ChannelData findChannel(Map map) {
                ChannelData channel = (ChannelData) map.get(cid);
                if (channel == null) {
                    throw new NoSuchElementException(cid);
                }
                return channel;
            }

            @Override
            public Object apply(Object o) throws Exception {
                return findChannel((Map) o);
            }

        });
    }


    private Single<Map<String, ChannelData>> getChannelMapSingle() {
        Map<String, ChannelData> channelMap = getChannelMap();
        if (!channelMap.isEmpty()) {
            return Single.just(channelMap);
        } else {
            SingleSubject<Map<String, ChannelData>> subject = SingleSubject.create();
            pendingCallbacks.add(subject);
            reload();
            return subject;
        }
    }



    public List<ChannelData> getFavoriteChannels() {
        // Returns the live list that each load clears and refills.
        return favoriteChannels;
    }

    public List<ChannelData> getAllChannels() {
        return allChannels;
    }

    public List<ChannelDataGroup> getLoadedGroups() {
        return (List) this.getCollection();
    }

    public List<ChannelDataGroup> getChannelGroups() {
        return this.channelGroups;
    }

    private List<ChannelData> filterFavorites(List<ChannelData> channelDataList) {
        return Lists.newArrayList(Iterables.filter(channelDataList, new Predicate<ChannelData>() {
            @Override
            public boolean apply(ChannelData it) {
                // Keeps the channels for which hasFavoriteOrder is true, in the order they have
                // within the group.
                return it.hasFavoriteOrder();
            }
        }));
    }

    private void sortChannels(List<ChannelData> channelList) {
        Collections.sort(channelList, new Comparator<ChannelData>() {
            public int compare(ChannelData o1, ChannelData o2) {
                return compareByFavoriteOrder(o1, o2);
            }
            private int compareByFavoriteOrder(ChannelData channel1, ChannelData channel2) {
                // Sorts ascending by getFavoriteOrder: orders 3 and 1 give a positive result, so
                // the second channel is placed first.
                return channel1.getFavoriteOrder() - channel2.getFavoriteOrder();
            }
        });
    }

    public interface ChannelListener {
        void onChanged(FavoriteChannelLoader loader);
    }
}
