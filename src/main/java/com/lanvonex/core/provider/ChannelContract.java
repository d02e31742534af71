package com.lanvonex.core.provider;

import android.net.Uri;

/**
 * The channel content provider: the channel list ("channels", one row per channel with its group,
 * favourite order, best availability and qualities as JSON) and the channels the playlist names
 * ("channel_data").
 */
public final class ChannelContract {

    public static final String AUTHORITY = "com.quickline.player.provider.channel";

    public static class ChannelsTable {

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/channels");
    }

    public static class ChannelDataTable {

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/channel_data");
    }
}
