/*
 * Binds a TeaserViewHolder's view fields to children of its item layout and wires the more-info
 * view to call onMoreInfoClick; unbind undoes all of it. The constructor looks up every view by id
 * under source, so the layout must contain each id or the lookup throws. unbind clears the fields
 * and the click listener, and it may run only once.
 */
package com.lanvonex.mobile.adpater.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;

public class TeaserViewHolder_ViewBinding implements Unbinder {
  private TeaserViewHolder target;

  /**
   * Kept apart from target.moreInfoTextView so unbind can still remove the listener after the
   * target's fields are nulled.
   */
  private View moreInfoView;

  public TeaserViewHolder_ViewBinding(final TeaserViewHolder target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.hightlights_carrousel_item_container, "field 'container'", RelativeLayout.class);
    target.imageDraweeView = Utils.findRequiredViewAsType(source, R.id.hightlights_carrousel_item_image, "field 'imageDraweeView'", SimpleDraweeView.class);
    target.logoDraweeView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoDraweeView'", SimpleDraweeView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.hightlights_carrousel_item_title, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.hightlights_carrousel_item_subtitle, "field 'subtitleTextView'", TextView.class);
    // Looked up as a plain View first because the same view serves both the moreInfoTextView field
    // and the click handler. The TextView cast follows, with the id and description used in any
    // error message.
    view = Utils.findRequiredView(source, R.id.more_info_text_view, "field 'moreInfoTextView' and method 'onMoreInfoClick'");
    target.moreInfoTextView = Utils.castView(view, R.id.more_info_text_view, "field 'moreInfoTextView'", TextView.class);
    moreInfoView = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable step
    // it posts, so a quick double tap calls onMoreInfoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreInfoClick();
      }
    });
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.hightlights_carrousel_item_time, "field 'timeTextView'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.hightlights_carrousel_item_progress, "field 'progress'", ProgressBar.class);
    target.primaryButton = Utils.findRequiredViewAsType(source, R.id.hightlights_carrousel_item_play, "field 'primaryButton'", TextView.class);
    target.listButton = Utils.findRequiredViewAsType(source, R.id.hightlights_carrousel_item_list, "field 'listButton'", TextView.class);
    target.imageContainer = Utils.findRequiredView(source, R.id.hightlights_carrousel_item_image_container, "field 'imageContainer'");
    target.lowerCard = Utils.findRequiredView(source, R.id.hightlights_carrousel_item_lower_card, "field 'lowerCard'");
    target.recordingStatusIconTextView = Utils.findRequiredViewAsType(source, R.id.recording_status_icon_textview, "field 'recordingStatusIconTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TeaserViewHolder target = this.target;
    // Nulling target before anything else makes a second unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imageDraweeView = null;
    target.logoDraweeView = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.moreInfoTextView = null;
    target.timeTextView = null;
    target.progress = null;
    target.primaryButton = null;
    target.listButton = null;
    target.imageContainer = null;
    target.lowerCard = null;
    target.recordingStatusIconTextView = null;

    // Removing the listener drops the anonymous class that captured target, so the view no longer
    // holds the holder.
    moreInfoView.setOnClickListener(null);
    moreInfoView = null;
  }
}
