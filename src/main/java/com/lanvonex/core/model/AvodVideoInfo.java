/*
 * Adapts an ad-supported video to ProgramBaseInfo by holding only its title, subtitle, logo, image
 * token and duration. Every other program query gets a fixed value: null for getEpisodeTitle,
 * getCid and the start and end times, 0 for the program id, series id and progress, and false for
 * series recording. It is parcelled field by field, with the duration carried as milliseconds.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class AvodVideoInfo implements ProgramBaseInfo {

    private final String title;
    private final String subtitle;
    private final String logo;
    private final String imageToken;
    private final Duration duration;

    public AvodVideoInfo(String title, String subtitle, String logo, String imageToken, Duration duration) {
        this.title = title;
        this.subtitle = subtitle;
        this.logo = logo;
        this.imageToken = imageToken;
        this.duration = duration;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getEpisodeTitle() {
        return null;
    }

    @Override
    public Duration getDuration() {
        return duration;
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
    public String getLogo() {
        return logo;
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
    public int getSeriesId() {
        return 0;
    }

    @Override
    public boolean isSeriesRecordingEligible() {
        return false;
    }

    @Override
    public float getProgress() {
        return 0;
    }

    /**
     * Base "B", token "t" and format id "5" give "B/t/format_5.jpg"; a null or empty base or token
     * gives null.
     */
    @Override
    public String getDetailImageUrl(String baseUrl, String imageFormatId) {
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(imageToken)) {
            return baseUrl + "/" + imageToken + "/format_" + imageFormatId + ".jpg";
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The duration is written as its millisecond count, so it must be non-null here; the Parcel
     * constructor rebuilds it from that count.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.logo);
        dest.writeString(this.imageToken);
        dest.writeLong(this.duration.getMillis());
    }

    /**
     * Reads the strings in write order, then wraps the trailing long back into a Duration.
     */
    protected AvodVideoInfo(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.logo = in.readString();
        this.imageToken = in.readString();
        this.duration = new Duration(in.readLong());
    }

    public static final Parcelable.Creator<AvodVideoInfo> CREATOR = new Parcelable.Creator<AvodVideoInfo>() {
        @Override
        public AvodVideoInfo createFromParcel(Parcel source) {
            return new AvodVideoInfo(source);
        }

        @Override
        public AvodVideoInfo[] newArray(int size) {
            return new AvodVideoInfo[size];
        }
    };
}
