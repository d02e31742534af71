package com.lanvonex.core.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.lanvonex.core.model.Availability;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.ChannelGroup;
import com.lanvonex.core.model.Quality;
import com.lanvonex.core.provider.ChannelContract.ChannelsTable;
import com.lanvonex.core.service.GsonProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the channel list of the channels call, and the favourites, into the channel provider.
 */
public class ChannelContentHelper {

    /**
     * Replaces the channel list. Rows keep the order of the groups and of the channels in them;
     * the favourite order is kept from the previous rows of the same cid.
     */
    public static int saveChannelGroups(Context context, List<ChannelGroup> groups) {
        final ContentResolver resolver = context.getContentResolver();
        final List<String> favorites = ChannelCursorExtractor.readFavoriteCids(resolver);
        final List<ContentValues> cvs = new ArrayList<>();
        if (groups != null) {
            for (int groupPosition = 0; groupPosition < groups.size(); groupPosition++) {
                final ChannelGroup group = groups.get(groupPosition);
                final List<Channel> channels = group.getChannelList();
                if (channels == null) {
                    continue;
                }
                for (int position = 0; position < channels.size(); position++) {
                    final Channel channel = channels.get(position);
                    final ContentValues values = toContentValues(channel);
                    values.put("favorite", favorites.indexOf(channel.getCid()));
                    values.put("group_name", group.getName());
                    values.put("group_position", groupPosition);
                    values.put("position", position);
                    cvs.add(values);
                }
            }
        }
        resolver.delete(ChannelsTable.CONTENT_URI, null, null);
        return resolver.bulkInsert(ChannelsTable.CONTENT_URI, cvs.toArray(new ContentValues[cvs.size()]));
    }

    /**
     * Sets the favourite order of the listed cids (their index) and clears it (-1) for all others.
     */
    public static void saveFavorites(Context context, List<String> favorites) {
        final ContentResolver resolver = context.getContentResolver();
        final ContentValues none = new ContentValues();
        none.put("favorite", -1);
        resolver.update(ChannelsTable.CONTENT_URI, none, null, null);
        if (favorites == null) {
            return;
        }
        for (int i = 0; i < favorites.size(); i++) {
            final ContentValues values = new ContentValues();
            values.put("favorite", i);
            resolver.update(ChannelsTable.CONTENT_URI, values, "cid = ?", new String[]{favorites.get(i)});
        }
    }

    static ContentValues toContentValues(Channel channel) {
        final ContentValues values = new ContentValues();
        values.put("id", channel.getId());
        values.put("cid", channel.getCid());
        values.put("title", channel.getTitle());
        values.put("recording", channel.isRecordingAvailable() ? 1 : 0);
        values.put("favorite", channel.getFavoriteOrder());
        values.put("availability", bestAvailability(channel).serialized);
        values.put("qualities", GsonProvider.getGson().toJson(channel.getQualityList()));
        return values;
    }

    /**
     * The best availability among the qualities, in the order the enum declares them (AVAILABLE
     * first); UNAVAILABLE for a channel without qualities.
     */
    private static Availability bestAvailability(Channel channel) {
        Availability best = Availability.UNAVAILABLE;
        for (Quality quality : channel.getQualityList()) {
            if (quality != null && quality.getAvailability() != null
                    && quality.getAvailability().ordinal() < best.ordinal()) {
                best = quality.getAvailability();
            }
        }
        return best;
    }
}
