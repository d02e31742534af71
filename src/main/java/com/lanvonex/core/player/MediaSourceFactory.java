/*
 * Turns a stream URL and StreamType into an ExoPlayer MediaSource. DASH and DASH_WIDEVINE become a
 * DashMediaSource, HLS an HlsMediaSource, and UNKNOWN a progressive ExtractorMediaSource. Media
 * data is read through mediaDataSourceFactory, which initDataSourceFactory must set first, while
 * DASH manifests use a separate factory built without the bandwidth meter. createAdsMediaSource
 * wraps a content source with an IMA ads loader when one is given.
 */
package com.lanvonex.core.player;

import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.lanvonex.core.model.StreamType;
import com.lanvonex.core.player.api.PlayerView;

import kotlin.jvm.internal.Intrinsics;

public final class MediaSourceFactory {
    /**
     * Mutable and unset until initDataSourceFactory runs; each createMediaSource branch throws
     * UninitializedPropertyAccessException while it is null.
     */
    private DataSource.Factory mediaDataSourceFactory;
    private final DataSourceFactory dataSourceFactory;

    public final void initDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwithMeter) {
        Intrinsics.checkParameterIsNotNull(userAgent, "userAgent");
        Intrinsics.checkParameterIsNotNull(bandwithMeter, "bandwithMeter");
        // A later call replaces the factory, which affects only media sources created after that
        // call.
        mediaDataSourceFactory = dataSourceFactory.createDataSourceFactory(userAgent, bandwithMeter);
    }

    public final AdsMediaSource createAdsMediaSource(MediaSource contentMediaSource, String userAgent, DefaultBandwidthMeter bandwithMeter, PlayerView playerView, ImaAdsLoader adsLoader) {
        Intrinsics.checkParameterIsNotNull(contentMediaSource, "contentMediaSource");
        Intrinsics.checkParameterIsNotNull(userAgent, "userAgent");
        Intrinsics.checkParameterIsNotNull(bandwithMeter, "bandwithMeter");
        // An ads loader and a player view are both required; if either one is null, null comes
        // back instead of a wrapped source.
        if (adsLoader != null) {
            if (playerView != null) {
                // Ad media gets its own data source factory built from userAgent and
                // bandwithMeter, so this method works even before initDataSourceFactory has run.
                // The ad UI goes into the view's ad container.
                return new AdsMediaSource(contentMediaSource, dataSourceFactory.createDataSourceFactory(userAgent, bandwithMeter), (AdsLoader) adsLoader,
                        (ViewGroup) playerView.getAdUiContainer());
            }
            return null;
        } else {
            return null;
        }
    }

    public MediaSourceFactory(DataSourceFactory dataSourceFactory) {
        Intrinsics.checkParameterIsNotNull(dataSourceFactory, "dataSourceFactory");
        this.dataSourceFactory = dataSourceFactory;
    }

    public final MediaSource createMediaSource(String url, StreamType type, String userAgent) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(userAgent, "userAgent");
        Uri uri = Uri.parse(url);
        MediaSource source;
        switch (type) {
            case DASH:
            // DASH_WIDEVINE takes the same path as DASH. DRM is not handled here but through the
            // session manager that PlayerFactory gives the player.
            case DASH_WIDEVINE:
                // initDataSourceFactory must have been called before
                DataSource.Factory mediaFactory = this.mediaDataSourceFactory;
                if (mediaFactory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaDataSourceFactory");
                }

                DashChunkSource.Factory chunkSourceFactory = new DefaultDashChunkSource.Factory(mediaFactory);
                // The $default helper with mask 2 lets the bandwidth-meter parameter fall back to
                // the callee's default for the manifest, while segments use the metered
                // mediaFactory.
                DataSource.Factory manifestDataSourceFactory = DataSourceFactory.createDataSourceFactory$default(this.dataSourceFactory, userAgent, null, 2, null);
                source = (MediaSource) (new DashMediaSource.Factory(chunkSourceFactory, manifestDataSourceFactory)).createMediaSource(uri);
                Intrinsics.checkExpressionValueIsNotNull(source, "DashMediaSource.Factory(\u2026 ).createMediaSource(uri)");
                break;
            case HLS:
                mediaFactory = this.mediaDataSourceFactory;
                if (mediaFactory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaDataSourceFactory");
                }

                source = (MediaSource) (new HlsMediaSource.Factory(mediaFactory)).createMediaSource(uri);
                Intrinsics.checkExpressionValueIsNotNull(source, "HlsMediaSource.Factory(m\u2026y).createMediaSource(uri)");
                break;
            case UNKNOWN:
                mediaFactory = this.mediaDataSourceFactory;
                if (mediaFactory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaDataSourceFactory");
                }

                // For example, a stream typed UNKNOWN, such as a single media file, goes to the
                // extractor source, which reads the container from the data itself.
                source = (MediaSource) (new ExtractorMediaSource.Factory(mediaFactory)).createMediaSource(uri);
                Intrinsics.checkExpressionValueIsNotNull(source, "ExtractorMediaSource.Fac\u2026y).createMediaSource(uri)");
                break;
            default:
                // Any StreamType value without a case above ends up here and fails with its name
                // in the message.
                throw new IllegalStateException(String.valueOf("Unsupported type: " + type));
        }

        return source;
    }
}
