/*
 * Represents one playable stream address with an optional license URL and a maximum rate, which
 * Gson reads from url, maxrate and license_url. Instances sort by maxRate ascending, where a rate
 * of zero means unlimited and is placed after every limited rate. Equality and hashing use only
 * url and licenseUrl. As a Parcelable it writes url, maxRate and licenseUrl in that order.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WatchUrl implements Parcelable, Comparable<WatchUrl> {

    /**
     * A maxRate of zero marks a stream with no rate cap. The one-argument constructor uses this
     * value.
     */
    private static final int UNLIMITED_MAX_RATE = 0;

    @SerializedName("url")
    private final String url;

    @SerializedName("maxrate")
    private final int maxRate;

    @SerializedName("license_url")
    private final String licenseUrl;

    public String getUrl() {
        return url;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    /**
     * Limited rates compare by their difference, and unlimited sorts last. For example, rates 500,
     * 0 and 300 sort to 300, 500, 0, and two unlimited entries compare equal.
     */
    @Override
    public int compareTo(WatchUrl watchUrl) {
        if (watchUrl.maxRate == UNLIMITED_MAX_RATE) {
            if (this.maxRate == UNLIMITED_MAX_RATE) {
                return 0;
            }
            return -1;
        }

        if (this.maxRate == UNLIMITED_MAX_RATE) {
            if (watchUrl.maxRate == UNLIMITED_MAX_RATE) {
                return 0;
            }
            return 1;
        }

        return maxRate - watchUrl.maxRate;
    }

    /**
     * maxRate is left out, so two entries with the same url and licenseUrl are equal whatever
     * their rates. hashCode uses the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WatchUrl watchUrl = (WatchUrl) o;

        if (!this.url.equals(watchUrl.url)) return false;
        return licenseUrl != null ? licenseUrl.equals(watchUrl.licenseUrl) : watchUrl.licenseUrl == null;

    }

    @Override
    public int hashCode() {
        int result = url.hashCode();
        result = 31 * result + (licenseUrl != null ? licenseUrl.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.maxRate);
        dest.writeString(this.licenseUrl);
    }

    /**
     * Builds an entry from a bare video address, with no license URL and an unlimited rate.
     */
    public WatchUrl(final String videoUrl) {
        this.url = videoUrl;
        this.licenseUrl = null;
        this.maxRate = 0;
    }

    /**
     * Reads in the order writeToParcel writes: url, maxRate, licenseUrl.
     */
    protected WatchUrl(Parcel in) {
        this.url = in.readString();
        this.maxRate = in.readInt();
        this.licenseUrl = in.readString();
    }

    public static final Parcelable.Creator<WatchUrl> CREATOR = new Parcelable.Creator<WatchUrl>() {
        @Override
        public WatchUrl createFromParcel(Parcel source) {
            return new WatchUrl(source);
        }

        @Override
        public WatchUrl[] newArray(int size) {
            return new WatchUrl[size];
        }
    };

    @Override
    public String toString() {
        return "WatchUrl{" +
                "url='" + url + '\'' +
                ", maxRate=" + maxRate +
                ", licenseUrl='" + licenseUrl + '\'' +
                '}';
    }
}
