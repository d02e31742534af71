package com.lanvonex.core.player;

import com.google.android.exoplayer2.Format;
import com.lanvonex.core.model.StreamType;

/**
 * An interface for listening to stream format changes.
 */
public interface StreamFormatListener {
    /**
     * Called when the selected stream format changes.
     *
     * @param mediaType the stream type whose format changed.
     * @param newFormat the new format being rendered.
     */
    void onFormatChanged(StreamType mediaType, Format newFormat);
}
