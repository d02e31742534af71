/*
 * Index-based channel list: positions map to items and channel data, and lookups by channel, cid
 * or item return positions.
 */
package com.lanvonex.mobile.views.zapping.source;

import com.lanvonex.core.stream.ChannelData;

public interface ZappingDataSource {
    boolean containsStream(ZappingItem streamInfo);

    ChannelData getChannelData(int i);

    int getCount();

    ZappingItem getStream(int i);

    int indexOfChannel(ChannelData channelData);

    int indexOfCid(String str);

    int indexOfStream(ZappingItem zappingItem);
}
