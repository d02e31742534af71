/*
 * Static helpers that write to the channel provider through the ContentResolver. Two of them empty
 * a table by deleting every row, and bulkInsertChannels replaces the channel_data rows with a
 * given list.
 */
package com.lanvonex.core.provider;

import android.content.ContentValues;
import android.content.Context;

import com.lanvonex.core.model.Channel;
import com.lanvonex.core.provider.ChannelContract.ChannelDataTable;
import com.lanvonex.core.provider.ChannelContract.ChannelsTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears the channel provider and stores the channels the playlist names.
 */
public class ChannelProviderHelper {

    public static int clearChannels(Context context) {
        // A null selection deletes all rows, and the call returns how many were deleted.
        return context.getContentResolver().delete(ChannelsTable.CONTENT_URI, null, null);
    }

    public static int clearChannelData(Context context) {
        return context.getContentResolver().delete(ChannelDataTable.CONTENT_URI, null, null);
    }

    /**
     * Replaces the playlist's channels; a null list just clears them.
     */
    public static int bulkInsertChannels(Context context, List<Channel> channels) {
        // The table is cleared first, so a null or empty list leaves it empty.
        clearChannelData(context);
        if (channels == null) {
            return 0;
        }
        final List<ContentValues> cvs = new ArrayList<>(channels.size());
        for (Channel channel : channels) {
            cvs.add(ChannelContentHelper.toContentValues(channel));
        }
        // Goes through the provider's single-transaction bulkInsert, which returns the number of
        // values passed.
        return context.getContentResolver().bulkInsert(ChannelDataTable.CONTENT_URI,
                cvs.toArray(new ContentValues[cvs.size()]));
    }
}
