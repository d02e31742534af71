package com.lanvonex.mobile.views.zapping.source;

import com.lanvonex.core.stream.ChannelData;

/**
 * A selection of exactly one stream, outside any channel list (for example a recording).
 */
public final class DirectSelection implements ZappingDataSource {
    private final ZappingItem item;

    public DirectSelection(ZappingItem item) {
        this.item = item;
    }

    @Override
    public boolean containsStream(ZappingItem streamInfo) {
        return indexOfStream(streamInfo) == 0;
    }

    @Override
    public ChannelData getChannelData(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public ZappingItem getStream(int i) {
        return i == 0 ? item : null;
    }

    @Override
    public int indexOfChannel(ChannelData channelData) {
        return channelData == null ? -1 : indexOfCid(channelData.getCid());
    }

    @Override
    public int indexOfCid(String cid) {
        return cid != null && cid.equals(ChannelListModel.cidOf(item)) ? 0 : -1;
    }

    /** Only the stream itself: another stream of the same channel (its live stream) is not in it. */
    @Override
    public int indexOfStream(ZappingItem zappingItem) {
        return item.equals(zappingItem) ? 0 : -1;
    }
}
