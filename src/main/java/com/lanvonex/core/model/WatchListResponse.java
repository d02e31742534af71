package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.service.response.ZapiResponse;

import java.util.List;

/**
 * Answer of the zapi/vod/watch_list calls: the films on the user's wish list.
 */
public class WatchListResponse extends ZapiResponse {

    @SerializedName("films")
    private List<TvodFilm> tvodWishlistFilms;

    public WatchListResponse() {
        /* no-op */
    }

    public List<TvodFilm> getTvodWishlistFilms() {
        return tvodWishlistFilms;
    }
}
