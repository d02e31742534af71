package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.ChannelProgramList;

import java.util.List;

/**
 * Answer of the power guide call: the programmes per channel, and the raw JSON body, which the
 * client keeps as well (it is not part of the JSON itself).
 */
public class PowerGuideResponse extends ZapiResponse {

    @SerializedName("channels")
    private List<ChannelProgramList> channelProgramList;

    private transient String json;

    public PowerGuideResponse() {
        /* no-op */
    }

    public List<ChannelProgramList> getChannelProgramList() {
        return channelProgramList;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
