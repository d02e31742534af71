/*
 * Value holder wrapping a list of float ad cue positions; equality, hashing and text all derive
 * from that list alone.
 */
package com.lanvonex.core.views;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NormalizedAdCues {
    private final List<Float> cues;

    public NormalizedAdCues(List<Float> list) {
        // Null is rejected here, yet the list is stored and returned as the same reference, so
        // changes made to it elsewhere change equals and hashCode.
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.cues = list;
    }

    public final List<Float> getCues() {
        return this.cues;
    }

    public boolean equals(Object other) {
        if (this != other) {
            // Compares through the lists' own equals, so two holders of separate but equal lists
            // are equal.
            return other instanceof NormalizedAdCues && Intrinsics.areEqual(this.cues, ((NormalizedAdCues) other).cues);
        } else {
            return true;
        }
    }

    public int hashCode() {
        List<Float> cues = this.cues;
        return cues != null ? cues.hashCode() : 0;
    }

    public String toString() {
        return "NormalizedAdCues(list=" + this.cues + ")";
    }
}
