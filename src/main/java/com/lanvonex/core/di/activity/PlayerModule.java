/*
 * Chooses the player view behaviour by screen class. When the boolean resource tablet_ui is true
 * it builds a TabletPlayerViewStrategy, and otherwise a PhonePlayerViewStrategy that receives the
 * Context.
 */
package com.lanvonex.core.di.activity;

import android.content.Context;

import com.quickline.player.R;
import com.lanvonex.mobile.playerview.PhonePlayerViewStrategy;
import com.lanvonex.mobile.playerview.PlayerViewStrategy;
import com.lanvonex.mobile.playerview.TabletPlayerViewStrategy;

public class PlayerModule {

  PlayerViewStrategy createPlayerView(Context context) {
    if (context.getResources().getBoolean(R.bool.tablet_ui)) {
      return new TabletPlayerViewStrategy();
    }
    return new PhonePlayerViewStrategy(context);
  }

}
