/*
 * Works on the repository's channel list rather than calling a server. It uses only the first list
 * emitted and keeps the matching channels in the repository's order.
 */
package com.lanvonex.core.search.source.channels;

import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.stream.ChannelRepository;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Searches the channel list for channels whose title contains the query (ignoring case).
 */
public final class ChannelsSearchDataSource {
    private final ChannelRepository channelRepository;

    public ChannelsSearchDataSource(ChannelRepository channelRepository) {
        this.channelRepository = channelRepository;
    }

    public final Single<List<ChannelSearchItem>> search(final String query) {
        // Lowercased once with Locale.ROOT, as each title is below, so matching ignores the device
        // locale. A null query throws here, before any Single exists.
        final String needle = query.toLowerCase(Locale.ROOT);
        // If the repository completes without emitting, the empty default gives an empty result
        // instead of an error.
        return channelRepository.getChannels()
                .first(Collections.<ChannelData>emptyList())
                .map(new Function<List<ChannelData>, List<ChannelSearchItem>>() {
                    @Override
                    public List<ChannelSearchItem> apply(List<ChannelData> channels) {
                        List<ChannelSearchItem> items = new ArrayList<>();
                        for (ChannelData channel : channels) {
                            String title = channel.getDisplayTitle();
                            // Channels with a null display title are skipped.
                            if (title != null && title.toLowerCase(Locale.ROOT).contains(needle)) {
                                items.add(new ChannelSearchItem(channel));
                            }
                        }
                        return items;
                    }
                });
    }
}
