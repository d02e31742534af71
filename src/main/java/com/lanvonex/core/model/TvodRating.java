/*
 * Holds an age limit as the raw "age_limit" string, kept as text without numeric parsing, and
 * parcels it as that single string.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The age rating of a TVOD video or trailer.
 */
public class TvodRating implements Parcelable {

    @SerializedName("age_limit")
    public final String ageLimit;

    public TvodRating(final String ageLimit) {
        this.ageLimit = ageLimit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ageLimit);
    }

    protected TvodRating(Parcel in) {
        // Reads back the one string writeToParcel wrote. CREATOR goes through this constructor,
        // and a null limit comes back null.
        this.ageLimit = in.readString();
    }

    public static final Parcelable.Creator<TvodRating> CREATOR = new Parcelable.Creator<TvodRating>() {
        @Override
        public TvodRating createFromParcel(Parcel source) {
            return new TvodRating(source);
        }

        @Override
        public TvodRating[] newArray(int size) {
            return new TvodRating[size];
        }
    };
}
