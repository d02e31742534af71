// Stand-in for ExoPlayer's Cue (not served): one piece of subtitle text.
package com.google.android.exoplayer2.text;

public class Cue {
    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
