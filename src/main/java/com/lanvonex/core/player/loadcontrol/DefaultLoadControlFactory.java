/*
 * Supplies ExoPlayer's DefaultLoadControl with library-default buffering, returning a new instance
 * on each call.
 */
package com.lanvonex.core.player.loadcontrol;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;

public final class DefaultLoadControlFactory implements LoadControlFactory {

    @Override
    public LoadControl createLoadControl() {
        return new DefaultLoadControl();
    }

}
