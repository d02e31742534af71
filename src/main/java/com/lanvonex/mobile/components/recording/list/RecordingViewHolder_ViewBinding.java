/*
 * Connects a `RecordingViewHolder` to its layout. It looks up each required view by id, assigns it
 * to the holder's fields and attaches click handlers for the row root and the overflow menu.
 * `unbind` nulls those fields and removes both handlers. It can run only once per binding.
 */
package com.lanvonex.mobile.components.recording.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;

@SuppressWarnings("ALL")
public class RecordingViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are set here. It is nulled in `unbind` so a second call can be detected.
   */
  private RecordingViewHolder target;

  /**
   * The two views that carry click listeners, kept so `unbind` can detach those listeners.
   */
  private View rootView;

  private View overflowMenuView;

  public RecordingViewHolder_ViewBinding(final RecordingViewHolder target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from `source`, and the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.list_item_recording_root, "field 'root' and method 'onRootClicked'");
    target.root = view;
    rootView = view;
    // The debouncing listener filters rapid repeat clicks before calling `onRootClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClicked();
      }
    });
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.list_item_recording_thumbnail, "field 'thumbnail'", SimpleDraweeView.class);
    target.lockIcon = Utils.findRequiredViewAsType(source, R.id.list_item_recordings_lock_icon, "field 'lockIcon'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.list_item_recording_title, "field 'titleTextView'", TextView.class);
    target.episodeTitleTextView = Utils.findRequiredViewAsType(source, R.id.list_item_recording_episode_title, "field 'episodeTitleTextView'", TextView.class);
    target.recordingStatusTextView = Utils.findRequiredViewAsType(source, R.id.list_item_recording_status_textview, "field 'recordingStatusTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.list_item_recording_progress, "field 'progressBar'", ProgressBar.class);
    target.recordingIconTextView = Utils.findRequiredViewAsType(source, R.id.list_item_recording_icon_textview, "field 'recordingIconTextView'", TextView.class);
    // Looked up as a plain `View`, matching the field's type, so no cast is needed.
    target.expirationIconView = Utils.findRequiredView(source, R.id.recording_expiration_icon_textview, "field 'expirationIconView'");
    target.expirationStatusTextView = Utils.findRequiredViewAsType(source, R.id.recording_expiration_status_textview, "field 'expirationStatusTextView'", TextView.class);
    // The overflow container is bound only for its click handler and is not stored on the holder.
    view = Utils.findRequiredView(source, R.id.list_item_recordings_overflow_menu_container, "method 'onOverFlowMenuClicked'");
    overflowMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOverFlowMenuClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RecordingViewHolder target = this.target;
    // A second `unbind` fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.root = null;
    target.thumbnail = null;
    target.lockIcon = null;
    target.titleTextView = null;
    target.episodeTitleTextView = null;
    target.recordingStatusTextView = null;
    target.progressBar = null;
    target.recordingIconTextView = null;
    target.expirationIconView = null;
    target.expirationStatusTextView = null;

    // Listeners are detached so the views no longer call into the holder after unbinding.
    rootView.setOnClickListener(null);
    rootView = null;
    overflowMenuView.setOnClickListener(null);
    overflowMenuView = null;
  }
}
