/*
 * Binds the five view fields of TvodTeaserViewHolder by id from the source view, failing with an
 * exception that names the field when a view is missing or of another type. unbind nulls them once
 * and throws IllegalStateException on any later call, because the target is dropped first.
 */
package com.lanvonex.mobile.components.tvod;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quickline.player.R;

public class TvodTeaserViewHolder_ViewBinding implements Unbinder {
  private TvodTeaserViewHolder target;

  public TvodTeaserViewHolder_ViewBinding(TvodTeaserViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.carrousel_item_container, "field 'container'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.carrousel_item_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.carrousel_item_image, "field 'image'", SimpleDraweeView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.carrousel_item_play, "field 'play'", TextView.class);
    target.timeRemaining = Utils.findRequiredViewAsType(source, R.id.carrousel_item_time_remaining, "field 'timeRemaining'", TextView.class);
  }

  @Override
  public void unbind() {
    TvodTeaserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.title = null;
    target.image = null;
    target.play = null;
    target.timeRemaining = null;
  }
}
