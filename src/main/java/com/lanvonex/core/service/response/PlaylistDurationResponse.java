package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of zapi/playlist/remove: the playlist duration left, in minutes.
 */
public class PlaylistDurationResponse extends ZapiResponse {

    @SerializedName("playlist_duration")
    private int playlistDurationInMinutes;

    public PlaylistDurationResponse() {
        /* no-op */
    }

    public int getPlaylistDurationInMinutes() {
        return playlistDurationInMinutes;
    }
}
