/*
 * Deprecated program record whose start and end times arrive as text and are parsed on demand with
 * one shared format from DateUtils.createIsoFormat. Instances sort by their parsed start time and
 * build an image URL from a token when one is present. They also convert start and end to epoch
 * milliseconds, logging the error and returning -1 when parsing fails.
 */
package com.lanvonex.core.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.DateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Deprecated
public class ProgramDetails implements Serializable, Comparable<ProgramDetails> {
    private static final String TAG = ProgramDetails.class.getSimpleName();
    /**
     * This one static instance does the parsing for compareTo and both time getters, across every
     * ProgramDetails object.
     */
    private static SimpleDateFormat serverDateFormat = DateUtils.createIsoFormat();

    @SerializedName("id")
    public final long id;
    @SerializedName("title")
    public final String title;
    @SerializedName("episode_title")
    public final String episodeTitle;
    @SerializedName("start")
    public String start;
    @SerializedName("end")
    public String end;
    @SerializedName("channel_title")
    public final String channelTitle;
    @SerializedName("cid")
    public final String cid;
    @SerializedName("image_url")
    public final String imageUrl;
    @SuppressWarnings("OmittedInJavadoc")
    @SerializedName("categories")
    public final List<String> categoryList;
    /**
     * This is kept as text like start and end, and nothing in this class parses it.
     */
    @SerializedName("selective_recall_until")
    public final String selectiveRecalUntil;
    @SerializedName("image_token")
    public final String imageToken;

    public ProgramDetails(final long id,
                          final String title,
                          final String episodeTitle,
                          final String start,
                          final String end,
                          final String cid,
                          final String channelTitle,
                          final String imageUrl,
                          final List<String> categoryList,
                          final String selectiveRecalUntil,
                          final String imageToken) {
        this.id = id;
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.start = start;
        this.end = end;
        this.channelTitle = channelTitle;
        this.cid = cid;
        this.imageUrl = imageUrl;
        // A null category list is replaced with an empty ArrayList, so objects built through this
        // constructor never hold null here.
        this.categoryList = (categoryList == null) ? new ArrayList<>() : categoryList;
        this.selectiveRecalUntil = selectiveRecalUntil;
        this.imageToken = imageToken;
    }

    /**
     * Orders programs by start instant, earliest first. The result comes from explicit -1/0/1
     * comparisons rather than from subtracting the two longs, which could overflow when cast to
     * int.
     */
    @Override
    public int compareTo(final ProgramDetails pd) {
        final Calendar cal = Calendar.getInstance();
        final Calendar comparedCal = Calendar.getInstance();
        // Each value stays 0 if its own start is empty or fails to parse, so such items sort as
        // the epoch.
        long timeInMillis = 0, comparedTimeInMillis = 0;
        try {
            if (!TextUtils.isEmpty(start)) {
                cal.setTime(serverDateFormat.parse(start));
                timeInMillis = cal.getTimeInMillis();
            }
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(pd.start)) {
                comparedCal.setTime(serverDateFormat.parse(pd.start));
                comparedTimeInMillis = comparedCal.getTimeInMillis();
            }
        } catch (final ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis < comparedTimeInMillis ? -1 : timeInMillis == comparedTimeInMillis ? 0 : 1;
    }

    /**
     * With base "img", token "abc" and size "640x480" this returns "img/abc/format_640x480.jpg".
     * If either the base or the token is null or empty, it falls back to the stored imageUrl,
     * which may itself be null.
     */
    public String getDetailImageUrl(final String imageBaseUrl, final String size) {
        if (!TextUtils.isEmpty(imageBaseUrl) && !TextUtils.isEmpty(imageToken)) {
            return imageBaseUrl + "/" + imageToken + "/format_" + size + ".jpg";
        }
        return imageUrl;
    }

    /**
     * Returns the start as epoch milliseconds, or -1 when the text cannot be parsed. This sets a
     * failure apart from the 0 that compareTo puts in place of an unparsed start.
     */
    public long getStartTimeInMillis() {
        try {
            final Calendar cal = Calendar.getInstance();
            cal.setTime(serverDateFormat.parse(start));
            return cal.getTimeInMillis();
        } catch (final ParseException e) {
            AppLog.logError(TAG, "", e);
            return -1;
        }
    }

    /**
     * Parses end the same way as getStartTimeInMillis parses start, returning -1 on failure.
     */
    public long getEndTimeInMillis() {
        try {
            final Calendar cal = Calendar.getInstance();
            cal.setTime(serverDateFormat.parse(end));
            return cal.getTimeInMillis();
        } catch (final ParseException e) {
            AppLog.logError(TAG, "", e);
            return -1;
        }
    }
}
