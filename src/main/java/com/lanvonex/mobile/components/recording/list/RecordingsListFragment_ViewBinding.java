/*
 * Connects a `RecordingsListFragment` to its layout. It assigns the recycler view, swipe container
 * and empty view, and routes clicks on the browse-guide view to `onBrowseGuideClick`. `unbind`
 * clears those fields and the click handler, and a second call throws.
 */
package com.lanvonex.mobile.components.recording.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quickline.player.R;
import com.lanvonex.mobile.views.CustomSwipeRefreshLayout;

@SuppressWarnings("ALL")
public class RecordingsListFragment_ViewBinding implements Unbinder {
  private RecordingsListFragment target;

  /**
   * Kept only so `unbind` can remove its click listener. It is not a field on the fragment.
   */
  private View browseGuideView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the quoted
   * field name.
   */
  public RecordingsListFragment_ViewBinding(final RecordingsListFragment target, View source) {
    this.target = target;

    View view;
    target.recordingsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recording_list, "field 'recordingsRecyclerView'", RecyclerView.class);
    target.recordingsSwipeLayout = Utils.findRequiredViewAsType(source, R.id.recording_swipe_container, "field 'recordingsSwipeLayout'", CustomSwipeRefreshLayout.class);
    target.recordingsEmptyStateView = Utils.findRequiredView(source, R.id.recordings_empty_view, "field 'recordingsEmptyStateView'");
    view = Utils.findRequiredView(source, R.id.recordings_browse_guide, "method 'onBrowseGuideClick'");
    browseGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrowseGuideClick();
      }
    });
  }

  @Override
  public void unbind() {
    RecordingsListFragment target = this.target;
    // `target` is nulled below, so a repeated unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.recordingsRecyclerView = null;
    target.recordingsSwipeLayout = null;
    target.recordingsEmptyStateView = null;

    // The handler is removed so the browse-guide view stops calling the fragment after unbinding.
    browseGuideView.setOnClickListener(null);
    browseGuideView = null;
  }
}
