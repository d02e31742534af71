package com.lanvonex.core.search.source.channels;

import com.lanvonex.core.stream.ChannelData;

/**
 * A channel found by a search; it opens the channel when the channel is known.
 */
public final class ChannelSearchItem {
    private final ChannelData channel;

    public ChannelSearchItem(ChannelData channel) {
        this.channel = channel;
    }

    public final boolean hasChannel() {
        return this.channel != null;
    }

    public final ChannelData getChannel() {
        return this.channel;
    }
}
