/*
 * Serves a private copy of a channel list as zapping positions, where index i is channel i.
 * getStream builds a new item on every call from whatever the power guide holds at that moment, so
 * the program shown follows the guide without any refresh step. Lookups by channel, cid or item
 * all come down to one linear search for the first matching cid. cidOf is shared with the other
 * selections so that all of them identify items the same way.
 */
package com.lanvonex.mobile.views.zapping.source;

import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.provider.ConnectivityProvider;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.mobile.views.zapping.PowerGuideProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The zapping list built from a channel list: one stream per channel, showing the program that
 * runs now according to the power guide (or the guide's placeholder while none is known).
 */
public final class ChannelListModel implements ZappingDataSource {
    private final List<ChannelData> channels;
    private final ConnectivityProvider connectivityProvider;
    private final PowerGuideProvider powerGuideProvider;

    public ChannelListModel(List<ChannelData> channels, ConnectivityProvider connectivityProvider,
                            PowerGuideProvider powerGuideProvider) {
        // The copy keeps indices stable if the caller later edits its list; a null list becomes
        // empty, so getCount is 0 and every lookup returns -1.
        this.channels = channels != null ? new ArrayList<>(channels) : new ArrayList<ChannelData>();
        this.connectivityProvider = connectivityProvider;
        this.powerGuideProvider = powerGuideProvider;
    }

    @Override
    public boolean containsStream(ZappingItem streamInfo) {
        return indexOfStream(streamInfo) >= 0;
    }

    @Override
    public ChannelData getChannelData(int i) {
        // An out-of-range index, negative ones included, gives null instead of an exception, and
        // getStream passes that null on.
        return i >= 0 && i < channels.size() ? channels.get(i) : null;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public ZappingItem getStream(int i) {
        ChannelData channelData = getChannelData(i);
        if (channelData == null) {
            return null;
        }
        String cid = channelData.getCid();
        // The guide is read on every call. With no guide, or no current program for the cid,
        // INVALID_PROGRAM_INFO is used, so a returned item always carries a program.
        PowerGuide powerGuide = powerGuideProvider.getPowerGuide();
        ProgramBaseInfo program = powerGuide != null ? powerGuide.getNow(cid) : null;
        return ZappingItem.Companion.create(cid, program != null ? program : PowerGuide.INVALID_PROGRAM_INFO);
    }

    @Override
    public int indexOfChannel(ChannelData channelData) {
        return channelData == null ? -1 : indexOfCid(channelData.getCid());
    }

    @Override
    public int indexOfCid(String cid) {
        if (cid == null) {
            return -1;
        }
        for (int i = 0; i < channels.size(); i++) {
            // The first match wins, so when two channels share a cid the later one is never found.
            // A channel whose cid is null never matches.
            if (cid.equals(channels.get(i).getCid())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int indexOfStream(ZappingItem zappingItem) {
        return indexOfCid(cidOf(zappingItem));
    }

    /**
     * The cid given to the item's factory, else its program's channel.
     */
    static String cidOf(ZappingItem item) {
        // A null item gives a null cid, which indexOfCid turns into -1.
        if (item == null) {
            return null;
        }
        if (item instanceof CidZappingItem) {
            return ((CidZappingItem) item).getCid();
        }
        return item.getProgramBaseInfo() != null ? item.getProgramBaseInfo().getCid() : null;
    }
}
