/*
 * Reads channels from the channels content provider as live RxJava streams. Each public query goes
 * through queryChannels, which combines a pvr flag, an availability filter and an optional extra
 * clause into a selection and sort order via ChannelCursorLoader. It runs the query through a
 * SqlBrite wrapper on the scheduler from fetchPrimary and turns each cursor into a ChannelData
 * list with the ChannelCursorExtractor.
 */
package com.lanvonex.core.stream;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lanvonex.core.loader.ChannelCursorLoader;
import com.lanvonex.core.model.Availability;
import com.lanvonex.core.provider.ChannelContract;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.squareup.sqlbrite2.SqlBrite;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Channel repository on top of a {@link ContentResolver} and
 * a {@link ChannelCursorExtractor}.
 *
 */
public final class ChannelRepository{

    private final ContentResolver contentResolver;

    private final ChannelCursorExtractor channelCursorExtractor;

    private final ReactivePairSupplier subscribeOnScheduler;

    public ChannelRepository(ContentResolver contentResolver,
                             ChannelCursorExtractor channelCursorExtractor,
                             ReactivePairSupplier subscribeOnScheduler) {
        Intrinsics.checkParameterIsNotNull(contentResolver, "contentResolver");
        Intrinsics.checkParameterIsNotNull(channelCursorExtractor, "channelCursorExtractor");
        Intrinsics.checkParameterIsNotNull(subscribeOnScheduler, "subscribeOnScheduler");
        this.contentResolver = contentResolver;
        this.channelCursorExtractor = channelCursorExtractor;
        this.subscribeOnScheduler = subscribeOnScheduler;
    }

    public Observable<List<ChannelData>> getChannels() {
        // Live, non-PVR list over all five subscription availabilities, PVR_ONLY included.
        return queryChannels(false, subscriptionAvailabilities, null);
    }

    public Single<ChannelData> getChannelByCid(String cid) {
        Intrinsics.checkParameterIsNotNull(cid, "cid");
        // sqlEscapeString quotes the cid and doubles any single quote, so a cid of ab'c becomes
        // cid = 'ab''c'.
        String selection = "cid = " + DatabaseUtils.sqlEscapeString(cid);
        // first turns the live stream into a one-shot Single using the first list emitted, or an
        // empty list if the stream completes without one; FirstChannelFunction then keeps only
        // that list's first channel.
        Single<ChannelData> channel = queryChannels(false, subscriptionAvailabilities, selection).first(CollectionsKt.<ChannelData>emptyList()).map(FirstChannelFunction.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(channel, "getChannels(false, AVAIL\u2026.map { it.firstOrNull() }");
        return channel;
    }

    public Observable<List<ChannelData>> getPvrChannels() {
        // PVR query over the subscribable set, which, unlike getChannels, leaves out PVR_ONLY
        // channels.
        return queryChannels(true, subscribableAvailabilities, null);
    }

    private Observable<List<ChannelData>> queryChannels(boolean pvr, Availability[] availabilities, String selection) {
        String selection2 = ChannelCursorLoader.buildSelection(pvr, availabilities, selection);

        String sortOrder = ChannelCursorLoader.buildSortOrder(pvr);

        // A new SqlBrite wrapper is built on each call. The query is registered on the channels
        // content URI, so it runs again whenever that URI is notified, and the empty list is the
        // default when no row is there to map.
        return new SqlBrite.Builder()
                .build().wrapContentProvider(this.contentResolver, this.subscribeOnScheduler.fetchPrimary())
                .createQuery(ChannelContract.ChannelsTable.CONTENT_URI, null, selection2, null, sortOrder, false)
                .mapToOneOrDefault(new Function<Cursor, List<ChannelData>>() {
                    @Override
                    public List<ChannelData> apply(Cursor o) {
                        return mapCursorToChannels(o);
                    }

                    public final List<ChannelData> mapCursorToChannels(Cursor it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        return ChannelRepository.this.channelCursorExtractor.extractChannels(it);
                    }
                }, CollectionsKt.<ChannelData>emptyList());
    }

    /**
     * The sets are nested: localAvailabilities sits inside subscribableAvailabilities, which adds
     * SUBSCRIBABLE, and that sits inside subscriptionAvailabilities, which adds PVR_ONLY.
     */
    public static final Availability[] allAvailabilities = Availability.values();
    public static final Availability[] subscriptionAvailabilities = { Availability.AVAILABLE, Availability.NEEDS_INTERNAL_NETWORK, Availability.NEEDS_WIFI, Availability.SUBSCRIBABLE, Availability.PVR_ONLY };
    public static final Availability[] subscribableAvailabilities = { Availability.AVAILABLE, Availability.NEEDS_INTERNAL_NETWORK, Availability.NEEDS_WIFI, Availability.SUBSCRIBABLE };
    public static final Availability[] localAvailabilities = { Availability.AVAILABLE, Availability.NEEDS_INTERNAL_NETWORK, Availability.NEEDS_WIFI };


    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public static final Companion Companion = new Companion(null);
}
