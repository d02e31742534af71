/*
 * Wraps Android's CountDownTimer so that at most one countdown runs per helper. start() cancels
 * any previous timer, then creates and starts a new one that forwards ticks and the finish to the
 * given listener.
 */
package com.lanvonex.core.util;

import android.os.CountDownTimer;

public class CountdownHelper {
  private CountDownTimer timer;

  public void start(
      final long millisInFuture, final long countDownInterval, final TickListener listener) {

    // Cancelling first keeps a restarted countdown from leaving the old timer firing callbacks.
    cancel();

    timer =
        new CountDownTimer(millisInFuture, countDownInterval) {
          @Override
          public void onTick(long millisUntilFinished) {
            listener.onTick(millisUntilFinished);
          }

          @Override
          public void onFinish() {
            listener.onFinish();
          }
        };

    timer.start();
  }

  public void cancel() {
    if (timer != null) {
      timer.cancel();
      // Clearing the field makes repeated cancel() calls no-ops.
      timer = null;
    }
  }

  public interface TickListener {
    void onTick(long millisUntilFinished);

    void onFinish();
  }
}
