// Stand-in for ExoPlayer's RenderersFactory (not served): the renderers a player gets, as what each can play.
package com.google.android.exoplayer2;

public interface RenderersFactory {
    /** One entry per renderer; hasDrm tells whether the player can open DRM sessions. */
    RendererCapabilities[] createRendererCapabilities(boolean hasDrm);
}
