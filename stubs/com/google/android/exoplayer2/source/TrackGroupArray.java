// Stand-in for ExoPlayer's TrackGroupArray (not served): the track groups of a source or of a renderer.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length;
    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    public TrackGroup get(int index) {
        return trackGroups[index];
    }

    public int indexOf(TrackGroup group) {
        for (int i = 0; i < length; i++) {
            if (trackGroups[i] == group) {
                return i;
            }
        }
        return C.INDEX_UNSET;
    }

    public boolean isEmpty() {
        return length == 0;
    }

    /** Equal when holding the same groups in the same order. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrackGroupArray && java.util.Arrays.equals(trackGroups, ((TrackGroupArray) obj).trackGroups);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(trackGroups);
    }
}
