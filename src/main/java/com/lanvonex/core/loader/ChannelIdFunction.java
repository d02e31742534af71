/*
 * Raw Guava Function singleton that maps a ChannelData to its getCid() value and returns null for
 * a null input; it is the key function used when indexing channels by id.
 */
package com.lanvonex.core.loader;

import com.google.common.base.Function;
import com.lanvonex.core.stream.ChannelData;

final class ChannelIdFunction implements Function {
    public static final ChannelIdFunction INSTANCE = new ChannelIdFunction();

    @Override
    public Object apply(Object channelData) {
        return this.getChannelId((ChannelData) channelData);
    }

    public final String getChannelId(ChannelData channelData) {
        return channelData != null ? channelData.getCid() : null;
    }
}
