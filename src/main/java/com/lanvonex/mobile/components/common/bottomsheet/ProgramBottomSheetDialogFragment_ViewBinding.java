/*
 * Binds the bottom sheet's six view fields by id from the inflated content and connects clicks on
 * the info row to onInfoClick. unbind clears the fields and removes that click listener.
 */
package com.lanvonex.mobile.components.common.bottomsheet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;

public class ProgramBottomSheetDialogFragment_ViewBinding implements Unbinder {
  private ProgramBottomSheetDialogFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view after the fragment's
   * field has been cleared.
   */
  private View infoClickTarget;

  public ProgramBottomSheetDialogFragment_ViewBinding(final ProgramBottomSheetDialogFragment target, View source) {
    this.target = target;

    target.contentLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_bottom_sheet_content_layout, "field 'contentLayout'", ViewGroup.class);
    target.programTitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_record_bottom_sheet_program_title_textview, "field 'programTitleTextView'", TextView.class);
    target.episodeTitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_record_bottom_sheet_episode_title_textview, "field 'episodeTitleTextView'", TextView.class);
    View view;
    // The info view is looked up as a plain View, since the fragment only sets its visibility. If
    // the id is missing, the error message names both the field and the click handler.
    target.infoView = view = butterknife.internal.Utils.findRequiredView(source, R.id.fragment_record_bottom_sheet_info_textview, "field 'infoView' and method 'onInfoClick'");
    infoClickTarget = view;
    // The debouncing listener drops rapid repeat taps before it calls onInfoClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInfoClick();
      }
    });
    target.channelIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_bottom_sheet_channel_icon, "field 'channelIcon'", SimpleDraweeView.class);
    target.divider = butterknife.internal.Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ProgramBottomSheetDialogFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.programTitleTextView = null;
    target.episodeTitleTextView = null;
    target.infoView = null;
    target.channelIcon = null;
    target.divider = null;

    // Removing the listener breaks the link from the view back to the fragment, so a view that
    // outlives the binding can no longer call onInfoClick.
    this.infoClickTarget.setOnClickListener(null);
    this.infoClickTarget = null;
  }
}
