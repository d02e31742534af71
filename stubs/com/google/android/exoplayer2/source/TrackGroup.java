// Stand-in for ExoPlayer's TrackGroup (not served): tracks of one kind that carry the same content (e.g. the qualities of one video).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

public final class TrackGroup {
    public final int length;
    private final Format[] formats;

    public TrackGroup(Format... formats) {
        if (formats.length == 0) {
            throw new IllegalStateException("A track group holds at least one format");
        }
        this.formats = formats;
        this.length = formats.length;
    }

    public Format getFormat(int index) {
        return formats[index];
    }

    public int indexOf(Format format) {
        for (int i = 0; i < formats.length; i++) {
            if (format == formats[i]) {
                return i;
            }
        }
        return C.INDEX_UNSET;
    }
}
