/*
 * Describes one program, either decoded by Gson from compact JSON keys such as "t" for title and
 * "s" for start, or built from plain values with lists given as JSON text, and moves it between
 * Android components as a Parcelable. Times are kept as epoch seconds and mirrored in transient
 * Joda DateTime fields, which the constructors and setters fill and the getters rebuild when they
 * are missing. Categories and genres live either in real lists or as JSON text in the *Json
 * fields; the getters parse that text into the lists on demand. Credits stay raw JSON until
 * getCredits parses them.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lanvonex.core.service.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Instant;

public class ProgramInfo implements ProgramBaseInfo, Comparable<ProgramInfo> {

    /**
     * Gson instance from GsonProvider, shared by getCategoryList and getGenresList.
     */
    public static final Gson gson = GsonProvider.getGson();
    /**
     * Type token for List<String>. Gson needs it because the element type is erased at runtime,
     * and a plain List.class would lose it.
     */
    public static final Type listType = new TypeToken<List<String>>() {
    }.getType();

    @SerializedName("id")
    private final long id;
    @SerializedName("t")
    private final String title;
    @SerializedName("et")
    private final String episodeTitle;
    /**
     * Start in epoch seconds; createDateTime multiplies it by 1000 for Joda.
     */
    @SerializedName("s")
    private long startInSeconds;
    @SerializedName("e")
    private long endInSeconds;
    @SerializedName("i_t")
    private final String imageToken;
    @SerializedName("cid")
    private final String cid;
    @SerializedName("d")
    private final String description;
    @SerializedName("bo")
    private final boolean blackout;
    /**
     * Filled either by Gson from the "c" array or from categoryListJson on demand; getCategoryList
     * parses only while this list is empty.
     */
    @SerializedName("c")
    private final List<String> categoryList = new ArrayList<>();
    /**
     * JSON text of the categories, as given to the public constructor and carried through the
     * Parcel.
     */
    private final String categoryListJson;
    @SerializedName("sr_u")
    private long selectiveRecallUntil = -1;

    @SerializedName("year")
    private final int productionYear;

    @SuppressWarnings("UnusedDeclaration")
    @SerializedName("country")
    private final String productionCountryCode;

    /**
     * Holds the credits as a JSON string in its json field, which is all that getCredits and
     * getCreditsJsonString read.
     */
    @SerializedName("cr")
    private final CreditsInfoJson credits;

    @SerializedName("g")
    private final List<String> genresList = new ArrayList<>();
    /**
     * JSON text of the genres, taken from the constructor's genresList argument and parsed by
     * getGenresList.
     */
    private final String genresListJson;
    @SuppressWarnings("UnusedDeclaration")
    @SerializedName("ts_id")
    private final int seriesId;
    @SuppressWarnings("UnusedDeclaration")
    @SerializedName("ser_e")
    private final boolean isSeriesRecordingEligible;
    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("r_e")
    private final boolean recordingEligible;
    @SerializedName("yp_r")
    private final String fsk;
    @SuppressWarnings("UnusedDeclaration")
    @SerializedName("e_no")
    private final int episode;
    @SuppressWarnings("UnusedDeclaration")
    @SerializedName("s_no")
    private final int season;

    public static final Parcelable.Creator<ProgramInfo> CREATOR = new Parcelable.Creator<ProgramInfo>() {
        @Override
        public ProgramInfo createFromParcel(Parcel in) {
            return new ProgramInfo(in);
        }

        @Override
        public ProgramInfo[] newArray(int size) {
            return new ProgramInfo[size];
        }
    };

    /**
     * Cached DateTime views of start and end. They are not written to the Parcel; the
     * constructors, the setters and the getters rebuild them from the seconds fields.
     */
    private transient
    DateTime startDateTime;
    private transient
    DateTime endDateTime;

    /**
     * Builds a program from plain values. categoryListJson and the genresList argument are JSON
     * text kept in the *Json fields and are not parsed here. Both DateTime caches are filled at
     * once from the seconds.
     */
    public ProgramInfo(final long id,
                       final String title,
                       final String episodeTitle,
                       final long startInSeconds,
                       final long endInSeconds,
                       final String cid,
                       final String categoryListJson,
                       final boolean blackout,
                       final String description,
                       final String imageToken,
                       final long selectiveRecallUntil,
                       final int productionYear,
                       final String productionCountryCode,
                       final CreditsInfoJson credits,
                       final String genresList,
                       final int seriesId,
                       final boolean isSeriesRecordingEligible,
                       final boolean recordingEligible,
                       final String fsk,
                       final int episodeNo,
                       final int seasonNo) {
        this.id = id;
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.startInSeconds = startInSeconds;
        startDateTime = createDateTime(startInSeconds);
        this.endInSeconds = endInSeconds;
        endDateTime = createDateTime(endInSeconds);
        this.cid = cid;
        this.categoryListJson = categoryListJson;
        this.blackout = blackout;
        this.description = description;
        this.imageToken = imageToken;
        this.selectiveRecallUntil = selectiveRecallUntil;
        this.productionYear = productionYear;
        this.productionCountryCode = productionCountryCode;
        this.credits = credits;
        this.genresListJson = genresList;
        this.seriesId = seriesId;
        this.isSeriesRecordingEligible = isSeriesRecordingEligible;
        this.recordingEligible = recordingEligible;
        this.fsk = fsk;
        this.episode = episodeNo;
        this.season = seasonNo;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change on one side
     * alone misaligns every later field. The DateTime caches are rebuilt from the seconds just
     * read.
     */
    protected ProgramInfo(Parcel in) {
        id = in.readLong();
        title = in.readString();
        episodeTitle = in.readString();
        startInSeconds = in.readLong();
        startDateTime = createDateTime(startInSeconds);
        endInSeconds = in.readLong();
        endDateTime = createDateTime(endInSeconds);
        imageToken = in.readString();
        cid = in.readString();
        description = in.readString();
        blackout = in.readByte() != 0;
        // Both the parsed list and its JSON text are restored, so getCategoryList does not parse
        // again when the list is non-empty.
        categoryList.addAll(in.createStringArrayList());
        categoryListJson = in.readString();
        selectiveRecallUntil = in.readLong();
        productionYear = in.readInt();
        productionCountryCode = in.readString();
        genresList.addAll(in.createStringArrayList());
        genresListJson = in.readString();
        // The class loader of CreditsInfoJson lets the framework find that type's Creator.
        credits = in.readParcelable(CreditsInfoJson.class.getClassLoader());
        seriesId = in.readInt();
        isSeriesRecordingEligible = in.readByte() != 0;
        recordingEligible = in.readByte() != 0;
        fsk = in.readString();
        episode = in.readInt();
        season = in.readInt();
    }

    /**
     * Orders programs by start time in epoch seconds, earliest first, using explicit -1/0/1
     * comparisons rather than subtracting the longs.
     */
    @Override
    public int compareTo(ProgramInfo program) {
        final long timeInMillis = getStartInSeconds();
        final long comparedTimeInMillis = program.getStartInSeconds();
        return timeInMillis < comparedTimeInMillis ? -1 : timeInMillis == comparedTimeInMillis ? 0 : 1;
    }

    @Override
    public long getProgramId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns the episode title, the same value that getEpisodeTitle returns.
     */
    @Override
    public String getSubtitle() {
        return episodeTitle;
    }

    @Override
    public String getEpisodeTitle() {
        return episodeTitle;
    }

    @Deprecated
    public long getStartInSeconds() {
        return startInSeconds;
    }

    @Deprecated
    public long getEndInSeconds() {
        return endInSeconds;
    }

    /**
     * With base "img", token "abc" and size "640x480" this returns "img/abc/format_640x480.jpg".
     * Without a base or a token it returns null rather than a fallback URL.
     */
    @Override
    public String getDetailImageUrl(final String imageBaseUrl, final String size) {
        if (!StringUtils.isEmpty(imageBaseUrl) && !StringUtils.isEmpty(imageToken)) {
            return imageBaseUrl + "/" + imageToken + "/format_" + size + ".jpg";
        }

        return null;
    }

    /**
     * Uses the same URL scheme as getDetailImageUrl, with the size fixed at 320x240.
     */
    public String getThumbnailImageUrl(final String imageBaseUrl) {
        if (!StringUtils.isEmpty(imageBaseUrl) && !StringUtils.isEmpty(imageToken)) {
            return imageBaseUrl + "/" + imageToken + "/format_320x240.jpg";
        }

        return null;
    }

    public String getImageToken() {
        return imageToken;
    }

    public String getCid() {
        return cid;
    }

    /**
     * Parses categoryListJson on the first call that finds the list empty and appends the result
     * to the field, so later calls return the same list object. If the JSON holds an empty array,
     * or Gson returns null, the list stays empty and the text is parsed again on the next call.
     */
    public List<String> getCategoryList() {
        if (categoryList.isEmpty() && !StringUtils.isEmpty(categoryListJson)) {
            final List<String> list = gson.fromJson(categoryListJson, listType);
            if (list != null) {
                categoryList.addAll(list);
            }
        }
        return categoryList;
    }

    /**
     * Does the same on-demand parse as getCategoryList, for genresListJson into genresList.
     */
    public List<String> getGenresList() {
        if (genresList.isEmpty() && !StringUtils.isEmpty(genresListJson)) {
            final List<String> list = gson.fromJson(genresListJson, listType);
            if (list != null) {
                genresList.addAll(list);
            }
        }
        return genresList;
    }

    public boolean isBlackout() {
        return blackout;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * This type carries no logo, so its ProgramBaseInfo method always returns null.
     */
    public
    String getLogo() {
        return null;
    }

    @Deprecated
    public long getSelectiveRecallUntilInSeconds() {
        return selectiveRecallUntil;
    }

    /**
     * Converts the stored seconds without checking for the -1 default, which becomes -1000 ms, one
     * second before the epoch.
     */
    public DateTime getSelectiveRecallUntilDateTime() {
        return createDateTime(selectiveRecallUntil);
    }

    public int getProductionYear() {
        return productionYear;
    }

    public String getProductionCountryCode() {
        return productionCountryCode;
    }

    /**
     * Parses credits.json into a new CreditsInfo on each call, and returns null when there is no
     * credits object or its JSON is empty.
     */
    public CreditsInfo getCredits() {
        if (credits != null && !StringUtils.isEmpty(credits.json)) {
            return GsonProvider.getGson().fromJson(credits.json, CreditsInfo.class);
        }
        return null;
    }

    /**
     * Gets the raw credits data JSON string.
     *
     * @return the credits JSON string
     */
    public String getCreditsJsonString() {
        if (credits != null && !StringUtils.isEmpty(credits.json)) {
            return credits.json;
        }
        return null;
    }

    @Override
    public boolean isSeriesRecordingEligible() {
        return isSeriesRecordingEligible;
    }

    @Override
    public int getSeriesId() {
        return seriesId;
    }

    public String getFsk() {
        return fsk;
    }

    /**
     * Updates the seconds and the cached DateTime together, so getStartDateTime returns the new
     * value.
     */
    public void setStart(final long start) {
        startInSeconds = start;
        startDateTime = createDateTime(start);
    }

    public void setEnd(final long end) {
        endInSeconds = end;
        endDateTime = createDateTime(end);
    }

    /**
     * Unlike setStart and setEnd there is no cache to refresh here, because
     * getSelectiveRecallUntilDateTime converts on every call.
     */
    public void setSelectiveRecallUntil(final long until) {
        selectiveRecallUntil = until;
    }

    /**
     * Rebuilds the cache only for non-negative seconds. With a negative start and no cache, it
     * returns null.
     */
    @Override
    public DateTime getStartDateTime() {
        if (startDateTime == null && startInSeconds >= 0) startDateTime = createDateTime(startInSeconds);
        return startDateTime;
    }

    @Override
    public DateTime getEndDateTime() {
        if (endDateTime == null && endInSeconds >= 0) endDateTime = createDateTime(endInSeconds);
        return endDateTime;
    }

    /**
     * Converts epoch seconds to milliseconds in the default time zone, e.g. 60 seconds gives 60000
     * ms.
     */
    private DateTime createDateTime(final long seconds) {
        return new DateTime(seconds * 1000L);
    }

    /**
     * Returns the elapsed share of the program, from 0 to 1: 0 before the start, 1 after the end,
     * and otherwise elapsed time over total length. For a 10:00 to 11:00 program at 10:15, this
     * gives 15 min / 60 min = 0.25.
     */
    @Override
    public float getProgress() {
        final DateTime startDateTime = getStartDateTime();
        if (startDateTime.isAfterNow()) {
            return 0.f;
        }
        final DateTime endDateTime = getEndDateTime();
        if (endDateTime.isBeforeNow()) {
            return 1.f;
        }
        final long interval = new Duration(startDateTime, Instant.now()).getMillis();
        final long duration = new Duration(startDateTime, endDateTime).getMillis();
        return (float) interval / (float) (duration);
    }

    public int getSeason() {
        return season;
    }

    public int getEpisode() {
        return episode;
    }

    public boolean isRecordingEligible() {
        return recordingEligible;
    }

    /**
     * Computed afresh on each call from getStartDateTime and getEndDateTime.
     */
    @Override
    public Duration getDuration() {
        return new Duration(getStartDateTime(), getEndDateTime());
    }

    public long getId() {
        return id;
    }

    public String getCategoryListJson() {
        return categoryListJson;
    }

    public long getSelectiveRecallUntil() {
        return selectiveRecallUntil;
    }

    public String getGenresListJson() {
        return genresListJson;
    }

    public static Type getListType() {
        return listType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. The DateTime caches are
     * left out and rebuilt from the seconds on read, while both lists and their JSON text are
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(episodeTitle);
        dest.writeLong(startInSeconds);
        dest.writeLong(endInSeconds);
        dest.writeString(imageToken);
        dest.writeString(cid);
        dest.writeString(description);
        dest.writeByte((byte) (blackout ? 1 : 0));
        dest.writeStringList(categoryList);
        dest.writeString(categoryListJson);
        dest.writeLong(selectiveRecallUntil);
        dest.writeInt(productionYear);
        dest.writeString(productionCountryCode);
        dest.writeStringList(genresList);
        dest.writeString(genresListJson);
        dest.writeParcelable(credits, flags);
        dest.writeInt(seriesId);
        dest.writeByte((byte) (isSeriesRecordingEligible ? 1 : 0));
        dest.writeByte((byte) (recordingEligible ? 1 : 0));
        dest.writeString(fsk);
        dest.writeInt(episode);
        dest.writeInt(season);
    }

    /**
     * Lists every field, including the cached DateTimes, which print as null if they have not been
     * built.
     */
    @Override
    public String toString() {
        return "ProgramInfo{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", episodeTitle='" + episodeTitle + '\'' +
                ", startInSeconds=" + startInSeconds +
                ", endInSeconds=" + endInSeconds +
                ", imageToken='" + imageToken + '\'' +
                ", cid='" + cid + '\'' +
                ", description='" + description + '\'' +
                ", blackout=" + blackout +
                ", categoryList=" + categoryList +
                ", categoryListJson='" + categoryListJson + '\'' +
                ", selectiveRecallUntil=" + selectiveRecallUntil +
                ", productionYear=" + productionYear +
                ", productionCountryCode='" + productionCountryCode + '\'' +
                ", genresList=" + genresList +
                ", genresListJson='" + genresListJson + '\'' +
                ", credits=" + credits +
                ", seriesId=" + seriesId +
                ", isSeriesRecordingEligible=" + isSeriesRecordingEligible +
                ", recordingEligible=" + recordingEligible +
                ", fsk='" + fsk + '\'' +
                ", episode=" + episode +
                ", season=" + season +
                ", startDateTime=" + startDateTime +
                ", endDateTime=" + endDateTime +
                '}';
    }
}
