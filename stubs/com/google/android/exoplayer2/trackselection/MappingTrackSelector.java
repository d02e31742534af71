// Stand-in for ExoPlayer's MappingTrackSelector (not served): maps each track group to the renderer that supports it best, then lets the subclass choose per renderer.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.ArrayList;
import java.util.List;

public abstract class MappingTrackSelector extends TrackSelector {

    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;
        public static final int RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS = 2;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

        public final int length;
        private final int[] rendererTrackTypes;
        private final TrackGroupArray[] rendererTrackGroups;
        private final int[][][] rendererFormatSupports;
        private final TrackGroupArray unmappedTrackGroups;

        MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups,
                        int[][][] rendererFormatSupports, TrackGroupArray unmappedTrackGroups) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.rendererTrackGroups = rendererTrackGroups;
            this.rendererFormatSupports = rendererFormatSupports;
            this.unmappedTrackGroups = unmappedTrackGroups;
            this.length = rendererTrackGroups.length;
        }

        public int getRendererCount() {
            return length;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTrackTypes[rendererIndex];
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }

        public TrackGroupArray getUnmappedTrackGroups() {
            return unmappedTrackGroups;
        }

        /** RendererCapabilities.FORMAT_* of one track. */
        public int getTrackSupport(int rendererIndex, int groupIndex, int trackIndex) {
            return rendererFormatSupports[rendererIndex][groupIndex][trackIndex] & RendererCapabilities.FORMAT_SUPPORT_MASK;
        }

        /** RendererCapabilities.ADAPTIVE_* for switching among the group's playable tracks. */
        public int getAdaptiveSupport(int rendererIndex, int groupIndex, boolean includeCapabilitiesExceededTracks) {
            int[] supports = rendererFormatSupports[rendererIndex][groupIndex];
            List<Integer> tracks = new ArrayList<>();
            for (int i = 0; i < supports.length; i++) {
                int support = supports[i] & RendererCapabilities.FORMAT_SUPPORT_MASK;
                if (support == RendererCapabilities.FORMAT_HANDLED || (includeCapabilitiesExceededTracks
                        && support == RendererCapabilities.FORMAT_EXCEEDS_CAPABILITIES)) {
                    tracks.add(i);
                }
            }
            if (tracks.size() < 2) {
                return RendererCapabilities.ADAPTIVE_NOT_SUPPORTED;
            }
            TrackGroup group = rendererTrackGroups[rendererIndex].get(groupIndex);
            String firstMime = group.getFormat(tracks.get(0)).sampleMimeType;
            int adaptive = RendererCapabilities.ADAPTIVE_SEAMLESS;
            for (int track : tracks) {
                adaptive = Math.min(adaptive, supports[track] & RendererCapabilities.ADAPTIVE_SUPPORT_MASK);
                String mime = group.getFormat(track).sampleMimeType;
                if (firstMime == null ? mime != null : !firstMime.equals(mime)) {
                    // Caps a mix of MIME types at ADAPTIVE_NOT_SEAMLESS, while ExoPlayer caps it
                    // at what the renderer's supportsMixedMimeTypeAdaptation reports, which may be
                    // lower.
                    adaptive = Math.min(adaptive, RendererCapabilities.ADAPTIVE_NOT_SEAMLESS);
                }
            }
            return adaptive;
        }

        public int getRendererSupport(int rendererIndex) {
            int best = RENDERER_SUPPORT_NO_TRACKS;
            for (int[] group : rendererFormatSupports[rendererIndex]) {
                for (int support : group) {
                    int s = support & RendererCapabilities.FORMAT_SUPPORT_MASK;
                    int level = s == RendererCapabilities.FORMAT_HANDLED ? RENDERER_SUPPORT_PLAYABLE_TRACKS
                            : s == RendererCapabilities.FORMAT_EXCEEDS_CAPABILITIES ? RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS
                            : RENDERER_SUPPORT_UNSUPPORTED_TRACKS;
                    best = Math.max(best, level);
                }
            }
            return best;
        }
    }

    private MappedTrackInfo currentMappedTrackInfo;

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    @Override
    public final TrackSelectorResult selectTracks(RendererCapabilities[] rendererCapabilities,
                                                  TrackGroupArray trackGroups) throws ExoPlaybackException {
        int rendererCount = rendererCapabilities.length;
        List<List<TrackGroup>> groupsPerRenderer = new ArrayList<>();
        List<List<int[]>> supportsPerRenderer = new ArrayList<>();
        for (int r = 0; r < rendererCount; r++) {
            groupsPerRenderer.add(new ArrayList<TrackGroup>());
            supportsPerRenderer.add(new ArrayList<int[]>());
        }
        List<TrackGroup> unmapped = new ArrayList<>();
        for (int g = 0; g < trackGroups.length; g++) {
            TrackGroup group = trackGroups.get(g);
            int bestRenderer = -1;
            int bestSupport = RendererCapabilities.FORMAT_UNSUPPORTED_TYPE;
            for (int r = 0; r < rendererCount; r++) {
                for (int t = 0; t < group.length; t++) {
                    int support = rendererCapabilities[r].supportsFormat(group.getFormat(t)) & RendererCapabilities.FORMAT_SUPPORT_MASK;
                    if (support > bestSupport) {
                        bestSupport = support;
                        bestRenderer = r;
                    }
                }
            }
            if (bestRenderer == -1) {
                unmapped.add(group);
                continue;
            }
            int[] supports = new int[group.length];
            for (int t = 0; t < group.length; t++) {
                supports[t] = rendererCapabilities[bestRenderer].supportsFormat(group.getFormat(t));
            }
            groupsPerRenderer.get(bestRenderer).add(group);
            supportsPerRenderer.get(bestRenderer).add(supports);
        }
        int[] types = new int[rendererCount];
        TrackGroupArray[] rendererGroups = new TrackGroupArray[rendererCount];
        int[][][] formatSupports = new int[rendererCount][][];
        for (int r = 0; r < rendererCount; r++) {
            types[r] = rendererCapabilities[r].getTrackType();
            rendererGroups[r] = new TrackGroupArray(groupsPerRenderer.get(r).toArray(new TrackGroup[0]));
            formatSupports[r] = supportsPerRenderer.get(r).toArray(new int[0][]);
        }
        MappedTrackInfo info = new MappedTrackInfo(types, rendererGroups, formatSupports,
                new TrackGroupArray(unmapped.toArray(new TrackGroup[0])));
        TrackSelection[] selections = selectTracks(info);
        // Records the mapping as soon as tracks are selected, while ExoPlayer sets the current
        // mapped info only when the player activates the selection.
        currentMappedTrackInfo = info;
        return new TrackSelectorResult(selections);
    }

    /** One selection (or null) per renderer of the mapped info. */
    protected abstract TrackSelection[] selectTracks(MappedTrackInfo mappedTrackInfo) throws ExoPlaybackException;
}
