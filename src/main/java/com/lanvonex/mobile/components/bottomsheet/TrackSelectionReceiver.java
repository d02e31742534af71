/*
 * Contract for handing over audio and subtitle track lists together with a callback that receives
 * two integers when a track is chosen.
 */
package com.lanvonex.mobile.components.bottomsheet;

import com.lanvonex.core.model.MediaTrack;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface TrackSelectionReceiver {
    void setTracks(List<? extends MediaTrack> audioTracks, List<? extends MediaTrack> subtitleTracks, Function2<? super Integer, ? super Integer, Unit> trackSelectionCallback);
}
