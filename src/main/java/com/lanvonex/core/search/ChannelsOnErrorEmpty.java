/*
 * Error handler for the channels search source that answers any failure with an empty list, so the
 * other sections still arrive.
 */
package com.lanvonex.core.search;

import com.lanvonex.core.search.source.channels.ChannelSearchItem;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

import java.util.List;

final class ChannelsOnErrorEmpty<T, R> implements Function {
    public static final ChannelsOnErrorEmpty INSTANCE = new ChannelsOnErrorEmpty();

    @Override
    public Object apply(Object error) {
        return emptyOnError((Throwable) error);
    }

    /**
     * The throwable is not inspected or logged, so every kind of error looks the same.
     */
    public final List<ChannelSearchItem> emptyOnError(Throwable it) {
        return CollectionsKt.emptyList();
    }
}
