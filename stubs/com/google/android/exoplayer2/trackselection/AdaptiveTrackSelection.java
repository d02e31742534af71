// Stand-in for ExoPlayer's AdaptiveTrackSelection (not served): plays the highest-bitrate track that fits in 75 % of the bandwidth estimate (else the lowest).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection extends BaseTrackSelection {
    public static final float DEFAULT_BANDWIDTH_FRACTION = 0.75f;

    public static final class Factory implements TrackSelection.Factory {
        private final BandwidthMeter bandwidthMeter;

        public Factory(BandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }

        @Override
        public AdaptiveTrackSelection createTrackSelection(TrackGroup group, int... tracks) {
            return new AdaptiveTrackSelection(group, tracks, bandwidthMeter);
        }
    }

    private final BandwidthMeter bandwidthMeter;
    private int selectedIndex;
    private int reason;

    public AdaptiveTrackSelection(TrackGroup group, int[] tracks, BandwidthMeter bandwidthMeter) {
        super(group, tracks);
        this.bandwidthMeter = bandwidthMeter;
        this.selectedIndex = determineIdealSelectedIndex();
        this.reason = C.SELECTION_REASON_INITIAL;
    }

    /** Re-evaluates the choice against the current estimate. */
    public void updateSelectedTrack() {
        int ideal = determineIdealSelectedIndex();
        if (ideal != selectedIndex) {
            selectedIndex = ideal;
            reason = C.SELECTION_REASON_ADAPTIVE;
        }
    }

    private int determineIdealSelectedIndex() {
        long estimate = bandwidthMeter == null ? BandwidthMeter.NO_ESTIMATE : bandwidthMeter.getBitrateEstimate();
        long effective = estimate == BandwidthMeter.NO_ESTIMATE ? 800_000 : (long) (estimate * DEFAULT_BANDWIDTH_FRACTION);
        int lowest = 0;
        for (int i = 0; i < length; i++) {
            Format format = getFormat(i);
            if (format.bitrate == Format.NO_VALUE || format.bitrate <= effective) {
                return i;
            }
            lowest = i;
        }
        return lowest;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getSelectionReason() {
        return reason;
    }
}
