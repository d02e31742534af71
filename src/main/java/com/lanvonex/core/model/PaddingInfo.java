/*
 * Holds the padding around a recording or recall stream as raw seconds and converts them to Joda
 * Durations on each getter call. The Parcel carries the raw seconds, pre first, then post.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.Duration;

/**
 * Padding before and after a recording or recall stream ("padding": {pre, post}), in seconds.
 */
public class PaddingInfo implements Parcelable {

    @SerializedName("pre")
    private final long pre;

    @SerializedName("post")
    private final long post;

    public PaddingInfo(final long pre, final long post) {
        this.pre = pre;
        this.post = post;
    }

    public Duration getPre() {
        // Seconds become a Duration; e.g. pre 300 gives a Duration of 300000 ms, which is five
        // minutes.
        return Duration.standardSeconds(pre);
    }

    public Duration getPost() {
        return Duration.standardSeconds(post);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.pre);
        dest.writeLong(this.post);
    }

    /**
     * Must read in the order writeToParcel wrote, otherwise pre and post swap.
     */
    protected PaddingInfo(Parcel in) {
        this.pre = in.readLong();
        this.post = in.readLong();
    }

    public static final Parcelable.Creator<PaddingInfo> CREATOR = new Parcelable.Creator<PaddingInfo>() {
        @Override
        public PaddingInfo createFromParcel(Parcel source) {
            return new PaddingInfo(source);
        }

        @Override
        public PaddingInfo[] newArray(int size) {
            return new PaddingInfo[size];
        }
    };
}
