// Stand-in for ExoPlayer's TrackSelection (not served): the tracks of one group chosen for a renderer, and which of them plays now.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public interface TrackSelection {

    interface Factory {
        TrackSelection createTrackSelection(TrackGroup group, int... tracks);
    }

    TrackGroup getTrackGroup();

    int length();

    Format getFormat(int index);

    int getIndexInTrackGroup(int index);

    /** The index in this selection of the given track of the group, or C.INDEX_UNSET. */
    int indexOf(int indexInTrackGroup);

    int indexOf(Format format);

    Format getSelectedFormat();

    int getSelectedIndex();

    int getSelectedIndexInTrackGroup();

    int getSelectionReason();
}
