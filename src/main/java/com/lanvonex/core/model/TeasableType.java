package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of a teaser ("teasable_type"). typeNo is the view type of the teaser lists; Teaser
 * parcels the ordinal, so the order of the constants is part of the parcel format. PROVIDER_TILE
 * and AD_SPONSORED_TILE are built locally and never come from the server.
 */
public enum TeasableType {
    NULL(0),
    @SerializedName("tv_broadcast")
    TV_BROADCAST(1),
    @SerializedName("tv_series")
    TV_SERIES(2),
    @SerializedName("avod_video")
    AVOD_VIDEO(3),
    @SerializedName("tvod_film")
    TVOD_FILM(4),
    @SerializedName("editorial_page")
    EDITORIAL_PAGE(5),
    PROVIDER_TILE(6),
    AD_SPONSORED_TILE(7);

    public final int typeNo;

    TeasableType(int typeNo) {
        this.typeNo = typeNo;
    }
}
