/*
 * Exposes the view parts a player needs: the video surface, a text output, the ad container and
 * forced-skip label, a streaming listener and a stream-format debug output.
 */
package com.lanvonex.core.player.api;

import android.view.Surface;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.text.TextOutput;
import com.lanvonex.core.player.StreamFormatListener;

public interface PlayerView {

    Surface getSurface();

    SurfaceView getSurfaceView();

    TextOutput getTextOutput();

    FrameLayout getAdUiContainer();

    TextView getAdForcedSkip();

    StreamingListener getStreamingListener();

    StreamFormatListener getVideoFormatDebugOutput();
}
