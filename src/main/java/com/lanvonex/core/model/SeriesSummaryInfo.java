/*
 * Carries a recorded series' numeric id and channel cid, read by Gson from JSON and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must use the same
 * field order, id then cid, and CREATOR rebuilds instances through that constructor.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A TV series the user records ("recorded_tv_series"): the series id and its channel.
 */
public class SeriesSummaryInfo implements Parcelable {

    @SerializedName("id")
    private final int id;

    @SerializedName("cid")
    private final String cid;

    public SeriesSummaryInfo(final int id, final String cid) {
        this.id = id;
        this.cid = cid;
    }

    public int getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads an int and then a string, so any change to this order must
        // be made there too.
        dest.writeInt(this.id);
        dest.writeString(this.cid);
    }

    protected SeriesSummaryInfo(Parcel in) {
        this.id = in.readInt();
        this.cid = in.readString();
    }

    public static final Parcelable.Creator<SeriesSummaryInfo> CREATOR = new Parcelable.Creator<SeriesSummaryInfo>() {
        @Override
        public SeriesSummaryInfo createFromParcel(Parcel source) {
            return new SeriesSummaryInfo(source);
        }

        @Override
        public SeriesSummaryInfo[] newArray(int size) {
            return new SeriesSummaryInfo[size];
        }
    };
}
