/*
 * Fills and clears the three view fields of a MarqueeViewHolder: the carousel RecyclerView, the
 * indicator LinearLayout and the ad FrameLayout. Each lookup throws an exception naming the field
 * when its id is missing or is of another class, and unbind nulls the fields and throws
 * IllegalStateException on a second call.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quickline.player.R;

public class MarqueeViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so that a repeated call can be detected.
   */
  private MarqueeViewHolder target;

  public MarqueeViewHolder_ViewBinding(MarqueeViewHolder target, View source) {
    this.target = target;

    target.marqueeRecyclerView = Utils.findRequiredViewAsType(source, R.id.highlights_marquee, "field 'marqueeRecyclerView'", RecyclerView.class);
    target.indicators = Utils.findRequiredViewAsType(source, R.id.highlights_marquee_indicator_container, "field 'indicators'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.highlights_marquee_ad, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MarqueeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marqueeRecyclerView = null;
    target.indicators = null;
    target.adContainer = null;
  }
}
