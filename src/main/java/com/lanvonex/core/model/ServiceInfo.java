/*
 * Holds the id of one service, filled by Gson from "id" and parcelled as that single string, so
 * CREATOR rebuilds an equal copy through the Parcel constructor.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A service (a subscribable package) of the account or the shop catalog.
 */
public class ServiceInfo implements Parcelable {

    @SerializedName("id")
    private final String id;

    public ServiceInfo(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
    }

    protected ServiceInfo(Parcel in) {
        // readString gives back null when a null id was written, so a missing id stays null after
        // the round trip.
        this.id = in.readString();
    }

    public static final Parcelable.Creator<ServiceInfo> CREATOR = new Parcelable.Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel source) {
            return new ServiceInfo(source);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };
}
