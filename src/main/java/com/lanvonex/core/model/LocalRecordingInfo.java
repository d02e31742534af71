/*
 * Holds one recording's ids, cid, title, status and times as read from JSON, and passes them
 * between Android components as a Parcelable. The @SerializedName annotations give Gson the
 * snake_case keys, and the other fields use their own names. Start and end stay as text and are
 * parsed through DateFormatter each time a DateTime is requested.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.util.DateFormatter;

import org.joda.time.DateTime;

/**
 * Represents a local recording data item.
 */
public class LocalRecordingInfo implements Parcelable {

    @SuppressWarnings("unused")
    @SerializedName("recording_id")
    private final long recordingId;

    private final String cid;
    private final String start;
    private final String end;

    @SuppressWarnings("unused")
    @SerializedName("program_id")
    private final long programId;

    private final String title;

    @SerializedName("status_code")
    private final int statusCode;

    @SerializedName("completed_at")
    private final String completedAt;

    /**
     * Parses on every call with no cached result; how null or malformed text is handled depends on
     * DateFormatter.
     */
    public DateTime getStartDateTime() {
        return DateFormatter.parseDateTime(start);
    }

    public DateTime getEndDateTime() {
        return DateFormatter.parseDateTime(end);
    }

    public long getRecordingId() {
        return recordingId;
    }

    public String getCid() {
        return cid;
    }

    public long getProgramId() {
        return programId;
    }

    public String getTitle() {
        return title;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getCompletedAt() {
        return completedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in a fixed order that the Parcel constructor reads back field by field. Adding or
     * reordering a field needs the same change in both places, or values shift into the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.recordingId);
        dest.writeString(this.cid);
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeLong(this.programId);
        dest.writeString(this.title);
        dest.writeInt(this.statusCode);
        dest.writeString(this.completedAt);
    }

    /**
     * Reached through CREATOR and expects a Parcel written by writeToParcel.
     */
    protected LocalRecordingInfo(Parcel in) {
        this.recordingId = in.readLong();
        this.cid = in.readString();
        this.start = in.readString();
        this.end = in.readString();
        this.programId = in.readLong();
        this.title = in.readString();
        this.statusCode = in.readInt();
        this.completedAt = in.readString();
    }

    public static final Parcelable.Creator<LocalRecordingInfo> CREATOR = new Parcelable.Creator<LocalRecordingInfo>() {
        @Override
        public LocalRecordingInfo createFromParcel(Parcel source) {
            return new LocalRecordingInfo(source);
        }

        @Override
        public LocalRecordingInfo[] newArray(int size) {
            return new LocalRecordingInfo[size];
        }
    };
}
