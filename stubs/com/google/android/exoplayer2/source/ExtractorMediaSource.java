// Stand-in for ExoPlayer's ExtractorMediaSource (not served): a progressive file; the container is told by the first bytes read (MP4, WebM/Matroska, MPEG-TS, MP3, ADTS AAC).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.IOException;

public final class ExtractorMediaSource extends ManifestMediaSource {

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        super(uri, dataSourceFactory, C.DATA_TYPE_MEDIA, 4096);
    }

    @Override
    protected Manifest parse(Uri uri, byte[] data, boolean complete) throws IOException {
        String container = sniff(data);
        if (container == null) {
            throw new UnrecognizedInputFormatException("None of the available extractors could read the stream.", uri);
        }
        // Formats are fixed guesses, not read from the stream as ExoPlayer's extractors do: video
        // containers get H.264 plus 48 kHz stereo AAC, audio files one 44.1 kHz stereo track, and
        // the duration stays unset.
        Format audio = Format.createAudioContainerFormat("1", container, MimeTypes.AUDIO_AAC, null, Format.NO_VALUE,
                2, 48000, C.SELECTION_FLAG_DEFAULT, null, null);
        if (container.startsWith("audio/")) {
            String sample = MimeTypes.AUDIO_MPEG.equals(container) ? MimeTypes.AUDIO_MPEG : MimeTypes.AUDIO_AAC;
            audio = Format.createAudioContainerFormat("1", container, sample, null, Format.NO_VALUE,
                    2, 44100, C.SELECTION_FLAG_DEFAULT, null, null);
            return new Manifest(new TrackGroupArray(new TrackGroup(audio)), C.TIME_UNSET, false);
        }
        Format video = Format.createVideoContainerFormat("0", container, MimeTypes.VIDEO_H264, null, Format.NO_VALUE,
                Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE, C.SELECTION_FLAG_DEFAULT, null);
        return new Manifest(new TrackGroupArray(new TrackGroup(video), new TrackGroup(audio)), C.TIME_UNSET, false);
    }

    /** The container MIME type that the leading bytes show, or null. */
    private static String sniff(byte[] d) {
        // ExoPlayer's default extractors also read FLV, Ogg and WAV, which give null here.
        if (d.length >= 8 && d[4] == 'f' && d[5] == 't' && d[6] == 'y' && d[7] == 'p') {
            return MimeTypes.VIDEO_MP4;
        }
        if (d.length >= 4 && (d[0] & 0xFF) == 0x1A && (d[1] & 0xFF) == 0x45 && (d[2] & 0xFF) == 0xDF && (d[3] & 0xFF) == 0xA3) {
            return "video/webm";
        }
        if (d.length >= 189 && d[0] == 0x47 && d[188] == 0x47) {
            return "video/mp2t";
        }
        if (d.length >= 3 && d[0] == 'I' && d[1] == 'D' && d[2] == '3') {
            return MimeTypes.AUDIO_MPEG;
        }
        if (d.length >= 2 && (d[0] & 0xFF) == 0xFF && (d[1] & 0xF6) == 0xF0) {
            return "audio/aac";
        }
        if (d.length >= 2 && (d[0] & 0xFF) == 0xFF && (d[1] & 0xE0) == 0xE0) {
            return MimeTypes.AUDIO_MPEG;
        }
        return null;
    }
}
