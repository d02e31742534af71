// Stand-in for ExoPlayer's TrackSelectorResult (not served): the selections a TrackSelector made for the renderers.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectorResult {
    public final int length;
    public final TrackSelectionArray selections;

    public TrackSelectorResult(TrackSelection[] selections) {
        this.selections = new TrackSelectionArray(selections);
        this.length = selections.length;
    }

    public boolean isRendererEnabled(int index) {
        return selections.get(index) != null;
    }
}
