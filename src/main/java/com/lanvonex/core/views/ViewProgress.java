/*
 * Value holder for what a progress bar shows: elapsed and remaining time text plus primary,
 * secondary and clipping-end positions as integers. Equality and hashing cover all five fields, so
 * two instances built from the same values compare equal.
 */
package com.lanvonex.core.views;

import kotlin.jvm.internal.Intrinsics;

public final class ViewProgress {
    private final String elapsedTime;
    private final String remainingTime;
    private final int primaryProgress;
    private final int secondaryProgress;
    private final int clippingEndProgress;

    /**
     * The integer positions get no range check; whatever scale the caller uses is stored as given.
     */
    public ViewProgress(String elapsedTime, String remainingTime, int primaryProgress, int secondaryProgress,
                        int clippingEndProgress) {
        // Both strings must be non-null; the Kotlin check rejects null before any field is set.
        Intrinsics.checkParameterIsNotNull(elapsedTime, "elapsedTime");
        Intrinsics.checkParameterIsNotNull(remainingTime, "remainingTime");
        this.elapsedTime = elapsedTime;
        this.remainingTime = remainingTime;
        this.primaryProgress = primaryProgress;
        this.secondaryProgress = secondaryProgress;
        this.clippingEndProgress = clippingEndProgress;
    }

    public final String getRemainingTime() {
        return this.remainingTime;
    }

    public final int getPrimaryProgress() {
        return this.primaryProgress;
    }

    public final int getSecondaryProgress() {
        return this.secondaryProgress;
    }

    public final int getClippingEndProgress() {
        return this.clippingEndProgress;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ViewProgress) {
                ViewProgress that = (ViewProgress) other;
                if (Intrinsics.areEqual(this.elapsedTime, that.elapsedTime) && Intrinsics.areEqual(this.remainingTime, that.remainingTime)
                        && this.primaryProgress == that.primaryProgress &&
                        this.secondaryProgress == that.secondaryProgress && this.clippingEndProgress == that.clippingEndProgress) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String text = this.elapsedTime;
        // Standard 31-multiplier combination in field order. Example: with both string hashes 0
        // and positions 1, 2 and 3, the result is ((1 * 31) + 2) * 31 + 3 = 1026.
        int elapsedHash = (text != null ? text.hashCode() : 0) * 31;
        text = this.remainingTime;
        return (((elapsedHash + (text != null ? text.hashCode() : 0)) * 31 + this.primaryProgress) * 31
                + this.secondaryProgress) * 31 + this.clippingEndProgress;
    }

    public String toString() {
        return "ViewProgress(elapsedTime=" + this.elapsedTime + ", remainingTime="
                + this.remainingTime + ", primaryProgress=" + this.primaryProgress
                + ", secondaryProgress=" + this.secondaryProgress + ", clippingEndProgress="
                + this.clippingEndProgress + ")";
    }
}
