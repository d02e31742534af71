// Stand-in for ExoPlayer's TrackSelector (not served): chooses the tracks each renderer plays; tells the player when its choice must be made again.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class TrackSelector {

    public interface InvalidationListener {
        void onTrackSelectionsInvalidated();
    }

    private InvalidationListener listener;

    public final void init(InvalidationListener listener) {
        this.listener = listener;
    }

    public abstract TrackSelectorResult selectTracks(RendererCapabilities[] rendererCapabilities,
                                                     TrackGroupArray trackGroups) throws ExoPlaybackException;

    protected final void invalidate() {
        if (listener != null) {
            listener.onTrackSelectionsInvalidated();
        }
    }
}
