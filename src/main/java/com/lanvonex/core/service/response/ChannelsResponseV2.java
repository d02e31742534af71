package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.ChannelGroup;

import java.util.List;

/**
 * Answer of the channels call: the channel groups with their channels.
 */
public class ChannelsResponseV2 extends ZapiResponse {

    @SerializedName("channel_groups")
    private List<ChannelGroup> channelGroupList;

    public ChannelsResponseV2() {
        /* no-op */
    }

    public List<ChannelGroup> getChannelGroupList() {
        return channelGroupList;
    }
}
