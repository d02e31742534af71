// Stand-in for ExoPlayer's DefaultRenderersFactory (not served): a video (H.264/H.265/VP9, up to 2160p), an audio (AAC, MP3, AC-3, E-AC-3) and a text (TTML, WebVTT, SubRip) renderer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.util.MimeTypes;

public class DefaultRenderersFactory implements RenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    public static final int EXTENSION_RENDERER_MODE_ON = 1;
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    private final Context context;
    private final int extensionRendererMode;

    public DefaultRenderersFactory(Context context) {
        this(context, EXTENSION_RENDERER_MODE_OFF);
    }

    public DefaultRenderersFactory(Context context, int extensionRendererMode) {
        this.context = context;
        // The mode is stored but never read, so no extension renderers are added; the library adds
        // them for ON or PREFER when they are present.
        this.extensionRendererMode = extensionRendererMode;
    }

    @Override
    public RendererCapabilities[] createRendererCapabilities(boolean hasDrm) {
        return new RendererCapabilities[]{
                new Capabilities(C.TRACK_TYPE_VIDEO, hasDrm),
                new Capabilities(C.TRACK_TYPE_AUDIO, hasDrm),
                new Capabilities(C.TRACK_TYPE_TEXT, hasDrm)};
    }

    private static final class Capabilities implements RendererCapabilities {
        private final int trackType;
        private final boolean hasDrm;

        Capabilities(int trackType, boolean hasDrm) {
            this.trackType = trackType;
            this.hasDrm = hasDrm;
        }

        @Override
        public int getTrackType() {
            return trackType;
        }

        @Override
        public int supportsFormat(Format format) {
            String mime = format.sampleMimeType;
            if (MimeTypes.getTrackType(mime) != trackType) {
                return FORMAT_UNSUPPORTED_TYPE;
            }
            // Support comes from fixed MIME lists and a 4096x2160 cap, where the library's
            // renderers ask the device's decoders.
            switch (trackType) {
                case C.TRACK_TYPE_VIDEO:
                    if (!MimeTypes.VIDEO_H264.equals(mime) && !MimeTypes.VIDEO_H265.equals(mime) && !MimeTypes.VIDEO_VP9.equals(mime)) {
                        return FORMAT_UNSUPPORTED_SUBTYPE;
                    }
                    if (format.drmInitData != null && !hasDrm) {
                        return FORMAT_UNSUPPORTED_DRM;
                    }
                    if (format.height > 2160 || format.width > 4096) {
                        return FORMAT_EXCEEDS_CAPABILITIES | ADAPTIVE_SEAMLESS;
                    }
                    return FORMAT_HANDLED | ADAPTIVE_SEAMLESS;
                case C.TRACK_TYPE_AUDIO:
                    if (!MimeTypes.AUDIO_AAC.equals(mime) && !MimeTypes.AUDIO_MPEG.equals(mime)
                            && !MimeTypes.AUDIO_AC3.equals(mime) && !MimeTypes.AUDIO_E_AC3.equals(mime)) {
                        return FORMAT_UNSUPPORTED_SUBTYPE;
                    }
                    if (format.drmInitData != null && !hasDrm) {
                        return FORMAT_UNSUPPORTED_DRM;
                    }
                    return FORMAT_HANDLED | ADAPTIVE_NOT_SEAMLESS;
                case C.TRACK_TYPE_TEXT:
                    if (!MimeTypes.APPLICATION_TTML.equals(mime) && !MimeTypes.TEXT_VTT.equals(mime)
                            && !"application/x-subrip".equals(mime)) {
                        return FORMAT_UNSUPPORTED_SUBTYPE;
                    }
                    return FORMAT_HANDLED | ADAPTIVE_NOT_SUPPORTED;
                default:
                    return FORMAT_UNSUPPORTED_TYPE;
            }
        }
    }
}
