/*
 * Assembles a SimpleExoPlayer from a default renderers factory, the caller's track selector, a
 * load control from LoadControlFactory and a DRM session manager from DrmSessionManagerFactory.
 * The DRM manager is created first because the player takes it at construction. That manager is
 * null when a Widevine stream has no license URL or the device lacks the scheme. Each call asks
 * for a new DRM manager and a load control.
 */
package com.lanvonex.core.player;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.lanvonex.core.model.StreamType;
import com.lanvonex.core.player.loadcontrol.LoadControlFactory;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerFactory {
    private final Context context;
    private final LoadControlFactory loadControlFactory;
    private final DrmSessionManagerFactory drmSessionManagerFactory;

    public final SimpleExoPlayer createPlayer(MappingTrackSelector trackSelector, StreamType streamType, String licenseUrl, String userAgent, Handler handler) {
        Intrinsics.checkParameterIsNotNull(trackSelector, "trackSelector");
        Intrinsics.checkParameterIsNotNull(streamType, "streamType");
        Intrinsics.checkParameterIsNotNull(userAgent, "userAgent");
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        // licenseUrl may be null here, and only the DASH_WIDEVINE case turns that into a null
        // manager. The handler is what the DRM manager's logger listener is registered with.
        DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = this.drmSessionManagerFactory.createSessionManager(streamType, licenseUrl, userAgent, handler);
        // A null drmSessionManager is passed on to the player unchanged.
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance((RenderersFactory)(new DefaultRenderersFactory(this.context, 0)), (TrackSelector)trackSelector, this.loadControlFactory.createLoadControl(), drmSessionManager);
        Intrinsics.checkExpressionValueIsNotNull(player, "ExoPlayerFactory.newSimp\u2026rol(), drmSessionManager)");
        return player;
    }

    public PlayerFactory(Context context, LoadControlFactory loadControlFactory, DrmSessionManagerFactory drmSessionManagerFactory) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(loadControlFactory, "loadControlFactory");
        Intrinsics.checkParameterIsNotNull(drmSessionManagerFactory, "drmSessionManagerFactory");
        this.context = context;
        this.loadControlFactory = loadControlFactory;
        this.drmSessionManagerFactory = drmSessionManagerFactory;
    }
}
