/*
 * Creates ExoPlayer LoadControl instances; DEFAULT refers to the Holder singleton, whose
 * constructor is private.
 */
package com.lanvonex.core.player.loadcontrol;

import com.google.android.exoplayer2.LoadControl;

public interface LoadControlFactory {

    LoadControl createLoadControl();

    Holder DEFAULT = Holder.INSTANCE;

    final class Holder {

        static final Holder INSTANCE = new Holder();

        private Holder() {
        }
    }
}
