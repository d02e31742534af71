// Stand-in for ExoPlayer's FixedTrackSelection (not served): exactly one track.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;

public final class FixedTrackSelection extends BaseTrackSelection {
    private final int reason;

    public FixedTrackSelection(TrackGroup group, int track) {
        // Defaults the reason to SELECTION_REASON_INITIAL, while ExoPlayer's two-argument
        // constructor uses SELECTION_REASON_UNKNOWN.
        this(group, track, C.SELECTION_REASON_INITIAL);
    }

    public FixedTrackSelection(TrackGroup group, int track, int reason) {
        super(group, track);
        this.reason = reason;
    }

    @Override
    public int getSelectedIndex() {
        return 0;
    }

    @Override
    public int getSelectionReason() {
        return reason;
    }
}
