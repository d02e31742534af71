/*
 * Holds the title of one TVOD category, filled by Gson from "title" and parcelled as that single
 * string.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A category of a TVOD film.
 */
public class TvodCategory implements Parcelable {

    @SerializedName("title")
    public final String title;

    public TvodCategory(final String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
    }

    /**
     * Rebuilds the title from the one string writeToParcel wrote. CREATOR calls this, and a null
     * title survives the round trip as null.
     */
    protected TvodCategory(Parcel in) {
        this.title = in.readString();
    }

    public static final Parcelable.Creator<TvodCategory> CREATOR = new Parcelable.Creator<TvodCategory>() {
        @Override
        public TvodCategory createFromParcel(Parcel source) {
            return new TvodCategory(source);
        }

        @Override
        public TvodCategory[] newArray(int size) {
            return new TvodCategory[size];
        }
    };
}
