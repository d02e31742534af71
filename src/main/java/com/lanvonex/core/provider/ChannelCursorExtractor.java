/*
 * Turns rows of the channel provider into ChannelData objects, and turns grouped channels back
 * into JSON. readChannel maps one row's columns, including the JSON-encoded qualities column, to a
 * Channel. The injected ChannelData.Builder then wraps that Channel. extractChannels and
 * extractChannelGroups both walk the cursor this way, and the second sorts rows into buckets by
 * group_name. buildJson unwraps the groups into plain Channel lists and serialises them with the
 * shared Gson. readFavoriteCids runs its own query and closes its own cursor, while the two
 * extract methods leave closing to the caller.
 */
package com.lanvonex.core.provider;

import android.content.ContentResolver;
import android.database.Cursor;

import com.google.gson.reflect.TypeToken;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.ChannelGroup;
import com.lanvonex.core.model.Quality;
import com.lanvonex.core.service.GsonProvider;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.stream.ChannelDataGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Reads channel rows of the channel provider into ChannelData (one per row, in cursor order) and
 * groups them; builds the channels JSON the guide page reads.
 */
public class ChannelCursorExtractor {

    /**
     * The anonymous TypeToken subclass keeps the element type Quality, so Gson parses the
     * qualities column into Quality objects and not into generic maps.
     */
    private static final Type QUALITY_LIST_TYPE = new TypeToken<List<Quality>>() {
    }.getType();

    /**
     * Both extract methods use this builder, and each row passes through it exactly once.
     */
    private final ChannelData.Builder channelDataBuilder;

    @Inject
    public ChannelCursorExtractor(ChannelData.Builder channelDataBuilder) {
        this.channelDataBuilder = channelDataBuilder;
    }

    /**
     * Reads every row from the first one on; the cursor is not closed. A null cursor gives an
     * empty list.
     */
    public List<ChannelData> extractChannels(Cursor cursor) {
        final List<ChannelData> channels = new ArrayList<>();
        // moveToFirst rewinds a cursor that was already read, and it returns false when there are
        // no rows, so an empty cursor skips the loop.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                channels.add(channelDataBuilder.build(readChannel(cursor)));
            } while (cursor.moveToNext());
        }
        return channels;
    }

    /**
     * Groups the rows by their group name, keeping the order in which the groups first appear.
     */
    public List<ChannelDataGroup> extractChannelGroups(Cursor cursor) {
        // LinkedHashMap keeps insertion order, so rows with groups A, B, A give the groups [A, B],
        // and A holds its two rows in cursor order.
        final Map<String, List<ChannelData>> groups = new LinkedHashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String groupName = cursor.getString(cursor.getColumnIndex("group_name"));
                // A null group name and an empty one end up in the same "" group.
                if (groupName == null) {
                    groupName = "";
                }
                List<ChannelData> group = groups.get(groupName);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(groupName, group);
                }
                group.add(channelDataBuilder.build(readChannel(cursor)));
            } while (cursor.moveToNext());
        }
        final List<ChannelDataGroup> result = new ArrayList<>(groups.size());
        for (Map.Entry<String, List<ChannelData>> entry : groups.entrySet()) {
            result.add(new ChannelDataGroup(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    /**
     * The groups as channels-response JSON: {"channel_groups":[{"name":..,"channels":[..]}]}.
     */
    public String buildJson(List<ChannelDataGroup> groups) {
        final List<ChannelGroup> channelGroups = new ArrayList<>();
        // A null list still gives {"channel_groups":[]}.
        if (groups != null) {
            for (ChannelDataGroup group : groups) {
                final List<Channel> channels = new ArrayList<>();
                for (ChannelData channelData : group.getChannelDataList()) {
                    channels.add(channelData.getChannel());
                }
                channelGroups.add(new ChannelGroup(group.getName(), channels));
            }
        }
        final Map<String, Object> json = new LinkedHashMap<>();
        json.put("channel_groups", channelGroups);
        return GsonProvider.getGson().toJson(json);
    }

    private static Channel readChannel(Cursor cursor) {
        // If the qualities value is null, Gson returns null, and the Channel then gets no quality
        // list.
        final List<Quality> qualities = GsonProvider.getGson().fromJson(
                cursor.getString(cursor.getColumnIndex("qualities")), QUALITY_LIST_TYPE);
        // recording is stored as an integer, and any positive value becomes true. favorite keeps
        // its raw int, where the table default -1 marks a channel that is not a favourite.
        return new Channel(cursor.getLong(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("cid")),
                cursor.getString(cursor.getColumnIndex("title")),
                cursor.getInt(cursor.getColumnIndex("recording")) > 0,
                cursor.getInt(cursor.getColumnIndex("favorite")),
                qualities);
    }

    /**
     * The cids of the favourite channels, in favourite order.
     */
    static List<String> readFavoriteCids(ContentResolver resolver) {
        final List<String> cids = new ArrayList<>();
        // Rows with the default favorite of -1 are left out. The rest are sorted by favorite
        // ascending, so favorite values 2, 0, 1 come back in the order 0, 1, 2. The projection
        // holds only cid, which is why it is read as column 0.
        final Cursor cursor = resolver.query(ChannelContract.ChannelsTable.CONTENT_URI, new String[]{"cid"},
                "favorite != -1", null, "favorite ASC");
        if (cursor != null) {
            try {
                // A new cursor starts before the first row, so moveToNext alone visits every row.
                while (cursor.moveToNext()) {
                    cids.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        return cids;
    }
}
