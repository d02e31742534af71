// Stand-in for ExoPlayer's MediaPeriod (not served): the part of a prepared source the player plays, with its tracks.
package com.google.android.exoplayer2.source;

public interface MediaPeriod {
    TrackGroupArray getTrackGroups();
}
