/*
 * Holds one tracking URL, filled by Gson from "url" and parcelled as that single string so it can
 * be passed between Android components.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A tracking URL of the session ("tracking_urls").
 */
public class TrackingUrlInfo implements Parcelable {

    @SerializedName("url")
    public final String url;

    public TrackingUrlInfo(final String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back exactly this one string, so any field added later must
        // be written and read in the same order.
        dest.writeString(this.url);
    }

    protected TrackingUrlInfo(Parcel in) {
        this.url = in.readString();
    }

    public static final Parcelable.Creator<TrackingUrlInfo> CREATOR = new Parcelable.Creator<TrackingUrlInfo>() {
        @Override
        public TrackingUrlInfo createFromParcel(Parcel source) {
            return new TrackingUrlInfo(source);
        }

        @Override
        public TrackingUrlInfo[] newArray(int size) {
            return new TrackingUrlInfo[size];
        }
    };
}
