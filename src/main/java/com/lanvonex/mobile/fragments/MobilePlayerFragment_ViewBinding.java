/*
 * Assigns MobilePlayerFragment's seven player views (controller, video, preview player, root and
 * anchor layouts, branding-day ad container and zapping pager) by id from its view, requiring each
 * to exist with the expected type, and clears them all on unbind.
 */
package com.lanvonex.mobile.fragments;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quickline.player.R;
import com.lanvonex.core.views.VpView;
import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView;
import com.lanvonex.mobile.components.previewplayer.PreviewPlayerView;
import com.lanvonex.mobile.views.zapping.viewpager.ZappingViewPager;

public class MobilePlayerFragment_ViewBinding implements Unbinder {
  private MobilePlayerFragment fragment;

  /**
   * Writes the target's fields directly, so they must be accessible from this package, and the
   * view must already hold all seven ids.
   */
  public MobilePlayerFragment_ViewBinding(MobilePlayerFragment target, View source) {
    this.fragment = target;

    target.mobileVideoControllerView = Utils.findRequiredViewAsType(source, R.id.fragment_vp_controllers, "field 'mobileVideoControllerView'", MobileVideoControllerView.class);
    target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.fragment_vp_video, "field 'videoPlayerView'", VpView.class);
    target.previewPlayerView = Utils.findRequiredViewAsType(source, R.id.fragment_vp_preview_player, "field 'previewPlayerView'", PreviewPlayerView.class);
    target.fragmentRootLayout = Utils.findRequiredViewAsType(source, R.id.fragment_root, "field 'fragmentRootLayout'", ConstraintLayout.class);
    target.videoPlayerAnchor = Utils.findRequiredViewAsType(source, R.id.fragment_vp_root, "field 'videoPlayerAnchor'", RelativeLayout.class);
    target.brandingDayAdContainer = Utils.findRequiredViewAsType(source, R.id.fragment_vp_branding_day_ad_container, "field 'brandingDayAdContainer'", FrameLayout.class);
    target.zapViewPager = Utils.findRequiredViewAsType(source, R.id.fragment_vp_viewpager, "field 'zapViewPager'", ZappingViewPager.class);
  }

  @Override
  public void unbind() {
    MobilePlayerFragment target = this.fragment;
    // Unbinding twice throws, since the first call clears the stored fragment; afterwards the
    // fragment's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.mobileVideoControllerView = null;
    target.videoPlayerView = null;
    target.previewPlayerView = null;
    target.fragmentRootLayout = null;
    target.videoPlayerAnchor = null;
    target.brandingDayAdContainer = null;
    target.zapViewPager = null;
  }
}
