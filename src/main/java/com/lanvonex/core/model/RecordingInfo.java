/*
 * Describes one recorded programme as read by Gson or rebuilt from a Parcel. From its stored
 * strings it derives the times, duration, progress and image URL that the ProgramBaseInfo
 * interface asks for. Dates stay as strings and are parsed through DateFormatter on every call, so
 * nothing derived is cached and repeated calls parse again. The series id and the episode title
 * each back two getters, one of them required by the interface. writeToParcel and the Parcel
 * constructor handle all sixteen fields in one fixed order.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.util.DateFormatter;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Instant;

/**
 * A recording of the playlist (zapi/playlist), as sent by the server or read back from the
 * recordings table. Start, end, position and expiration are ISO date strings.
 */
public class RecordingInfo implements ProgramBaseInfo {

    @SerializedName("id")
    private final long id;

    @SerializedName("cid")
    private final String cid;

    @SerializedName("start")
    private final String start;

    @SerializedName("end")
    private final String end;

    @SerializedName("program_id")
    private final long programId;

    @SerializedName("title")
    private final String title;

    @SerializedName("episode_title")
    private final String episodeTitle;

    @SerializedName("image_url")
    private final String imageUrl;

    @SerializedName("image_url_large")
    private final String imageUrlLarge;

    /**
     * The watched position is a date string, not an offset; getRecordingPositionInMillis turns it
     * into milliseconds from the start.
     */
    @SerializedName("position")
    private final String position;

    @SerializedName("partial")
    private final boolean partial;

    /**
     * Kept as the raw level string, not parsed into QualityLevel.
     */
    @SerializedName("level")
    private final String level;

    @SerializedName("image_token")
    private final String imageToken;

    @SerializedName("tv_series_id")
    private final int tvSeriesId;

    @SerializedName("series_recording_eligible")
    private final boolean seriesRecordingEligible;

    /**
     * Expiration is stored and parceled as its raw date string, and no method here parses it.
     */
    @SerializedName("expiration")
    private final String expiration;

    public RecordingInfo(final long id,
                         final String cid,
                         final String start,
                         final String end,
                         final long programId,
                         final String title,
                         final String episodeTitle,
                         final String imageUrl,
                         final String imageUrlLarge,
                         final String position,
                         final boolean partial,
                         final String level,
                         final String imageToken,
                         final int tvSeriesId,
                         final boolean seriesRecordingEligible,
                         final String expiration) {
        this.id = id;
        this.cid = cid;
        this.start = start;
        this.end = end;
        this.programId = programId;
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.imageUrl = imageUrl;
        this.imageUrlLarge = imageUrlLarge;
        this.position = position;
        this.partial = partial;
        this.level = level;
        this.imageToken = imageToken;
        this.tvSeriesId = tvSeriesId;
        this.seriesRecordingEligible = seriesRecordingEligible;
        this.expiration = expiration;
    }

    public long getId() {
        return id;
    }

    @Override
    public String getCid() {
        return cid;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    @Override
    public long getProgramId() {
        return programId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        // Recordings have no separate subtitle, so the interface's subtitle is the episode title.
        return episodeTitle;
    }

    @Override
    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageUrlLarge() {
        return imageUrlLarge;
    }

    public String getPosition() {
        return position;
    }

    public boolean isPartial() {
        return partial;
    }

    public String getLevel() {
        return level;
    }

    public String getImageToken() {
        return imageToken;
    }

    public int getTvSeriesId() {
        return tvSeriesId;
    }

    @Override
    public int getSeriesId() {
        // The same value as getTvSeriesId, exposed under the interface's name.
        return tvSeriesId;
    }

    @Override
    public boolean isSeriesRecordingEligible() {
        return seriesRecordingEligible;
    }

    public String getExpiration() {
        return expiration;
    }

    @Override
    public DateTime getStartDateTime() {
        return DateFormatter.parseDateTime(start);
    }

    @Override
    public DateTime getEndDateTime() {
        return DateFormatter.parseDateTime(end);
    }

    /**
     * The watched position as a date time, or null when the recording has no position yet.
     */
    public DateTime getPositionDateTime() {
        return DateFormatter.parseDateTime(position);
    }

    /**
     * The watched position as milliseconds from the start of the recording; 0 when there is no
     * position or it lies before the start.
     */
    public long getRecordingPositionInMillis() {
        // Both times are parsed again on each call; the null check returns 0 whenever
        // DateFormatter yields no date for the start or the position.
        final DateTime startDateTime = getStartDateTime();
        final DateTime positionDateTime = getPositionDateTime();
        if (startDateTime == null || positionDateTime == null) {
            return 0;
        }
        // Clamped at zero, so a position before the start reads as 0; e.g. start 20:00 and
        // position 20:15 give 900000, and position 19:58 gives 0.
        return Math.max(0, positionDateTime.getMillis() - startDateTime.getMillis());
    }

    @Override
    public Duration getDuration() {
        // Built from the two parsed instants; e.g. start 20:00 and end 21:30 give 5400000 ms.
        return new Duration(getStartDateTime(), getEndDateTime());
    }

    /**
     * The share of the recording up to the watched position, or up to now when there is no
     * position: 0 before the start, 1 after the end.
     */
    @Override
    public float getProgress() {
        final DateTime startDateTime = getStartDateTime();
        final DateTime endDateTime = getEndDateTime();
        final DateTime positionDateTime = getPositionDateTime();
        // With no watched position the current instant is used, so the result follows wall-clock
        // time through the recording's span.
        final long at = positionDateTime != null ? positionDateTime.getMillis() : Instant.now().getMillis();
        // Checking the edges first keeps the result within 0 to 1 and skips the division when the
        // point lies outside the span.
        if (at <= startDateTime.getMillis()) {
            return 0.f;
        }
        if (at >= endDateTime.getMillis()) {
            return 1.f;
        }
        // E.g. start 20:00, end 21:00 and a point of 20:15 give 900000 / 3600000 = 0.25.
        return (float) (at - startDateTime.getMillis()) / (float) (endDateTime.getMillis() - startDateTime.getMillis());
    }

    @Override
    public String getDetailImageUrl(final String imageBaseUrl, final String size) {
        // The token URL when there is a token, otherwise the image url the server sent.
        if (!StringUtils.isEmpty(imageBaseUrl) && !StringUtils.isEmpty(imageToken)) {
            // E.g. base "b", token "t" and size "480x270" give "b/t/format_480x270.jpg".
            // StringUtils.isEmpty treats null and "" alike, so if either part is missing the
            // method falls back to imageUrl.
            return imageBaseUrl + "/" + imageToken + "/format_" + size + ".jpg";
        }
        return imageUrl;
    }

    @Override
    public String getLogo() {
        // Recordings have no logo field here, so this is null for every instance.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.cid);
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeLong(this.programId);
        dest.writeString(this.title);
        dest.writeString(this.episodeTitle);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageUrlLarge);
        dest.writeString(this.position);
        // Booleans go into the Parcel as one byte, 1 or 0, and the constructor treats any nonzero
        // byte as true.
        dest.writeByte(this.partial ? (byte) 1 : (byte) 0);
        dest.writeString(this.level);
        dest.writeString(this.imageToken);
        dest.writeInt(this.tvSeriesId);
        dest.writeByte(this.seriesRecordingEligible ? (byte) 1 : (byte) 0);
        dest.writeString(this.expiration);
    }

    /**
     * Reads the sixteen fields in exactly the order writeToParcel wrote them; a new field must be
     * added at the same position on both sides.
     */
    protected RecordingInfo(Parcel in) {
        this.id = in.readLong();
        this.cid = in.readString();
        this.start = in.readString();
        this.end = in.readString();
        this.programId = in.readLong();
        this.title = in.readString();
        this.episodeTitle = in.readString();
        this.imageUrl = in.readString();
        this.imageUrlLarge = in.readString();
        this.position = in.readString();
        this.partial = in.readByte() != 0;
        this.level = in.readString();
        this.imageToken = in.readString();
        this.tvSeriesId = in.readInt();
        this.seriesRecordingEligible = in.readByte() != 0;
        this.expiration = in.readString();
    }

    public static final Parcelable.Creator<RecordingInfo> CREATOR = new Parcelable.Creator<RecordingInfo>() {
        @Override
        public RecordingInfo createFromParcel(Parcel source) {
            return new RecordingInfo(source);
        }

        @Override
        public RecordingInfo[] newArray(int size) {
            return new RecordingInfo[size];
        }
    };
}
