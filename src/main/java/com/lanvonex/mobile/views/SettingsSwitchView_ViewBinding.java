package com.lanvonex.mobile.views;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.quickline.player.R;

/**
 * Binds the title and switch fields of a SettingsSwitchView to child views found in the given
 * source view, and clears them again on unbind.
 */
public class SettingsSwitchView_ViewBinding implements Unbinder {
  private SettingsSwitchView target;

  public SettingsSwitchView_ViewBinding(SettingsSwitchView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another type, so both children must be in the
    // layout.
    target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.settings_switch_title_textview, "field 'titleTextView'", TextView.class);
    target.aSwitch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.settings_switch, "field 'aSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    SettingsSwitchView target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.aSwitch = null;
  }
}
