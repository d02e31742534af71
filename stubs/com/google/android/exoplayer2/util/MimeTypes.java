// Stand-in for ExoPlayer's MimeTypes (not served): MIME type constants and their top-level kinds.
package com.google.android.exoplayer2.util;

public final class MimeTypes {
    public static final String BASE_TYPE_VIDEO = "video";
    public static final String BASE_TYPE_AUDIO = "audio";
    public static final String BASE_TYPE_TEXT = "text";
    public static final String BASE_TYPE_APPLICATION = "application";

    public static final String VIDEO_MP4 = "video/mp4";
    public static final String VIDEO_H264 = "video/avc";
    public static final String VIDEO_H265 = "video/hevc";
    public static final String VIDEO_VP9 = "video/x-vnd.on2.vp9";
    public static final String AUDIO_MP4 = "audio/mp4";
    public static final String AUDIO_AAC = "audio/mp4a-latm";
    public static final String AUDIO_AC3 = "audio/ac3";
    public static final String AUDIO_E_AC3 = "audio/eac3";
    public static final String AUDIO_MPEG = "audio/mpeg";
    public static final String TEXT_VTT = "text/vtt";
    public static final String APPLICATION_MP4 = "application/mp4";
    public static final String APPLICATION_TTML = "application/ttml+xml";
    public static final String APPLICATION_M3U8 = "application/x-mpegURL";
    public static final String APPLICATION_MPD = "application/dash+xml";

    private MimeTypes() {
    }

    public static boolean isAudio(String mimeType) {
        return BASE_TYPE_AUDIO.equals(getTopLevelType(mimeType));
    }

    public static boolean isVideo(String mimeType) {
        return BASE_TYPE_VIDEO.equals(getTopLevelType(mimeType));
    }

    public static boolean isText(String mimeType) {
        return BASE_TYPE_TEXT.equals(getTopLevelType(mimeType));
    }

    public static boolean isApplication(String mimeType) {
        return BASE_TYPE_APPLICATION.equals(getTopLevelType(mimeType));
    }

    /** The part before the '/', or null for null or a type without one. */
    public static String getTopLevelType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        int slash = mimeType.indexOf('/');
        return slash == -1 ? null : mimeType.substring(0, slash);
    }

    /** The sample MIME type of an RFC 6381 codec string (e.g. "avc1.4d401f"), or null. */
    public static String getMediaMimeType(String codec) {
        if (codec == null) {
            return null;
        }
        codec = codec.trim();
        // Codecs outside these prefixes, such as vp8, opus or vorbis, give null here, where
        // ExoPlayer maps them to MIME types.
        if (codec.startsWith("avc1") || codec.startsWith("avc3")) {
            return VIDEO_H264;
        } else if (codec.startsWith("hev1") || codec.startsWith("hvc1")) {
            return VIDEO_H265;
        } else if (codec.startsWith("vp09") || codec.startsWith("vp9")) {
            return VIDEO_VP9;
        } else if (codec.startsWith("mp4a")) {
            return AUDIO_AAC;
        } else if (codec.startsWith("ac-3") || codec.startsWith("dac3")) {
            return AUDIO_AC3;
        } else if (codec.startsWith("ec-3") || codec.startsWith("dec3")) {
            return AUDIO_E_AC3;
        } else if (codec.startsWith("stpp")) {
            return APPLICATION_TTML;
        } else if (codec.startsWith("wvtt")) {
            return TEXT_VTT;
        }
        return null;
    }

    /** The C.TRACK_TYPE_* of a sample MIME type. */
    public static int getTrackType(String mimeType) {
        if (mimeType == null) {
            return com.google.android.exoplayer2.C.TRACK_TYPE_UNKNOWN;
        } else if (isAudio(mimeType)) {
            return com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO;
        } else if (isVideo(mimeType)) {
            return com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO;
        } else if (isText(mimeType) || APPLICATION_TTML.equals(mimeType)) {
            return com.google.android.exoplayer2.C.TRACK_TYPE_TEXT;
        }
        return com.google.android.exoplayer2.C.TRACK_TYPE_UNKNOWN;
    }
}
