/*
 * On each timer run, resolves the host and posts its refresh() onto the host's Handler. Refresh
 * therefore runs on that handler's thread rather than on the timer thread.
 */
package com.lanvonex.core.util;

import com.lanvonex.core.ui.HandlerHost;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/** Refreshes the host through its <code>Handler</code>, holding the host only weakly. */
public class WeakRefreshTask extends TimerTask {
  private final WeakReference<HandlerHost> activityRef;

  public WeakRefreshTask(HandlerHost activity) {
    activityRef = new WeakReference<>(activity);
  }

  @Override
  public void run() {
    final HandlerHost activity = activityRef.get();
    // Once the host has been collected, each run does nothing.
    if (activity == null) return;
    activity
        .getHandler()
        .post(
            new Runnable() {
              public void run() {
                // The strong local captured by this Runnable keeps the host reachable until the
                // posted refresh has run.
                activity.refresh();
              }
            });
  }
}
