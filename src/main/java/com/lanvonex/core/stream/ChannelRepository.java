package com.lanvonex.core.stream;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.lanvonex.core.loader.ChannelCursorLoader;
import com.lanvonex.core.model.Availability;
import com.lanvonex.core.provider.ChannelContract;
import com.lanvonex.core.provider.ChannelCursorExtractor;
import com.lanvonex.core.reactive.ReactivePairSupplier;

import io.reactivex.c.g;
import io.reactivex.m;
import io.reactivex.u;

import java.util.List;

import kotlin.a.h;
import kotlin.c.b.d;
import kotlin.c.b.f;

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
        f.b(contentResolver, "contentResolver");
        f.b(channelCursorExtractor, "channelCursorExtractor");
        f.b(subscribeOnScheduler, "subscribeOnScheduler");
        this.contentResolver = contentResolver;
        this.channelCursorExtractor = channelCursorExtractor;
        this.subscribeOnScheduler = subscribeOnScheduler;
    }

    /**
     * Non-PVR query over subscriptionAvailabilities, which includes PVR_ONLY and SUBSCRIBABLE,
     * with no extra selection.
     */
    public m<List<ChannelData>> getChannels2() {
        return queryChannels(false, subscriptionAvailabilities, null);
    }

    public u<ChannelData> getChannelByCid(String cid) {
        f.b(cid, "cid");
        // sqlEscapeString quotes the value and doubles its apostrophes, e.g. O'x becomes 'O''x',
        // so cid cannot end the literal.
        String selection = "cid = " + DatabaseUtils.sqlEscapeString(cid);
        u<ChannelData> channel = queryChannels(false, subscriptionAvailabilities, selection).c(h.a()).b(FirstChannelFunction.INSTANCE);
        f.a(channel, "getChannels(false, AVAIL\u2026.map { it.firstOrNull() }");
        return channel;
    }

    /**
     * PVR query over subscribableAvailabilities, which leaves out PVR_ONLY.
     */
    public m<List<ChannelData>> getPvrChannels() {
        return queryChannels(true, subscribableAvailabilities, null);
    }

    /**
     * selection narrows the built selection, and null adds nothing. Each cursor is mapped through
     * channelCursorExtractor into a list.
     */
    private m<List<ChannelData>> queryChannels(boolean pvr, Availability[] availabilities, String selection) {
        String selection2 = ChannelCursorLoader.buildSelection(pvr, availabilities, selection);

        String sortOrder = ChannelCursorLoader.buildSortOrder(pvr);

        return new com.b.b.d.a_2()
                .a().a(this.contentResolver, this.subscribeOnScheduler.fetchPrimary())
                .a(ChannelContract.Channels.CONTENT_URI, null, selection2, null, sortOrder, false)
                .a(new g() {
                    @Override
                    public Object apply(Object o) {
                        return mapCursorToChannels((Cursor) o);
                    }

                    public final List<ChannelData> mapCursorToChannels(Cursor it) {
                        f.b(it, "it");
                        return ChannelRepository.this.channelCursorExtractor.extractChannels(it);
                    }
                }, h.a());
    }

    public static final Availability[] allAvailabilities = Availability.values();
    /**
     * Each list extends the next one: localAvailabilities has three values,
     * subscribableAvailabilities adds SUBSCRIBABLE, and this one adds PVR_ONLY.
     */
    public static final Availability[] subscriptionAvailabilities = { Availability.AVAILABLE, Availability.NEEDS_INTERNAL_NETWORK, Availability.NEEDS_WIFI, Availability.SUBSCRIBABLE, Availability.PVR_ONLY };
    public static final Availability[] subscribableAvailabilities = { Availability.AVAILABLE, Availability.NEEDS_INTERNAL_NETWORK, Availability.NEEDS_WIFI, Availability.SUBSCRIBABLE };
    public static final Availability[] localAvailabilities = { Availability.AVAILABLE, Availability.NEEDS_INTERNAL_NETWORK, Availability.NEEDS_WIFI };


    public static final class Companion {
        private Companion() {

        }

        public Companion(d marker) {
            this();
        }

    }

    public static final Companion Companion = new Companion(null);
}
