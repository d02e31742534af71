/*
 * An immutable Room entity for one programme-guide entry: every field is final, set once by the
 * 23-argument constructor, and the getters only return it. EpgDao_Impl binds these getters into
 * its INSERT and UPDATE statements. It rebuilds instances from cursor rows through the same
 * constructor, so field order, constructor order and column order have to move together.
 */
package com.lanvonex.core.epg;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import org.joda.time.Instant;

/**
 * One show of the programme guide as stored in the {@code epg} table. The row id is
 * "programId:cid", so the same show on two channels is two rows. Category and genre lists are
 * kept as JSON strings; start and end are stored as epoch milliseconds by InstantConverter.
 */
@Entity(tableName = "epg")
public class Epg {

    /**
     * The only primary key. A second insert with an equal _id replaces the stored row, and the
     * DAO's update and delete match rows by this value alone.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "_id")
    private final String id;

    /**
     * Paired with cid in findShow. Because only _id is the key, the table itself does not stop two
     * rows from sharing both values.
     */
    @ColumnInfo(name = "show_id")
    private final long showId;

    @ColumnInfo(name = "title")
    private final String title;

    @ColumnInfo(name = "episode_title")
    private final String episodeTitle;

    /**
     * findShow compares this column with ==, so that lookup can reach a row only when its cid is
     * non-null.
     */
    @NonNull
    @ColumnInfo(name = "cid")
    private final String cid;

    @NonNull
    @ColumnInfo(name = "category_list")
    private final String categoryList;

    /**
     * The DAO's window query and its cutoff delete both filter on the stored forms of start and
     * end. The constructor does not check that start comes before end.
     */
    @NonNull
    @ColumnInfo(name = "start")
    private final Instant start;

    @NonNull
    @ColumnInfo(name = "end")
    private final Instant end;

    @ColumnInfo(name = "description")
    private final String description;

    @ColumnInfo(name = "year")
    private final int year;

    @ColumnInfo(name = "country")
    private final String country;

    @ColumnInfo(name = "credits")
    private final String credits;

    /**
     * Like the other primitive fields, this can never be null, so its column always gets a value
     * on insert.
     */
    @ColumnInfo(name = "isBlackout")
    private final boolean blackout;

    @ColumnInfo(name = "i_t")
    private final String imageToken;

    @ColumnInfo(name = "sr_u")
    private final long selectiveRecallUntil;

    @NonNull
    @ColumnInfo(name = "genres_list")
    private final String genresList;

    @ColumnInfo(name = "ser_e")
    private final boolean seriesRecordingEligible;

    @ColumnInfo(name = "r_e")
    private final boolean recordingEligible;

    @ColumnInfo(name = "ts_id")
    private final int seriesId;

    @ColumnInfo(name = "hasDetails")
    private final boolean details;

    @ColumnInfo(name = "yp_r")
    private final String youthProtectionRating;

    @ColumnInfo(name = "e_no")
    private final int episodeNumber;

    @ColumnInfo(name = "s_no")
    private final int seasonNumber;

    /**
     * Arguments in table-column order.
     */
    public Epg(@NonNull String id, long showId, String title, String episodeTitle, @NonNull String cid,
               @NonNull String categoryList, @NonNull Instant start, @NonNull Instant end, String description,
               int year, String country, String credits, boolean blackout, String imageToken,
               long selectiveRecallUntil, @NonNull String genresList, boolean seriesRecordingEligible,
               boolean recordingEligible, int seriesId, boolean details, String youthProtectionRating,
               int episodeNumber, int seasonNumber) {
        // Assigns each argument as given, with no copying and no checks. The @NonNull marks on the
        // six parameters are not enforced here, so callers must pass non-null values for them.
        this.id = id;
        this.showId = showId;
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.cid = cid;
        this.categoryList = categoryList;
        this.start = start;
        this.end = end;
        this.description = description;
        this.year = year;
        this.country = country;
        this.credits = credits;
        this.blackout = blackout;
        this.imageToken = imageToken;
        this.selectiveRecallUntil = selectiveRecallUntil;
        this.genresList = genresList;
        this.seriesRecordingEligible = seriesRecordingEligible;
        this.recordingEligible = recordingEligible;
        this.seriesId = seriesId;
        this.details = details;
        this.youthProtectionRating = youthProtectionRating;
        this.episodeNumber = episodeNumber;
        this.seasonNumber = seasonNumber;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public long getShowId() {
        return showId;
    }

    public String getTitle() {
        return title;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    @NonNull
    public String getCid() {
        return cid;
    }

    /** The categories as a JSON list. */
    @NonNull
    public String getCategoryList() {
        return categoryList;
    }

    /**
     * Returns the same Instant reference the constructor received. A joda-time Instant is
     * immutable, so callers cannot change the stored time through it.
     */
    @NonNull
    public Instant getStart() {
        return start;
    }

    @NonNull
    public Instant getEnd() {
        return end;
    }

    public String getDescription() {
        return description;
    }

    public int getYear() {
        return year;
    }

    public String getCountry() {
        return country;
    }

    /** The credits as a JSON string. */
    public String getCredits() {
        return credits;
    }

    public boolean isBlackout() {
        return blackout;
    }

    public String getImageToken() {
        return imageToken;
    }

    public long getSelectiveRecallUntil() {
        return selectiveRecallUntil;
    }

    /** The genres as a JSON list. */
    @NonNull
    public String getGenresList() {
        return genresList;
    }

    public boolean isSeriesRecordingEligible() {
        return seriesRecordingEligible;
    }

    public boolean isRecordingEligible() {
        return recordingEligible;
    }

    public int getSeriesId() {
        return seriesId;
    }

    /** True when the full show details were stored, not just the list entry. */
    public boolean hasDetails() {
        return details;
    }

    public String getYouthProtectionRating() {
        return youthProtectionRating;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }
}
