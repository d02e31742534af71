// Stand-in for ExoPlayer's DashMediaSource (not served): loads the MPD and makes a track group of each AdaptationSet (language, codecs, bitrates, ContentProtection); "dynamic" MPDs are live.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.util.Base64;
import android.util.Xml;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.source.ManifestMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DashMediaSource extends ManifestMediaSource {

    public static final class Factory {
        private final DashChunkSource.Factory chunkSourceFactory;
        private final DataSource.Factory manifestDataSourceFactory;

        public Factory(DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public DashMediaSource createMediaSource(Uri manifestUri) {
            return new DashMediaSource(manifestUri, manifestDataSourceFactory);
        }
    }

    private static final Pattern XS_DURATION = Pattern.compile(
            "^(-)?P(([0-9]*)Y)?(([0-9]*)M)?(([0-9]*)D)?(T(([0-9]*)H)?(([0-9]*)M)?(([0-9.]*)S)?)?$");

    private DashMediaSource(Uri uri, DataSource.Factory manifestDataSourceFactory) {
        super(uri, manifestDataSourceFactory, C.DATA_TYPE_MANIFEST, 2 * 1024 * 1024);
    }

    @Override
    protected Manifest parse(Uri uri, byte[] data, boolean complete) throws IOException {
        try {
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xpp.setInput(new ByteArrayInputStream(data), null);
            boolean sawMpd = false;
            boolean dynamic = false;
            long durationUs = C.TIME_UNSET;
            List<TrackGroup> groups = new ArrayList<>();
            // the AdaptationSet being read
            String setMime = null, setContentType = null, setLang = null, setCodecs = null;
            List<DrmInitData.SchemeData> setDrm = null;
            List<String[]> reps = null; // id, bandwidth, width, height, codecs, mimeType, sampleRate, frameRate
            DrmInitData.SchemeData pendingScheme = null;
            int channels = Format.NO_VALUE;
            int event;
            while ((event = xpp.next()) != XmlPullParser.END_DOCUMENT) {
                String name = xpp.getName();
                if (event == XmlPullParser.START_TAG) {
                    if ("MPD".equals(name)) {
                        sawMpd = true;
                        dynamic = "dynamic".equals(xpp.getAttributeValue(null, "type"));
                        durationUs = parseDurationUs(xpp.getAttributeValue(null, "mediaPresentationDuration"));
                    } else if ("AdaptationSet".equals(name)) {
                        setMime = xpp.getAttributeValue(null, "mimeType");
                        setContentType = xpp.getAttributeValue(null, "contentType");
                        setLang = xpp.getAttributeValue(null, "lang");
                        setCodecs = xpp.getAttributeValue(null, "codecs");
                        setDrm = new ArrayList<>();
                        reps = new ArrayList<>();
                        channels = Format.NO_VALUE;
                    } else if ("ContentProtection".equals(name) && setDrm != null) {
                        String scheme = xpp.getAttributeValue(null, "schemeIdUri");
                        UUID uuid = schemeUuid(scheme);
                        if (uuid != null) {
                            pendingScheme = new DrmInitData.SchemeData(uuid, MimeTypes.VIDEO_MP4, null);
                            setDrm.add(pendingScheme);
                        }
                    } else if ("cenc:pssh".equals(name) && pendingScheme != null) {
                        String text = xpp.nextText();
                        DrmInitData.SchemeData withData = new DrmInitData.SchemeData(pendingScheme.uuid,
                                pendingScheme.mimeType, Base64.decode(text.trim(), Base64.DEFAULT));
                        setDrm.set(setDrm.indexOf(pendingScheme), withData);
                        pendingScheme = withData;
                    } else if ("AudioChannelConfiguration".equals(name) && reps != null) {
                        channels = parseInt(xpp.getAttributeValue(null, "value"), Format.NO_VALUE);
                    } else if ("Representation".equals(name) && reps != null) {
                        reps.add(new String[]{
                                xpp.getAttributeValue(null, "id"),
                                xpp.getAttributeValue(null, "bandwidth"),
                                xpp.getAttributeValue(null, "width"),
                                xpp.getAttributeValue(null, "height"),
                                xpp.getAttributeValue(null, "codecs"),
                                xpp.getAttributeValue(null, "mimeType"),
                                xpp.getAttributeValue(null, "audioSamplingRate"),
                                xpp.getAttributeValue(null, "frameRate")});
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("ContentProtection".equals(name)) {
                        pendingScheme = null;
                    } else if ("AdaptationSet".equals(name) && reps != null) {
                        DrmInitData drm = setDrm.isEmpty() ? null
                                : new DrmInitData(setDrm.toArray(new DrmInitData.SchemeData[0]));
                        List<Format> formats = new ArrayList<>();
                        for (String[] rep : reps) {
                            Format format = buildFormat(rep, setMime, setContentType, setLang, setCodecs, channels, drm);
                            if (format != null) {
                                formats.add(format);
                            }
                        }
                        if (!formats.isEmpty()) {
                            groups.add(new TrackGroup(formats.toArray(new Format[0])));
                        }
                        reps = null;
                        setDrm = null;
                    }
                }
            }
            if (!sawMpd) {
                throw new ParserException("Not a DASH manifest: " + uri);
            }
            return new Manifest(new TrackGroupArray(groups.toArray(new TrackGroup[0])),
                    dynamic ? C.TIME_UNSET : durationUs, dynamic);
        } catch (XmlPullParserException e) {
            throw new ParserException(e);
        }
    }

    private static Format buildFormat(String[] rep, String setMime, String setContentType, String setLang,
                                      String setCodecs, int channels, DrmInitData drm) {
        String id = rep[0];
        int bitrate = parseInt(rep[1], Format.NO_VALUE);
        String codecs = rep[4] != null ? rep[4] : setCodecs;
        String containerMime = rep[5] != null ? rep[5] : setMime;
        String sampleMime = MimeTypes.getMediaMimeType(codecs);
        if (sampleMime == null && containerMime != null) {
            if (MimeTypes.APPLICATION_TTML.equals(containerMime)) {
                sampleMime = MimeTypes.APPLICATION_TTML;
            } else if (MimeTypes.TEXT_VTT.equals(containerMime)) {
                sampleMime = MimeTypes.TEXT_VTT;
            } else if (MimeTypes.isVideo(containerMime)) {
                sampleMime = MimeTypes.VIDEO_H264;
            } else if (MimeTypes.isAudio(containerMime)) {
                sampleMime = MimeTypes.AUDIO_AAC;
            }
        }
        if (sampleMime == null && setContentType != null) {
            sampleMime = "video".equals(setContentType) ? MimeTypes.VIDEO_H264
                    : "audio".equals(setContentType) ? MimeTypes.AUDIO_AAC
                    : "text".equals(setContentType) ? MimeTypes.APPLICATION_TTML : null;
        }
        if (sampleMime == null) {
            return null;
        }
        if (MimeTypes.isVideo(sampleMime)) {
            return Format.createVideoContainerFormat(id, containerMime, sampleMime, codecs, bitrate,
                    parseInt(rep[2], Format.NO_VALUE), parseInt(rep[3], Format.NO_VALUE),
                    parseFrameRate(rep[7]), 0, drm);
        } else if (MimeTypes.isAudio(sampleMime)) {
            return Format.createAudioContainerFormat(id, containerMime, sampleMime, codecs, bitrate, channels,
                    parseInt(rep[6], Format.NO_VALUE), 0, setLang, drm);
        }
        return Format.createTextContainerFormat(id, containerMime, sampleMime, codecs, bitrate, 0, setLang);
    }

    private static UUID schemeUuid(String schemeIdUri) {
        if (schemeIdUri == null) {
            return null;
        }
        String lower = schemeIdUri.toLowerCase(java.util.Locale.US);
        if (!lower.startsWith("urn:uuid:")) {
            return null;
        }
        try {
            return UUID.fromString(lower.substring("urn:uuid:".length()));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static int parseInt(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static float parseFrameRate(String value) {
        if (value == null) {
            return Format.NO_VALUE;
        }
        try {
            int slash = value.indexOf('/');
            return slash == -1 ? Float.parseFloat(value)
                    : Float.parseFloat(value.substring(0, slash)) / Float.parseFloat(value.substring(slash + 1));
        } catch (NumberFormatException e) {
            return Format.NO_VALUE;
        }
    }

    /** An xs:duration (e.g. "PT1H30M12.5S") in microseconds, or C.TIME_UNSET. */
    static long parseDurationUs(String value) {
        if (value == null) {
            return C.TIME_UNSET;
        }
        Matcher m = XS_DURATION.matcher(value.trim());
        if (!m.matches()) {
            return C.TIME_UNSET;
        }
        double seconds = 0;
        if (m.group(3) != null && !m.group(3).isEmpty()) seconds += Double.parseDouble(m.group(3)) * 31556908;
        if (m.group(5) != null && !m.group(5).isEmpty()) seconds += Double.parseDouble(m.group(5)) * 2629739;
        if (m.group(7) != null && !m.group(7).isEmpty()) seconds += Double.parseDouble(m.group(7)) * 86400;
        if (m.group(10) != null && !m.group(10).isEmpty()) seconds += Double.parseDouble(m.group(10)) * 3600;
        if (m.group(12) != null && !m.group(12).isEmpty()) seconds += Double.parseDouble(m.group(12)) * 60;
        if (m.group(14) != null && !m.group(14).isEmpty()) seconds += Double.parseDouble(m.group(14));
        long us = (long) (seconds * 1_000_000);
        return m.group(1) != null ? -us : us;
    }
}
