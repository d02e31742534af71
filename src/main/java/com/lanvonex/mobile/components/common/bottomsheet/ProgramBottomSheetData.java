/*
 * Immutable value that holds what the program bottom sheet shows: the titles, the channel logo,
 * whether the info row is visible, and a tracking label that is passed back with each selected
 * action. equals, hashCode and toString cover all five fields in declaration order. Comparison is
 * null-safe for the nullable ones, so two instances with the same values behave alike as map keys
 * or in sets.
 */
package com.lanvonex.mobile.components.common.bottomsheet;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramBottomSheetData {
    private final String title;
    private final String episodeTitle;
    private final Uri channelLogo;
    private final boolean infoVisibility;
    private final String trackingReferenceLabel;

    public ProgramBottomSheetData(String title, String episodeTitle, Uri channelLogo, boolean infoVisibility, String trackingReferenceLabel) {
        // Only trackingReferenceLabel goes through the null check. The other fields are stored as given,
        // nulls included.
        Intrinsics.checkParameterIsNotNull(trackingReferenceLabel, "trackingReferenceLabel");
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.channelLogo = channelLogo;
        this.infoVisibility = infoVisibility;
        this.trackingReferenceLabel = trackingReferenceLabel;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getEpisodeTitle() {
        return this.episodeTitle;
    }

    public final Uri getChannelLogo() {
        return this.channelLogo;
    }

    public final boolean isInfoVisible() {
        return this.infoVisibility;
    }

    public final String getTrackingReferenceLabel() {
        return this.trackingReferenceLabel;
    }

    /**
     * Returns true at once for the same reference. Otherwise the other object must be a
     * ProgramBottomSheetData and match field by field, where two null titles count as equal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ProgramBottomSheetData) {
                ProgramBottomSheetData that = (ProgramBottomSheetData)other;
                if (Intrinsics.areEqual((Object)this.title, (Object)that.title) && Intrinsics.areEqual((Object)this.episodeTitle, (Object)that.episodeTitle) && Intrinsics.areEqual(this.channelLogo, that.channelLogo) && this.infoVisibility == that.infoVisibility && Intrinsics.areEqual((Object)this.trackingReferenceLabel, (Object)that.trackingReferenceLabel)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the fields in order with a multiplier of 31, counting null as 0 and the boolean as 1
     * or 0. For example, with every field null and infoVisibility false the result is 0, and with
     * only infoVisibility true it is 31.
     */
    public int hashCode() {
        String text = this.title;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.episodeTitle;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        Uri logo = this.channelLogo;
        int withLogo = (result + (logo != null ? logo.hashCode() : 0)) * 31;
        boolean visible = this.infoVisibility;
        int visibleHash = visible ? 1 : 0;
        if (visible) {
            visibleHash = 1;
        }

        visibleHash = (withLogo + visibleHash) * 31;
        text = this.trackingReferenceLabel;
        // The int arithmetic wraps on overflow, which is acceptable for a hash.
        return visibleHash + (text != null ? text.hashCode() : 0);
    }

    /**
     * Null fields print as the text null.
     */
    public String toString() {
        return "ProgramBottomSheetData(title=" + this.title + ", episodeTitle=" + this.episodeTitle + ", channelLogo=" + this.channelLogo + ", infoVisibility=" + this.infoVisibility + ", trackingReferenceLabel=" + this.trackingReferenceLabel + ")";
    }
}
