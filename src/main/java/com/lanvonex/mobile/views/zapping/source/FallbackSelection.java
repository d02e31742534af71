package com.lanvonex.mobile.views.zapping.source;

import com.lanvonex.core.stream.ChannelData;

/**
 * A selection that lacks the current stream, with that stream put in front so it stays
 * reachable: index 0 is the stream, the selection follows from index 1. The stream has no channel
 * data of its own here.
 */
public final class FallbackSelection implements ZappingDataSource {
    private final ZappingDataSource source;
    private final ZappingItem item;

    public FallbackSelection(ZappingDataSource source, ZappingItem item) {
        this.source = source;
        this.item = item;
    }

    public ZappingDataSource getOriginalSelection() {
        return source;
    }

    @Override
    public boolean containsStream(ZappingItem streamInfo) {
        return indexOfStream(streamInfo) >= 0;
    }

    @Override
    public ChannelData getChannelData(int i) {
        return i == 0 ? null : source.getChannelData(i - 1);
    }

    @Override
    public int getCount() {
        return source.getCount() + 1;
    }

    @Override
    public ZappingItem getStream(int i) {
        return i == 0 ? item : source.getStream(i - 1);
    }

    @Override
    public int indexOfChannel(ChannelData channelData) {
        return channelData == null ? -1 : indexOfCid(channelData.getCid());
    }

    @Override
    public int indexOfCid(String cid) {
        if (cid != null && cid.equals(ChannelListModel.cidOf(item))) {
            return 0;
        }
        int index = source.indexOfCid(cid);
        return index < 0 ? -1 : index + 1;
    }

    @Override
    public int indexOfStream(ZappingItem zappingItem) {
        if (item.equals(zappingItem)) {
            return 0;
        }
        int index = source.indexOfStream(zappingItem);
        return index < 0 ? -1 : index + 1;
    }
}
