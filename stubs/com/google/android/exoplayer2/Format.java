// Stand-in for ExoPlayer's Format (not served): what is known of one video, audio or text track.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;

/**
 * Unlike the library's Format, this stub overrides neither equals nor hashCode, so formats with
 * equal fields compare unequal.
 */
public final class Format {
    public static final int NO_VALUE = -1;

    public final String id;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int channelCount;
    public final int sampleRate;
    public final int selectionFlags;
    public final String language;
    public final DrmInitData drmInitData;

    private Format(String id, String containerMimeType, String sampleMimeType, String codecs, int bitrate,
                   int width, int height, float frameRate, int channelCount, int sampleRate,
                   int selectionFlags, String language, DrmInitData drmInitData) {
        this.id = id;
        this.containerMimeType = containerMimeType;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.selectionFlags = selectionFlags;
        this.language = language;
        this.drmInitData = drmInitData;
    }

    public static Format createVideoContainerFormat(String id, String containerMimeType, String sampleMimeType,
                                                    String codecs, int bitrate, int width, int height, float frameRate,
                                                    int selectionFlags, DrmInitData drmInitData) {
        return new Format(id, containerMimeType, sampleMimeType, codecs, bitrate, width, height, frameRate,
                NO_VALUE, NO_VALUE, selectionFlags, null, drmInitData);
    }

    public static Format createAudioContainerFormat(String id, String containerMimeType, String sampleMimeType,
                                                    String codecs, int bitrate, int channelCount, int sampleRate,
                                                    int selectionFlags, String language, DrmInitData drmInitData) {
        return new Format(id, containerMimeType, sampleMimeType, codecs, bitrate, NO_VALUE, NO_VALUE, NO_VALUE,
                channelCount, sampleRate, selectionFlags, language, drmInitData);
    }

    public static Format createTextContainerFormat(String id, String containerMimeType, String sampleMimeType,
                                                   String codecs, int bitrate, int selectionFlags, String language) {
        return new Format(id, containerMimeType, sampleMimeType, codecs, bitrate, NO_VALUE, NO_VALUE, NO_VALUE,
                NO_VALUE, NO_VALUE, selectionFlags, language, null);
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + containerMimeType + ", " + sampleMimeType + ", " + bitrate + ", " + language
                + ", [" + width + ", " + height + ", " + frameRate + "]" + ", [" + channelCount + ", " + sampleRate + "])";
    }
}
