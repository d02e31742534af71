// Stand-in for ExoPlayer's DefaultTrackSelector (not served): per renderer, an override or disabled flag from the parameters, else video adaptive under the bitrate cap, the preferred (or default) audio language, text only when preferred or flagged default.
package com.google.android.exoplayer2.trackselection;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DefaultTrackSelector extends MappingTrackSelector {

    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;
        public final int length;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = Arrays.copyOf(tracks, tracks.length);
            this.length = tracks.length;
            Arrays.sort(this.tracks);
        }

        public boolean containsTrack(int track) {
            for (int t : tracks) {
                if (t == track) {
                    return true;
                }
            }
            return false;
        }
    }

    public static final class Parameters {
        public static final Parameters DEFAULT = new Parameters(new SparseArray<Map<TrackGroupArray, SelectionOverride>>(),
                new SparseBooleanArray(), null, null, Integer.MAX_VALUE);

        private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides;
        private final SparseBooleanArray rendererDisabledFlags;
        public final String preferredAudioLanguage;
        public final String preferredTextLanguage;
        public final int maxVideoBitrate;

        Parameters(SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides, SparseBooleanArray rendererDisabledFlags,
                   String preferredAudioLanguage, String preferredTextLanguage, int maxVideoBitrate) {
            this.selectionOverrides = selectionOverrides;
            this.rendererDisabledFlags = rendererDisabledFlags;
            this.preferredAudioLanguage = preferredAudioLanguage;
            this.preferredTextLanguage = preferredTextLanguage;
            this.maxVideoBitrate = maxVideoBitrate;
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return rendererDisabledFlags.get(rendererIndex);
        }

        public boolean hasSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides != null && overrides.containsKey(groups);
        }

        public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides == null ? null : overrides.get(groups);
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(this);
        }
    }

    public static final class ParametersBuilder {
        private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides = new SparseArray<>();
        private final SparseBooleanArray rendererDisabledFlags;
        private String preferredAudioLanguage;
        private String preferredTextLanguage;
        private int maxVideoBitrate;

        public ParametersBuilder() {
            this(Parameters.DEFAULT);
        }

        private ParametersBuilder(Parameters initial) {
            for (int i = 0; i < initial.selectionOverrides.size(); i++) {
                selectionOverrides.put(initial.selectionOverrides.keyAt(i),
                        new HashMap<>(initial.selectionOverrides.valueAt(i)));
            }
            rendererDisabledFlags = initial.rendererDisabledFlags.clone();
            preferredAudioLanguage = initial.preferredAudioLanguage;
            preferredTextLanguage = initial.preferredTextLanguage;
            maxVideoBitrate = initial.maxVideoBitrate;
        }

        public ParametersBuilder setPreferredAudioLanguage(String language) {
            preferredAudioLanguage = language;
            return this;
        }

        public ParametersBuilder setPreferredTextLanguage(String language) {
            preferredTextLanguage = language;
            return this;
        }

        public ParametersBuilder setMaxVideoBitrate(int bitrate) {
            maxVideoBitrate = bitrate;
            return this;
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) {
                rendererDisabledFlags.put(rendererIndex, true);
            } else {
                rendererDisabledFlags.delete(rendererIndex);
            }
            return this;
        }

        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            if (overrides == null) {
                overrides = new HashMap<>();
                selectionOverrides.put(rendererIndex, overrides);
            }
            overrides.put(groups, override);
            return this;
        }

        public ParametersBuilder clearSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            if (overrides != null) {
                overrides.remove(groups);
                if (overrides.isEmpty()) {
                    selectionOverrides.remove(rendererIndex);
                }
            }
            return this;
        }

        public ParametersBuilder clearSelectionOverrides() {
            selectionOverrides.clear();
            return this;
        }

        public Parameters build() {
            SparseArray<Map<TrackGroupArray, SelectionOverride>> copy = new SparseArray<>();
            for (int i = 0; i < selectionOverrides.size(); i++) {
                copy.put(selectionOverrides.keyAt(i), new HashMap<>(selectionOverrides.valueAt(i)));
            }
            return new Parameters(copy, rendererDisabledFlags.clone(), preferredAudioLanguage, preferredTextLanguage, maxVideoBitrate);
        }
    }

    private final TrackSelection.Factory adaptiveTrackSelectionFactory;
    private volatile Parameters parameters = Parameters.DEFAULT;

    public DefaultTrackSelector() {
        this((TrackSelection.Factory) null);
    }

    public DefaultTrackSelector(BandwidthMeter bandwidthMeter) {
        this(new AdaptiveTrackSelection.Factory(bandwidthMeter));
    }

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    public void setParameters(Parameters parameters) {
        if (parameters == null) {
            throw new NullPointerException();
        }
        this.parameters = parameters;
        invalidate();
    }

    public void setParameters(ParametersBuilder parametersBuilder) {
        setParameters(parametersBuilder.build());
    }

    public Parameters getParameters() {
        return parameters;
    }

    public ParametersBuilder buildUponParameters() {
        return parameters.buildUpon();
    }

    @Override
    protected TrackSelection[] selectTracks(MappedTrackInfo info) {
        Parameters params = parameters;
        TrackSelection[] selections = new TrackSelection[info.getRendererCount()];
        for (int r = 0; r < selections.length; r++) {
            TrackGroupArray groups = info.getTrackGroups(r);
            if (params.getRendererDisabled(r) || groups.length == 0) {
                continue;
            }
            SelectionOverride override = params.getSelectionOverride(r, groups);
            if (override != null) {
                if (override.groupIndex < groups.length) {
                    TrackGroup group = groups.get(override.groupIndex);
                    selections[r] = override.length == 1 || adaptiveTrackSelectionFactory == null
                            ? new FixedTrackSelection(group, override.tracks[0], C.SELECTION_REASON_MANUAL)
                            : adaptiveTrackSelectionFactory.createTrackSelection(group, override.tracks);
                }
                continue;
            }
            switch (info.getRendererType(r)) {
                case C.TRACK_TYPE_VIDEO:
                    selections[r] = selectVideo(info, r, groups, params);
                    break;
                case C.TRACK_TYPE_AUDIO:
                    selections[r] = selectByLanguage(info, r, groups, params.preferredAudioLanguage, true);
                    break;
                case C.TRACK_TYPE_TEXT:
                    selections[r] = selectByLanguage(info, r, groups, params.preferredTextLanguage, false);
                    break;
                default:
                    break;
            }
        }
        return selections;
    }

    private TrackSelection selectVideo(MappedTrackInfo info, int r, TrackGroupArray groups, Parameters params) {
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            List<Integer> playable = new ArrayList<>();
            for (int t = 0; t < group.length; t++) {
                Format format = group.getFormat(t);
                if (info.getTrackSupport(r, g, t) == RendererCapabilities.FORMAT_HANDLED
                        && (format.bitrate == Format.NO_VALUE || format.bitrate <= params.maxVideoBitrate)) {
                    playable.add(t);
                }
            }
            if (playable.isEmpty()) {
                continue;
            }
            int[] tracks = toArray(playable);
            if (tracks.length > 1 && adaptiveTrackSelectionFactory != null
                    && info.getAdaptiveSupport(r, g, false) != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED) {
                return adaptiveTrackSelectionFactory.createTrackSelection(group, tracks);
            }
            int best = tracks[0];
            for (int t : tracks) {
                if (group.getFormat(t).bitrate > group.getFormat(best).bitrate) {
                    best = t;
                }
            }
            return new FixedTrackSelection(group, best);
        }
        return null;
    }

    /** A group in the preferred language, else one flagged default, else (only if required) the first. */
    private static TrackSelection selectByLanguage(MappedTrackInfo info, int r, TrackGroupArray groups,
                                                   String preferredLanguage, boolean required) {
        int chosenGroup = -1;
        int chosenTrack = -1;
        int chosenScore = 0;
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                if (info.getTrackSupport(r, g, t) != RendererCapabilities.FORMAT_HANDLED) {
                    continue;
                }
                Format format = group.getFormat(t);
                int score = languageMatches(format.language, preferredLanguage) ? 3
                        : (format.selectionFlags & C.SELECTION_FLAG_DEFAULT) != 0 ? 2
                        : required ? 1 : 0;
                if (score > chosenScore) {
                    chosenScore = score;
                    chosenGroup = g;
                    chosenTrack = t;
                }
            }
        }
        return chosenGroup == -1 ? null : new FixedTrackSelection(groups.get(chosenGroup), chosenTrack);
    }

    private static boolean languageMatches(String language, String preferred) {
        if (language == null || preferred == null) {
            return false;
        }
        String a = new Locale(language).getLanguage().toLowerCase(Locale.US);
        String b = new Locale(preferred).getLanguage().toLowerCase(Locale.US);
        return a.equals(b) || a.startsWith(b + "-") || b.startsWith(a + "-");
    }

    private static int[] toArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
