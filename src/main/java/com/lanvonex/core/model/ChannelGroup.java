/*
 * Pairs a group name with its channels as Gson reads them from the "name" and "channels" keys; the
 * list is returned as stored and is null when the key is missing.
 */
package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A named group of channels, as the channels response lists them.
 */
public class ChannelGroup {

    @SerializedName("name")
    private final String name;

    @SerializedName("channels")
    private final List<Channel> channelList;

    public ChannelGroup(final String name, final List<Channel> channelList) {
        this.name = name;
        this.channelList = channelList;
    }

    public String getName() {
        return name;
    }

    public List<Channel> getChannelList() {
        return channelList;
    }
}
