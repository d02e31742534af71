// Stand-in for ExoPlayer's HlsMediaSource (not served): loads the playlist; a master playlist gives a video group of its variants and a group per audio or subtitle rendition, a media playlist one muxed stream and its duration (live without #EXT-X-ENDLIST).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.ManifestMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsMediaSource extends ManifestMediaSource {

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri playlistUri) {
            return new HlsMediaSource(playlistUri, dataSourceFactory);
        }
    }

    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        super(uri, dataSourceFactory, C.DATA_TYPE_MANIFEST, 1024 * 1024);
    }

    @Override
    protected Manifest parse(Uri uri, byte[] data, boolean complete) throws IOException {
        String text = new String(data, Charset.forName("UTF-8"));
        String[] lines = text.split("\r?\n");
        if (lines.length == 0 || !lines[0].trim().startsWith("#EXTM3U")) {
            throw new ParserException("Input does not start with the #EXTM3U header: " + uri);
        }
        List<Format> variants = new ArrayList<>();
        List<TrackGroup> renditions = new ArrayList<>();
        double segmentSeconds = 0;
        boolean hasSegments = false;
        boolean endList = false;
        for (String raw : lines) {
            String line = raw.trim();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                String attrs = line.substring("#EXT-X-STREAM-INF:".length());
                String codecs = attribute(attrs, "CODECS");
                String resolution = attribute(attrs, "RESOLUTION");
                int width = Format.NO_VALUE, height = Format.NO_VALUE;
                if (resolution != null && resolution.contains("x")) {
                    width = parseInt(resolution.substring(0, resolution.indexOf('x')));
                    height = parseInt(resolution.substring(resolution.indexOf('x') + 1));
                }
                variants.add(Format.createVideoContainerFormat(Integer.toString(variants.size()),
                        MimeTypes.APPLICATION_M3U8, MimeTypes.VIDEO_H264, codecs,
                        parseInt(attribute(attrs, "BANDWIDTH")), width, height, Format.NO_VALUE, 0, null));
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                String attrs = line.substring("#EXT-X-MEDIA:".length());
                String type = attribute(attrs, "TYPE");
                String id = attribute(attrs, "GROUP-ID") + ":" + attribute(attrs, "NAME");
                String language = attribute(attrs, "LANGUAGE");
                int flags = "YES".equals(attribute(attrs, "DEFAULT")) ? C.SELECTION_FLAG_DEFAULT : 0;
                if ("AUDIO".equals(type)) {
                    renditions.add(new TrackGroup(Format.createAudioContainerFormat(id, MimeTypes.APPLICATION_M3U8,
                            MimeTypes.AUDIO_AAC, null, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, flags, language, null)));
                } else if ("SUBTITLES".equals(type)) {
                    renditions.add(new TrackGroup(Format.createTextContainerFormat(id, MimeTypes.APPLICATION_M3U8,
                            MimeTypes.TEXT_VTT, null, Format.NO_VALUE, flags, language)));
                }
            } else if (line.startsWith("#EXTINF:")) {
                hasSegments = true;
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                try {
                    segmentSeconds += Double.parseDouble(comma == -1 ? value : value.substring(0, comma));
                } catch (NumberFormatException e) {
                    throw new ParserException("Bad #EXTINF: " + line);
                }
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                endList = true;
            }
        }
        List<TrackGroup> groups = new ArrayList<>();
        if (!variants.isEmpty()) {
            groups.add(new TrackGroup(variants.toArray(new Format[0])));
            groups.addAll(renditions);
            return new Manifest(new TrackGroupArray(groups.toArray(new TrackGroup[0])), C.TIME_UNSET, true);
        }
        // a media playlist: one muxed stream (live while it has no #EXT-X-ENDLIST)
        groups.add(new TrackGroup(Format.createVideoContainerFormat("0", "video/mp2t", MimeTypes.VIDEO_H264, null,
                Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, 0, null)));
        groups.add(new TrackGroup(Format.createAudioContainerFormat("1", "video/mp2t", MimeTypes.AUDIO_AAC, null,
                Format.NO_VALUE, 2, 48000, 0, null, null)));
        return new Manifest(new TrackGroupArray(groups.toArray(new TrackGroup[0])),
                endList && hasSegments ? (long) (segmentSeconds * 1_000_000) : C.TIME_UNSET, !endList);
    }

    private static String attribute(String attributes, String name) {
        Matcher m = ATTRIBUTE.matcher(attributes);
        while (m.find()) {
            if (m.group(1).equals(name)) {
                String value = m.group(2);
                return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int parseInt(String value) {
        if (value == null) {
            return Format.NO_VALUE;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return Format.NO_VALUE;
        }
    }
}
