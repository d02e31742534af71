// Stand-in for ExoPlayer's TextOutput (not served): receives the subtitle cues to show now.
package com.google.android.exoplayer2.text;

import java.util.List;

public interface TextOutput {
    void onCues(List<Cue> cues);
}
