/*
 * Immutable snapshot of a timeshift session: window size, registration time, window left edge,
 * whether the watch request was made, allowed quality and forward-seek flag. Fields are final, so
 * Timeshift builds a new instance for each change, and -1 in the numeric fields marks a value not
 * yet set by registration. Value equality and hashing cover all six fields.
 */
package com.lanvonex.core.component.timeshift;

import com.lanvonex.core.model.QualityLevel;

import kotlin.jvm.internal.Intrinsics;

public final class TimeshiftSettings {
    private final long timeWindowSizeInMs;
    private final int registeredAtInSec;
    /**
     * Milliseconds from the program provider's clock at registration, raised by 1000 on each timer
     * tick; -1L means unset.
     */
    private final long timeWindowLeftEdgeInMs;
    private final boolean watchRequestHasBeenDone;
    private final QualityLevel allowedQuality;
    private final boolean forwardSeekingAllowed;

    /**
     * Takes values as given with no range checks; Timeshift passes the server's offset already
     * converted to milliseconds.
     */
    public TimeshiftSettings(long timeWindowSizeInMs,
                             int registeredAtInSec,
                             long timeWindowLeftEdgeInMs,
                             boolean watchRequestHasBeenDone,
                             QualityLevel allowedQuality,
                             boolean forwardSeekingAllowed) {
        this.timeWindowSizeInMs = timeWindowSizeInMs;
        this.registeredAtInSec = registeredAtInSec;
        this.timeWindowLeftEdgeInMs = timeWindowLeftEdgeInMs;
        this.watchRequestHasBeenDone = watchRequestHasBeenDone;
        this.allowedQuality = allowedQuality;
        this.forwardSeekingAllowed = forwardSeekingAllowed;
    }

    public long getTimeWindowSizeInMs() {
        return timeWindowSizeInMs;
    }

    public int getRegisteredAtInSec() {
        return registeredAtInSec;
    }

    public long getTimeWindowLeftEdgeInMs() {
        return timeWindowLeftEdgeInMs;
    }

    public boolean hasWatchRequestBeenDone() {
        return watchRequestHasBeenDone;
    }

    /**
     * Fills all settings with valid default-values.
     */
    public TimeshiftSettings() {
        // All -1 plus UNKNOWN quality, so isRegistered() is false; Timeshift.reset() uses this to
        // drop a registration.
        this(-1L, -1, -1L, false, QualityLevel.UNKNOWN, false);
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public TimeshiftSettings(long timeWindowSizeInMs, int registeredAtInSec, long timeWindowLeftEdgeInMs, boolean watchRequestHasBeenDone, QualityLevel allowedQuality, boolean forwardSeekingAllowed, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 1 and 4) resets the window size and left edge to -1L and keeps the
        // other four arguments; mask 63 equals the no-argument constructor.
        this((mask & 1) != 0 ? -1L : timeWindowSizeInMs, (mask & 2) != 0 ? -1 : registeredAtInSec, (mask & 4) != 0 ? -1L : timeWindowLeftEdgeInMs, (mask & 8) != 0 ? false : watchRequestHasBeenDone, (mask & 16) != 0 ? QualityLevel.UNKNOWN : allowedQuality, (mask & 32) != 0 ? false : forwardSeekingAllowed);
    }

    public final QualityLevel getAllowedQuality() {
        return this.allowedQuality;
    }

    public final boolean isForwardSeekingAllowed() {
        return this.forwardSeekingAllowed;
    }

    /**
     * Needs both the left edge and the registration time; window size is not checked, so a size of
     * -1L alone does not make this false.
     */
    public final boolean isRegistered() {
        return (this.timeWindowLeftEdgeInMs != -1L) && (this.registeredAtInSec != -1);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof TimeshiftSettings)) {
                TimeshiftSettings settings = (TimeshiftSettings) other;
                // Compares all six fields; quality uses Intrinsics.areEqual, which treats two
                // nulls as equal.
                if (((this.timeWindowSizeInMs != settings.timeWindowSizeInMs ? 0 : 1) != 0) && ((this.registeredAtInSec != settings.registeredAtInSec ? 0 : 1) != 0) && ((this.timeWindowLeftEdgeInMs != settings.timeWindowLeftEdgeInMs ? 0 : 1) != 0) && ((this.watchRequestHasBeenDone != settings.watchRequestHasBeenDone ? 0 : 1) != 0) && (Intrinsics.areEqual(this.allowedQuality, settings.allowedQuality)) && ((this.forwardSeekingAllowed != settings.forwardSeekingAllowed ? 0 : 1) != 0)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long windowSize = this.timeWindowSizeInMs;
        // Each long is folded to an int by XORing its high and low halves, then fields are mixed
        // with multiplier 31. For the defaults, -1L folds to 0, so this line yields (0*31 + -1)*31
        // = -31.
        int hash = ((int) (windowSize ^ windowSize >>> 32) * 31 + this.registeredAtInSec) * 31;
        long leftEdge = this.timeWindowLeftEdgeInMs;
        hash = ((hash + (int) (leftEdge ^ leftEdge >>> 32)) * 31 + (this.watchRequestHasBeenDone ? 1 : 0)) * 31;
        QualityLevel quality = this.allowedQuality;
        hash = (hash + (quality != null ? quality.hashCode() : 0)) * 31;
        return hash + (this.forwardSeekingAllowed ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Settings(timeWindowSizeInMs=" + this.timeWindowSizeInMs + ", registeredAtInSec=" + this.registeredAtInSec + ", timeWindowLeftEdgeInMs=" + this.timeWindowLeftEdgeInMs + ", watchRequestHasBeenDone=" + this.watchRequestHasBeenDone + ", allowedQuality=" + this.allowedQuality + ", isForwardSeekingAllowed=" + this.forwardSeekingAllowed + ")";
    }
}
