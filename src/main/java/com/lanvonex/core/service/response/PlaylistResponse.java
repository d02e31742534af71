/*
 * Gson fills the two lists from the "channels" and "recordings" arrays, and the getters return
 * them as stored. Either list is null when its key is missing, and both are null in an error
 * response the client built with withError().
 */
package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.RecordingInfo;

import java.util.List;

/**
 * Answer of zapi/playlist: the channels of the recordings and the recordings.
 */
public class PlaylistResponse extends ZapiResponse {

    @SerializedName("channels")
    private List<Channel> channels;

    @SerializedName("recordings")
    private List<RecordingInfo> recordings;

    public PlaylistResponse() {
        /* no-op */
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public List<RecordingInfo> getRecordings() {
        return recordings;
    }
}
