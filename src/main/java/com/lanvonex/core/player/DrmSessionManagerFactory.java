/*
 * Builds an ExoPlayer DRM session manager that takes its Widevine or PlayReady scheme from the
 * StreamType and fetches licenses over HTTP from the given URL. It returns null instead of
 * throwing when a Widevine stream has no license URL or the device lacks the scheme. PlayerFactory
 * passes that result straight to the player. Every manager made here reports to the same
 * DrmEventLogger.
 */
package com.lanvonex.core.player;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.lanvonex.core.model.StreamType;
import com.lanvonex.core.util.AppLog;

import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DrmSessionManagerFactory {
    private static final String TAG;
    private final DataSourceFactory dataSourceFactory;
    /**
     * One logger per factory, attached as a listener to every manager this factory creates.
     */
    private final DrmEventLogger drmEventListener;
    public static final Companion Companion;

    public final DrmSessionManager<FrameworkMediaCrypto> createSessionManager(StreamType streamType, String licenseUrl, String userAgent, Handler handler) {
        Intrinsics.checkParameterIsNotNull(streamType, "streamType");
        Intrinsics.checkParameterIsNotNull(userAgent, "userAgent");
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        // Widevine streams cannot be played without a license URL
        if (StreamType.DASH_WIDEVINE == streamType) {
            // Null and the empty string are both rejected; other stream types skip this check and
            // pass licenseUrl on unchanged.
            if (licenseUrl == null ||
                    licenseUrl.length() == 0) {
                return null;
            }
        }

        // Only DASH_WIDEVINE selects the Widevine scheme, and every other stream type falls back
        // to PlayReady.
        UUID uuid;
        if (StreamType.DASH_WIDEVINE == streamType) {
            uuid = C.WIDEVINE_UUID;
        } else {
            uuid = C.PLAYREADY_UUID;
        }

        DefaultDrmSessionManager manager;
        try {
            // With mask 2, the $default helper makes createHttpDataSourceFactory use its own
            // default for the second parameter, so only userAgent is supplied. The callback posts
            // license requests through the resulting HTTP factory.
            manager = new DefaultDrmSessionManager(uuid, FrameworkMediaDrm.newInstance(uuid), new HttpMediaDrmCallback(licenseUrl, DataSourceFactory.createHttpDataSourceFactory$default(dataSourceFactory, userAgent, null, 2, null)), null);
            manager.addListener(handler, drmEventListener);
        }
        catch (UnsupportedDrmException e) {
            AppLog.logError(TAG, "DRM not supported by device");
            return null;
        }

        return (DrmSessionManager<FrameworkMediaCrypto>) manager;
    }

    static {
        Companion = new DrmSessionManagerFactory.Companion(null);
        TAG = "e";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public DrmSessionManagerFactory(DataSourceFactory dataSourceFactory) {
        Intrinsics.checkParameterIsNotNull(dataSourceFactory, "dataSourceFactory");
        this.dataSourceFactory = dataSourceFactory;
        this.drmEventListener = new DrmEventLogger();
    }
}
