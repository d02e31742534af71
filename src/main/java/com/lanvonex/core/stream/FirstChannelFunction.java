/*
 * Stateless RxJava mapping function, shared through INSTANCE, that turns a list of ChannelData
 * into its first element, or null when the list is empty.
 */
package com.lanvonex.core.stream;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class FirstChannelFunction<T, R> implements Function<T, R> {
    public static final FirstChannelFunction INSTANCE = new FirstChannelFunction();

    public final ChannelData getFirstChannel(List<ChannelData> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return (ChannelData)CollectionsKt.firstOrNull(it);
    }

    @Override
    public Object apply(Object o) {
        return getFirstChannel((List<ChannelData>) o);
    }
}
