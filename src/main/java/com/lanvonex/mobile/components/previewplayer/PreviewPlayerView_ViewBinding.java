/*
 * Connects PreviewPlayerView's three view fields to children of a source view by id, and clears
 * them again. The constructor looks up each id and fails if a view is missing or has the wrong
 * type. unbind() may run once; a second call throws IllegalStateException.
 */
package com.lanvonex.mobile.components.previewplayer;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.quickline.player.R;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;

public class PreviewPlayerView_ViewBinding implements Unbinder {
    private PreviewPlayerView target;

    public PreviewPlayerView_ViewBinding(PreviewPlayerView target, View source) {
        this.target = target;

        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.view_preview_player_surface_view, "field 'surfaceView'", SurfaceView.class);
        target.subtitlesView = Utils.findRequiredViewAsType(source, R.id.view_preview_player_subtitles, "field 'subtitlesView'", SubtitleView.class);
        target.videoControllerView = Utils.findRequiredViewAsType(source, R.id.view_preview_player_controllers, "field 'videoControllerView'", MobileVideoControllerView.class);
    }

    @Override
    public void unbind() {
        PreviewPlayerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so a repeated unbind throws instead
        // of clearing twice.
        this.target = null;

        target.surfaceView = null;
        target.subtitlesView = null;
        target.videoControllerView = null;
    }
}
