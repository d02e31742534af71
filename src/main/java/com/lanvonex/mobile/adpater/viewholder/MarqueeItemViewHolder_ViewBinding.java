/*
 * Fills the view fields of a MarqueeItemViewHolder from its inflated layout and clears them again.
 * The constructor looks up each id in source and throws an exception naming the field when a view
 * is missing or, for typed lookups, is of another class. unbind nulls the same eleven fields, and
 * a second call throws IllegalStateException.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;

public class MarqueeItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MarqueeItemViewHolder target;

  public MarqueeItemViewHolder_ViewBinding(MarqueeItemViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.highlights_marquee_item_container, "field 'container'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.highlights_marquee_item_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.highlights_marquee_item_subtitle, "field 'subtitle'", TextView.class);
    target.extraInfo = Utils.findRequiredViewAsType(source, R.id.highlights_marquee_item_extra_info, "field 'extraInfo'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.highlights_marquee_item_time, "field 'time'", TextView.class);
    // info is looked up as a plain View, so any view class is accepted for this id, and the same
    // holds for metadataContainer.
    target.info = Utils.findRequiredView(source, R.id.highlights_marquee_item_info, "field 'info'");
    target.image = Utils.findRequiredViewAsType(source, R.id.highlights_marquee_item_image, "field 'image'", SimpleDraweeView.class);
    target.recordOptionsButtonTextView = Utils.findRequiredViewAsType(source, R.id.highlights_marquee_item_record, "field 'recordOptionsButtonTextView'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.highlights_marquee_item_play, "field 'play'", TextView.class);
    target.recordingStatusIconTextView = Utils.findRequiredViewAsType(source, R.id.recording_status_icon_textview, "field 'recordingStatusIconTextView'", TextView.class);
    target.metadataContainer = Utils.findRequiredView(source, R.id.highlights_marquee_item_metadata_container, "field 'metadataContainer'");
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first while the holder's fields are still reachable
    // for nulling.
    MarqueeItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.title = null;
    target.subtitle = null;
    target.extraInfo = null;
    target.time = null;
    target.info = null;
    target.image = null;
    target.recordOptionsButtonTextView = null;
    target.play = null;
    target.recordingStatusIconTextView = null;
    target.metadataContainer = null;
  }
}
