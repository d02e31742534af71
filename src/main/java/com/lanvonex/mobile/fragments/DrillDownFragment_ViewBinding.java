/*
 * Binds the grid view of DrillDownFragment from the inflated layout by id and clears that field
 * again on unbind.
 */
package com.lanvonex.mobile.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quickline.player.R;

public class DrillDownFragment_ViewBinding implements Unbinder {
  private DrillDownFragment target;

  public DrillDownFragment_ViewBinding(DrillDownFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hightlights_drill_down, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DrillDownFragment target = this.target;
    // Unbinding twice fails here, since the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
