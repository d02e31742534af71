/*
 * Holds the name of one credited person, filled by Gson from "name" and parcelled as a single
 * string so that credit entries can travel in parcels.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One person of a TVOD film credit list (the lists are keyed by role).
 */
public class TvodCredit implements Parcelable {

    @SerializedName("name")
    public final String name;

    public TvodCredit(final String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    /**
     * Reads the one string writeToParcel wrote; the two methods must stay in step if fields are
     * added.
     */
    protected TvodCredit(Parcel in) {
        this.name = in.readString();
    }

    public static final Parcelable.Creator<TvodCredit> CREATOR = new Parcelable.Creator<TvodCredit>() {
        @Override
        public TvodCredit createFromParcel(Parcel source) {
            return new TvodCredit(source);
        }

        @Override
        public TvodCredit[] newArray(int size) {
            return new TvodCredit[size];
        }
    };
}
