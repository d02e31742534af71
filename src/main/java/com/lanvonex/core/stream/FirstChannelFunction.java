package com.lanvonex.core.stream;

import io.reactivex.c.g;

import java.util.List;

import kotlin.a.h;
import kotlin.c.b.f;

/**
 * Stateless, so the single INSTANCE is shared. apply casts its input to a List of ChannelData.
 */
final class FirstChannelFunction<T, R> implements g<T, R> {
    public static final FirstChannelFunction INSTANCE = new FirstChannelFunction();

    public final ChannelData getFirstChannel(List<ChannelData> it) {
        f.b(it, "it");
        return (ChannelData)h.d(it);
    }

    @Override
    public Object apply(Object o) {
        return getFirstChannel((List<ChannelData>) o);
    }
}
