/*
 * Snapshot of a playback position within a show window padded before and after, turning
 * millisecond values into elapsed and remaining time text and seek bar positions. Positions are
 * scaled against the padded total of pre-padding plus duration plus post-padding, and negative
 * positions pin to zero. Instances compare and hash by all seven fields.
 */
package com.lanvonex.core.views;

import java.util.Formatter;
import java.util.Locale;

public final class Progress {
    private final long showStartInMillis;
    private final long showDurationInMillis;
    private final long primaryProgressInMillis;
    private final long secondaryProgressInMillis;
    private final long prePaddingInMillis;
    private final long postPaddingInMillis;
    private final long timeshiftLeftEdgeInMillis;

    /**
     * All values are milliseconds; getElapsedText treats primary progress as counted from the
     * start of the pre-padding.
     */
    public Progress(long showStartInMillis, long showDurationInMillis, long primaryProgressInMillis, long secondaryProgressInMillis, long prePaddingInMillis, long postPaddingInMillis, long timeshiftLeftEdgeInMillis) {
        this.showStartInMillis = showStartInMillis;
        this.showDurationInMillis = showDurationInMillis;
        this.primaryProgressInMillis = primaryProgressInMillis;
        this.secondaryProgressInMillis = secondaryProgressInMillis;
        this.prePaddingInMillis = prePaddingInMillis;
        this.postPaddingInMillis = postPaddingInMillis;
        this.timeshiftLeftEdgeInMillis = timeshiftLeftEdgeInMillis;
    }

    public final long getPrimaryProgressInMillis() {
        return this.primaryProgressInMillis;
    }

    public final String getElapsedText() {
        // Example: pre-padding 120000 and primary 180000 give 60000, one minute into the show; a
        // primary below the pre-padding gives a negative value and a leading minus.
        long elapsedInMillis = this.primaryProgressInMillis - this.prePaddingInMillis;
        return this.formatSignedTime(elapsedInMillis);
    }

    public final String getRemainingText() {
        // The show ends at duration plus pre-padding on the primary scale. Example: duration
        // 3600000, pre-padding 120000 and primary 180000 leave 3540000, 59 minutes; past the end
        // the value turns negative and is marked with a plus.
        long endInMillis = this.showDurationInMillis + this.prePaddingInMillis;
        long remainingInMillis = endInMillis - this.primaryProgressInMillis;
        return this.formatOffsetTime(remainingInMillis);
    }

    public final int getPrimaryPercent() {
        return toPercent(primaryProgressInMillis);
    }

    public final int getSecondaryPercent() {
        return toPercent(secondaryProgressInMillis);
    }

    public final int getTimeshiftLeftPercent() {
        // Subtracts show start and pre-padding from the timeshift left edge before scaling; a
        // result below zero pins to 0.
        return toPercent(timeshiftLeftEdgeInMillis - showStartInMillis - prePaddingInMillis);
    }

    /**
     * Scales to parts per thousand of the padded total, not per hundred. Example: pre-padding
     * 60000, duration 3600000 and post-padding 340000 give a total of 4000000, so 1000000 maps to
     * 250. Negative input returns 0 and there is no upper bound, so positions past the total
     * exceed 1000.
     */
    private final int toPercent(long timeInMillis) {
        if (timeInMillis < 0) {
            return 0;
        }
        long totalDurationInMillis = prePaddingInMillis + showDurationInMillis + postPaddingInMillis;
        return (int) (timeInMillis / ((double) totalDurationInMillis) * 1000);
    }

    private final String formatSignedTime(long timeDiffInMillis) {
        // Rounds to the nearest whole second in float, drops the sign, then splits into hours,
        // minutes and seconds. Example: 3725000 ms gives 3725 s, so 1 h, 2 min, 5 s; the sign
        // comes back as a prefix.
        int totalSecondsDiff = Math.abs(Math.round((float) timeDiffInMillis / 1000.0F));
        int secondsDiff = totalSecondsDiff % 60;
        int minutesDiff = totalSecondsDiff / 60 % 60;
        int hoursDiff = totalSecondsDiff / 3600;
        String diffPrefix;
        if (timeDiffInMillis >= 0L) {
            diffPrefix = "";
        } else {
            diffPrefix = "-";
        }

        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);
        // Hours are passed to the formatter only when at least one whole hour is present;
        // otherwise only minutes and seconds are.
        return hoursDiff > 0 ?
                diffPrefix + formatter.format("", hoursDiff, minutesDiff, secondsDiff).toString() :
                diffPrefix + formatter.format("", minutesDiff, secondsDiff).toString();
    }

    private final String formatOffsetTime(long timeOffsetInMillis) {
        // Same split as formatSignedTime; only the prefix for negative values differs.
        int totalSecondsOffset = Math.abs(Math.round((float) timeOffsetInMillis / 1000.0F));
        int secondsOffset = totalSecondsOffset % 60;
        int minutesOffset = totalSecondsOffset / 60 % 60;
        int hoursOffset = totalSecondsOffset / 3600;
        String offsetSign;
        if (timeOffsetInMillis >= 0L) {
            offsetSign = "";
        } else {
            offsetSign = "+";
        }

        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        formatBuilder.setLength(0);
        return hoursOffset > 0 ?
                offsetSign + formatter.format("", hoursOffset, minutesOffset, secondsOffset).toString() :
                offsetSign + formatter.format("", minutesOffset, secondsOffset).toString();
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Progress) {
                Progress that = (Progress) other;
                if (this.showStartInMillis == that.showStartInMillis && this.showDurationInMillis == that.showDurationInMillis
                        && this.primaryProgressInMillis == that.primaryProgressInMillis && this.secondaryProgressInMillis == that.secondaryProgressInMillis
                        && this.prePaddingInMillis == that.prePaddingInMillis
                        && this.postPaddingInMillis == that.postPaddingInMillis && this.timeshiftLeftEdgeInMillis == that.timeshiftLeftEdgeInMillis) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        long value = this.showStartInMillis;
        int showStartHash = (int) (value ^ value >>> 32);
        value = this.showDurationInMillis;
        int showDurationHash = (int) (value ^ value >>> 32);
        value = this.primaryProgressInMillis;
        int primaryHash = (int) (value ^ value >>> 32);
        value = this.secondaryProgressInMillis;
        int secondaryHash = (int) (value ^ value >>> 32);
        value = this.prePaddingInMillis;
        int prePaddingHash = (int) (value ^ value >>> 32);
        value = this.postPaddingInMillis;
        int postPaddingHash = (int) (value ^ value >>> 32);
        value = this.timeshiftLeftEdgeInMillis;
        // Each long is folded to int by XOR of its high and low halves, then combined in field
        // order with multiplier 31, covering the same fields equals compares.
        return (postPaddingHash + (prePaddingHash + (secondaryHash + (primaryHash + (showDurationHash + showStartHash * 31) * 31) * 31) * 31) * 31) * 31 + (int) (value ^ value >>> 32);
    }

    public String toString() {
        return "Progress(showStartInMillis=" + this.showStartInMillis + ", showDurationInMillis=" + this.showDurationInMillis
                + ", primaryProgressInMillis=" + this.primaryProgressInMillis
                + ", secondaryProgressInMillis=" + this.secondaryProgressInMillis + ", prePaddingInMillis=" + this.prePaddingInMillis
                + ", postPaddingInMillis=" + this.postPaddingInMillis
                + ", timeshiftLeftEdgeInMillis=" + this.timeshiftLeftEdgeInMillis + ")";
    }
}
