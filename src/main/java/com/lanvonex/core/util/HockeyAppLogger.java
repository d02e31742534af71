/*
 * ErrorLogger whose only work happens at construction, where it registers crash reporting and
 * metrics for the application. Both logging methods have empty bodies, so anything passed to them
 * is dropped.
 */
package com.lanvonex.core.util;

import android.app.Application;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.ResourceProvider;

import net.hockeyapp.android.CrashManagerListener;

public class HockeyAppLogger implements ErrorLogger {

  /**
   * Setup runs only when a provider name is set. The listener's shouldAutoUploadCrashes() always returns true.
   */
  HockeyAppLogger(Application application, AppConfig appInfo, ResourceProvider settings) {
    CrashManagerListener crashListener =
        new CrashManagerListener() {
          @Override
          public boolean shouldAutoUploadCrashes() {
            return true;
          }
        };

    String providerName = appInfo.getProviderName();

    // The same provider name serves as the identifier for both crash and metrics registration.
    if (!settings.isEmpty(providerName)) {
      net.hockeyapp.android.CrashManager.register(application, providerName, crashListener);
      net.hockeyapp.android.metrics.MetricsManager.register(application, providerName);
    }
  }

  @Override
  public void logException(Throwable throwable) {}

  @Override
  public void logError(String message, Throwable cause) {}
}
