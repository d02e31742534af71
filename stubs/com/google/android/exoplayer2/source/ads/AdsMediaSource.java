// Stand-in for ExoPlayer's AdsMediaSource (not served): plays its content source and attaches the ads loader to the player; ads the loader finds none of leave the content alone.
package com.google.android.exoplayer2.source.ads;

import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class AdsMediaSource implements MediaSource {
    private final MediaSource contentMediaSource;
    private final DataSource.Factory dataSourceFactory;
    private final AdsLoader adsLoader;
    private final ViewGroup adUiViewGroup;
    private SourceInfoRefreshListener listener;
    private final SourceInfoRefreshListener contentListener = new SourceInfoRefreshListener() {
        @Override
        public void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest) {
            // Passes the content timeline on unchanged; ExoPlayer's AdsMediaSource adds the
            // loader's ad groups to it and waits for the ad playback state first.
            SourceInfoRefreshListener target = listener;
            if (target != null) {
                target.onSourceInfoRefreshed(AdsMediaSource.this, timeline, manifest);
            }
        }
    };

    public AdsMediaSource(MediaSource contentMediaSource, DataSource.Factory dataSourceFactory,
                          AdsLoader adsLoader, ViewGroup adUiViewGroup) {
        this.contentMediaSource = contentMediaSource;
        this.dataSourceFactory = dataSourceFactory;
        this.adsLoader = adsLoader;
        this.adUiViewGroup = adUiViewGroup;
    }

    @Override
    public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        contentMediaSource.addEventListener(handler, eventListener);
    }

    @Override
    public void removeEventListener(MediaSourceEventListener eventListener) {
        contentMediaSource.removeEventListener(eventListener);
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, SourceInfoRefreshListener listener) {
        this.listener = listener;
        // This listener ignores clicks, taps and ad load errors, which ExoPlayer's class handles.
        adsLoader.attachPlayer(player, new AdsLoader.EventListener() {
        }, adUiViewGroup);
        contentMediaSource.prepareSource(player, false, contentListener);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        contentMediaSource.maybeThrowSourceInfoRefreshError();
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id) {
        return contentMediaSource.createPeriod(id);
    }

    @Override
    public void releaseSource(SourceInfoRefreshListener listener) {
        contentMediaSource.releaseSource(contentListener);
        adsLoader.detachPlayer();
        this.listener = null;
    }
}
