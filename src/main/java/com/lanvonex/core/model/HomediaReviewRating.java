/*
 * Wraps a film's star rating as text, read by Gson from "stars" and passed between components
 * through a Parcel that holds just that one string.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The review rating of a TVOD film; stars is a decimal number as text.
 */
public class HomediaReviewRating implements Parcelable {

    /**
     * Public and final, so it is read directly without a getter; any numeric use must parse it and
     * handle null.
     */
    @SerializedName("stars")
    public final String stars;

    public HomediaReviewRating(final String stars) {
        this.stars = stars;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stars);
    }

    protected HomediaReviewRating(Parcel in) {
        this.stars = in.readString();
    }

    public static final Parcelable.Creator<HomediaReviewRating> CREATOR = new Parcelable.Creator<HomediaReviewRating>() {
        @Override
        public HomediaReviewRating createFromParcel(Parcel source) {
            return new HomediaReviewRating(source);
        }

        @Override
        public HomediaReviewRating[] newArray(int size) {
            return new HomediaReviewRating[size];
        }
    };
}
