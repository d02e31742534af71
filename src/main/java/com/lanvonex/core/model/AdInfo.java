/*
 * Carries the two VAST tag URLs of a stream's ad. Gson fills them from the "vast" and "cast_vast"
 * keys, or they are rebuilt from a Parcel when the object is passed between Android components.
 * writeToParcel and the Parcel constructor must handle the two fields in the same order.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The video ad of a stream ("ad": {vast, cast_vast}): VAST tag URLs for the player and for cast.
 */
public class AdInfo implements Parcelable {

    @SerializedName("vast")
    private final String vastUrl;

    @SerializedName("cast_vast")
    private final String castVastUrl;

    public AdInfo(final String vastUrl, final String castVastUrl) {
        this.vastUrl = vastUrl;
        this.castVastUrl = castVastUrl;
    }

    public String getVastUrl() {
        return vastUrl;
    }

    public String getCastVastUrl() {
        return castVastUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The player URL is written first, then the cast URL, and the Parcel constructor reads
        // them back in that order, so swapping either side swaps the two URLs.
        dest.writeString(this.vastUrl);
        dest.writeString(this.castVastUrl);
    }

    protected AdInfo(Parcel in) {
        this.vastUrl = in.readString();
        this.castVastUrl = in.readString();
    }

    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}
