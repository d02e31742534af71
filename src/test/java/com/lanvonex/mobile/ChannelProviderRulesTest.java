package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.lanvonex.core.loader.ChannelCursorLoader;
import com.lanvonex.core.provider.ChannelContentHelper;
import com.lanvonex.core.provider.ChannelContract;
import com.lanvonex.core.provider.ChannelProvider;
import com.lanvonex.core.service.GsonProvider;
import com.lanvonex.core.service.response.ChannelsResponseV2;
import com.lanvonex.core.stream.ChannelRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The channel provider's rules the channel list and favourites rest on: what the list queries
 * select and in which order, and what a channel sync and a favourites update leave behind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelProviderRulesTest {

    private static String channel(String cid, int id, String availability) {
        return "{\"id\":" + id + ",\"cid\":\"" + cid + "\",\"title\":\"" + cid + "\",\"recording\":true,"
                + "\"favorite_order\":0,\"qualities\":[{\"title\":\"" + cid + "\",\"level\":\"sd\","
                + "\"availability\":\"" + availability + "\",\"stream_types\":[\"dash\"]}]}";
    }

    private static ChannelsResponseV2 channels(String... rows) {
        return GsonProvider.getGson().fromJson("{\"success\":true,\"channel_groups\":["
                + "{\"name\":\"One\",\"channels\":[" + rows[0] + "," + rows[1] + "]},"
                + "{\"name\":\"Two\",\"channels\":[" + rows[2] + "," + rows[3] + "]}]}", ChannelsResponseV2.class);
    }

    /** Cids as the channel list (or the favourites list) queries them. */
    private static List<String> query(boolean favouritesOnly) {
        List<String> cids = new ArrayList<>();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                ChannelContract.ChannelsTable.CONTENT_URI, null,
                ChannelCursorLoader.buildSelection(favouritesOnly, ChannelRepository.subscribableAvailabilities, null),
                null, ChannelCursorLoader.buildSortOrder(favouritesOnly))) {
            while (cursor.moveToNext()) {
                cids.add(cursor.getString(cursor.getColumnIndex("cid")));
            }
        }
        return cids;
    }

    @Test
    public void syncAndFavouritesUpdatesKeepOrderAvailabilityAndFavourites() {
        Robolectric.setupContentProvider(ChannelProvider.class, ChannelContract.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        ChannelsResponseV2 first = channels(channel("d", 4, "available"), channel("c", 3, "unavailable"),
                channel("b", 2, "subscribable"), channel("a", 1, "pvr_only"));

        ChannelContentHelper.saveChannelGroups(app, first.getChannelGroupList());
        // Group, then position order; the server's favourite_order is not taken, no favourites yet.
        List<String> listed = query(false);
        List<String> favouritesBefore = query(true);

        ChannelContentHelper.saveFavorites(app, Arrays.asList("b", "d", "c"));
        List<String> favourites = query(true);

        // A later sync keeps the favourite order of the cids it still lists.
        ChannelContentHelper.saveChannelGroups(app, channels(channel("b", 2, "available"),
                channel("e", 5, "available"), channel("d", 4, "available"), channel("a", 1, "available"))
                .getChannelGroupList());
        List<String> favouritesAfterSync = query(true);

        ChannelContentHelper.saveFavorites(app, Collections.<String>emptyList());
        List<String> favouritesCleared = query(true);

        assertEquals(Arrays.asList("d", "b"), listed);
        assertEquals(Collections.emptyList(), favouritesBefore);
        // "c" cannot be watched (unavailable), so the favourites list leaves it out.
        assertEquals(Arrays.asList("b", "d"), favourites);
        assertEquals(Arrays.asList("b", "d"), favouritesAfterSync);
        assertEquals(Collections.emptyList(), favouritesCleared);
    }
}
