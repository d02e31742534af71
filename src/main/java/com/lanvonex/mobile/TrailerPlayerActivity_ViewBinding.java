/*
 * Connects the three view fields of a TrailerPlayerActivity and later clears them. Each lookup in
 * the constructor throws if its id is missing or the view has another type.
 */
package com.lanvonex.mobile;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quickline.player.R;
import com.lanvonex.core.views.VpView;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;

public class TrailerPlayerActivity_ViewBinding implements Unbinder {
    private TrailerPlayerActivity target;

    public TrailerPlayerActivity_ViewBinding(TrailerPlayerActivity target, View source) {
        this.target = target;

        target.mVpView = Utils.findRequiredViewAsType(source, R.id.fragment_details_video, "field 'mVpView'", VpView.class);
        target.videoControllerView = Utils.findRequiredViewAsType(source, R.id.fragment_details_controllers, "field 'videoControllerView'", MobileVideoControllerView.class);
        target.mBuffering = Utils.findRequiredViewAsType(source, R.id.fragment_details_video_buffering, "field 'mBuffering'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TrailerPlayerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a repeated unbind throw rather than null the fields a
        // second time.
        this.target = null;

        target.mVpView = null;
        target.videoControllerView = null;
        target.mBuffering = null;
    }
}
