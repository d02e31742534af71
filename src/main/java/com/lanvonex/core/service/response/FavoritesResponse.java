package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the favorites call: the cids of the favourite channels, in order.
 */
public class FavoritesResponse extends ZapiResponse {

    @SerializedName("favorites")
    private List<String> favorites;

    public FavoritesResponse() {
        /* no-op */
    }

    public List<String> getFavorites() {
        return favorites;
    }
}
