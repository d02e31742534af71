/*
 * Butter Knife view binding for DetailFragment: the constructor finds each view in the inflated
 * source, writes it into the fragment's fields and attaches click listeners that call the
 * fragment's handler methods. Views with listeners are also kept in private fields so that unbind
 * can detach them later. The super constructor runs first, so the base class binds before these
 * fields. unbind must be called at most once; it nulls every field it set, removes the listeners
 * and then lets the superclass clear its own bindings.
 */
package com.lanvonex.mobile.components.detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;
import com.lanvonex.core.views.SlidingTabLayout;
import com.lanvonex.mobile.fragments.OverlayFragment_ViewBinding;

public class DetailFragment_ViewBinding extends OverlayFragment_ViewBinding {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private DetailFragment target;

  /**
   * Clicked views are kept apart from the target fields, so unbind can still remove listeners
   * after those fields are nulled.
   */
  private View recallButtonView;

  private View recordButtonView;

  private View playButtonView;

  private View miniHeaderView;

  private View expirationClickView;

  private View recordingStatusClickView;

  /**
   * Stays null when the layout has no close button.
   */
  private View closeButtonView;

  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view has another type; the quoted text names the field in that message.
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.image_show_preview, "field 'previewImage'", SimpleDraweeView.class);
    target.previewImageLayout = Utils.findRequiredView(source, R.id.layout_preview_image, "field 'previewImageLayout'");
    View view;
    view = Utils.findRequiredView(source, R.id.recall_button, "field 'recallButton' and method 'onRecallClicked'");
    target.recallButton = view;
    recallButtonView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onRecallClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_button, "field 'recordingOptionButton' and method 'onRecordClicked'");
    target.recordingOptionButton = view;
    recordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordClicked();
      }
    });
    target.recordingOptionIcon = Utils.findRequiredViewAsType(source, R.id.recording_option_icon, "field 'recordingOptionIcon'", TextView.class);
    target.recordLabelTextView = Utils.findRequiredViewAsType(source, R.id.recording_label, "field 'recordLabelTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_button, "field 'playButton' and method 'onPlayClicked'");
    // The view is found untyped so that the same instance can keep the listener, and is then cast;
    // castView throws if it is not a TextView.
    target.playButton = Utils.castView(view, R.id.play_button, "field 'playButton'", TextView.class);
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_details, "field 'progressBar'", ProgressBar.class);
    target.imageChannelLock = Utils.findRequiredViewAsType(source, R.id.image_channel_lock, "field 'imageChannelLock'", ImageView.class);
    target.textShowTitle = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'textShowTitle'", TextView.class);
    target.textEpisodeTitle = Utils.findRequiredViewAsType(source, R.id.details_subtitle, "field 'textEpisodeTitle'", TextView.class);
    target.textStartEnd = Utils.findRequiredViewAsType(source, R.id.details_start_end, "field 'textStartEnd'", TextView.class);
    target.actionButtons = Utils.findRequiredView(source, R.id.layout_buttons_container, "field 'actionButtons'");
    target.debuggingLayout = Utils.findRequiredView(source, R.id.layout_debugging, "field 'debuggingLayout'");
    target.textDebug = Utils.findRequiredViewAsType(source, R.id.text_debugging, "field 'textDebug'", TextView.class);
    target.recordingStatusTextView = Utils.findRequiredViewAsType(source, R.id.recording_status_text_textview, "field 'recordingStatusTextView'", TextView.class);
    target.recordingStatusIcon = Utils.findRequiredViewAsType(source, R.id.recording_status_icon_textview, "field 'recordingStatusIcon'", TextView.class);
    target.detailsPager = Utils.findRequiredViewAsType(source, R.id.details_pager, "field 'detailsPager'", ViewPager.class);
    target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.details_pager_tabs, "field 'pagerTabs'", SlidingTabLayout.class);
    target.channelLogo = Utils.findRequiredViewAsType(source, R.id.channel_logo, "field 'channelLogo'", SimpleDraweeView.class);
    // Required lookup: a layout without mini_detail_header fails the whole bind with
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.mini_detail_header, "method 'onClickHeader'");
    target.headerView = view;
    miniHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeader();
      }
    });
    target.expirationIconView = Utils.findRequiredView(source, R.id.recording_expiration_icon_textview, "field 'expirationIconView'");
    view = Utils.findRequiredView(source, R.id.recording_expriration_linearlayout, "field 'expirationView' and method 'onExpirationStatusClicked'");
    target.expirationView = view;
    expirationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpirationStatusClicked();
      }
    });
    target.expirationStatusTextView = Utils.findRequiredViewAsType(source, R.id.recording_expiration_status_textview, "field 'expirationStatusTextView'", TextView.class);
    target.recordingQualityTextView = Utils.findRequiredViewAsType(source, R.id.recording_quality_textview, "field 'recordingQualityTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recording_status_linearlayout, "field 'recordingQualityContainer' and method 'onRecordingStatusClicked'");
    target.recordingQualityContainer = view;
    recordingStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordingStatusClicked();
      }
    });
    target.replayTimeTextView = Utils.findRequiredViewAsType(source, R.id.replay_time_icon, "field 'replayTimeTextView'", TextView.class);
    target.replayTimeHintTextView = Utils.findRequiredViewAsType(source, R.id.replay_time_hint, "field 'replayTimeHintTextView'", TextView.class);
    // Plain findViewById because the close handler is @Optional. A missing button gives null, no
    // listener is set and closeButtonView stays null.
    view = source.findViewById(R.id.button_close);
    if (view != null) {
      closeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    DetailFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the fragment keeps no reference into this view
    // tree after unbinding.
    target.previewImage = null;
    target.previewImageLayout = null;
    target.recallButton = null;
    target.recordingOptionButton = null;
    target.recordingOptionIcon = null;
    target.recordLabelTextView = null;
    target.playButton = null;
    target.progressBar = null;
    target.imageChannelLock = null;
    target.textShowTitle = null;
    target.textEpisodeTitle = null;
    target.textStartEnd = null;
    target.actionButtons = null;
    target.debuggingLayout = null;
    target.textDebug = null;
    target.recordingStatusTextView = null;
    target.recordingStatusIcon = null;
    target.detailsPager = null;
    target.pagerTabs = null;
    target.channelLogo = null;
    target.headerView = null;
    target.expirationIconView = null;
    target.expirationView = null;
    target.expirationStatusTextView = null;
    target.recordingQualityTextView = null;
    target.recordingQualityContainer = null;
    target.replayTimeTextView = null;
    target.replayTimeHintTextView = null;

    // Listeners are removed through the saved views, which are still reachable here even though
    // the fragment's fields are already null.
    recallButtonView.setOnClickListener(null);
    recallButtonView = null;
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    miniHeaderView.setOnClickListener(null);
    miniHeaderView = null;
    expirationClickView.setOnClickListener(null);
    expirationClickView = null;
    recordingStatusClickView.setOnClickListener(null);
    recordingStatusClickView = null;
    // Set only when the layout had a close button.
    if (closeButtonView != null) {
      closeButtonView.setOnClickListener(null);
      closeButtonView = null;
    }

    // The superclass clears its bindings last, the reverse of the constructor, where it bound
    // first.
    super.unbind();
  }
}
