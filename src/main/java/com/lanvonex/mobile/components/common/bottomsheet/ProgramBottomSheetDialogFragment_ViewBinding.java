package com.lanvonex.mobile.components.common.bottomsheet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;

/**
 * Binds the sheet's views and the info click handler. a() undoes both.
 */
public class ProgramBottomSheetDialogFragment_ViewBinding implements Unbinder {
  private ProgramBottomSheetDialogFragment target;

  private View infoClickTarget;

  public ProgramBottomSheetDialogFragment_ViewBinding(final ProgramBottomSheetDialogFragment target, View source) {
    this.target = target;

    target.contentLayout = butterknife.a.b_2.b(source, R.id.fragment_bottom_sheet_content_layout, "field 'contentLayout'", ViewGroup.class);
    target.programTitleTextView = butterknife.a.b_2.b(source, R.id.fragment_record_bottom_sheet_program_title_textview, "field 'programTitleTextView'", TextView.class);
    target.episodeTitleTextView = butterknife.a.b_2.b(source, R.id.fragment_record_bottom_sheet_episode_title_textview, "field 'episodeTitleTextView'", TextView.class);
    View view;
    // infoView is also the click target, so a tap anywhere on it calls onInfoClick.
    target.infoView = view = butterknife.a.b_2.a(source, R.id.fragment_record_bottom_sheet_info_textview, "field 'infoView' and method 'onInfoClick'");
    // Kept separately so the listener can still be removed after the target fields are nulled.
    infoClickTarget = view;
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View clicked) {
        target.onInfoClick();
      }
    });
    target.channelIcon = butterknife.a.b_2.b(source, R.id.fragment_bottom_sheet_channel_icon, "field 'channelIcon'", SimpleDraweeView.class);
    target.divider = butterknife.a.b_2.a(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void a() {
    ProgramBottomSheetDialogFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.programTitleTextView = null;
    target.episodeTitleTextView = null;
    target.infoView = null;
    target.channelIcon = null;
    target.divider = null;

    // Removing the listener drops the view's reference to the fragment.
    this.infoClickTarget.setOnClickListener(null);
    this.infoClickTarget = null;
  }
}
