/*
 * Adapts a rented TVOD film to the ProgramBaseInfo contract using only a title. Every other getter
 * returns null, zero, false or an empty duration, and parceling carries just the title, so
 * writeToParcel and the Parcel constructor must stay in step on that one value.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Implementation of ProgramBaseInfo for a TVOD film rental. Only the title is set, all other properties are empty.
 */
public class TvodFilmRentalInfo implements ProgramBaseInfo {

    /**
     * This is the sole state. It may be null, since nothing checks it and the parcel round trip
     * keeps a null.
     */
    private final String title;

    public TvodFilmRentalInfo(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public DateTime getStartDateTime() {
        return null;
    }

    @Override
    public DateTime getEndDateTime() {
        return null;
    }

    @Override
    public long getProgramId() {
        return 0;
    }

    @Override
    public String getCid() {
        return null;
    }

    @Override
    public int getSeriesId() {
        return 0;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getEpisodeTitle() {
        return null;
    }

    @Override
    public float getProgress() {
        return 0;
    }

    /**
     * Returns a fresh zero-length Duration rather than null, so callers can read its length
     * without a null check.
     */
    @Override
    public Duration getDuration() {
        return new Duration(0);
    }

    @Override
    public boolean isSeriesRecordingEligible() {
        return false;
    }

    @Override
    public String getDetailImageUrl(String size, String type) {
        return null;
    }

    @Override
    public String getLogo() {
        return null;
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
     * Reads back the one string that writeToParcel wrote. CREATOR uses it to rebuild instances.
     */
    protected TvodFilmRentalInfo(Parcel in) {
        this.title = in.readString();
    }

    public static final Parcelable.Creator<TvodFilmRentalInfo> CREATOR = new Parcelable.Creator<TvodFilmRentalInfo>() {
        @Override
        public TvodFilmRentalInfo createFromParcel(Parcel source) {
            return new TvodFilmRentalInfo(source);
        }

        @Override
        public TvodFilmRentalInfo[] newArray(int size) {
            return new TvodFilmRentalInfo[size];
        }
    };
}
