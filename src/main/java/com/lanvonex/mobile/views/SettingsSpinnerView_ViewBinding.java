/*
 * Binds the title and spinner fields of a SettingsSpinnerView to child views found in the given
 * source view, and clears them again on unbind.
 */
package com.lanvonex.mobile.views;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quickline.player.R;

public class SettingsSpinnerView_ViewBinding implements Unbinder {
  private SettingsSpinnerView target;

  public SettingsSpinnerView_ViewBinding(SettingsSpinnerView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another type, so both children must be in the
    // layout.
    target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.settings_spinner_view_title, "field 'titleTextView'", TextView.class);
    target.spinner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.settings_spinner_view_spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    SettingsSpinnerView target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.spinner = null;
  }
}
