package com.lanvonex.core.model;

import android.os.Parcelable;

import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * The simple information about the program.
 */
public interface ProgramBaseInfo extends Parcelable {

    /**
     * Gets id of the program.
     *
     * @return id of the program
     */
    long getProgramId();

    /**
     * Gets the title of the program.
     *
     * @return the title of the program
     */
    String getTitle();

    /**
     * Gets the subtitle of the program.
     *
     * @return the subtitle of the program
     */
    String getSubtitle();

    /**
     * Gets the episode title of the program.
     *
     * @return the episode title of the program
     */
    String getEpisodeTitle();

    /**
     * In ProgramInfo this returns 0 or 1 in two early cases and otherwise the ratio of one span to
     * the start-to-end span.
     */
    float getProgress();

    /**
     * Gets the detailed image url for the program.
     *
     * @param imageBaseUrl base url of the image
     * @param size         dimensions of the image
     * @return the detail image url for the program
     */
    String getDetailImageUrl(String imageBaseUrl, String size);

    /**
     * Gets the logo of the program.
     *
     * @return the logo of the program
     */
    String getLogo();

    /**
     * Gets the cid of the program.
     *
     * @return the cid of the program
     */
    String getCid();

    /**
     * Gets the duration of the program.
     *
     * @return the duration of the program
     */
    Duration getDuration();

    /**
     * Gets the end date and time of the program.
     *
     * @return the end date and time of the program
     */
    DateTime getEndDateTime();

    /**
     * Gets the start date and time of the program.
     *
     * @return the start date and time of the program
     */
    DateTime getStartDateTime();

    /**
     * ProgramInfo reads this flag from the JSON key ser_e.
     */
    boolean isSeriesRecordingEligible();

    /**
     * ProgramInfo reads this id from the JSON key ts_id and parcels it as an int.
     */
    int getSeriesId();
}
