package com.lanvonex.core.util;

import android.app.Application;

import com.lanvonex.core.AppConfig;
import com.lanvonex.core.provider.ResourceProvider;

import net.hockeyapp.android.c_2;

public class HockeyAppLogger implements ErrorLogger {

  /**
   * Setup runs only when a provider name is set. The listener's a() always returns true.
   */
  HockeyAppLogger(Application application, AppConfig appInfo, ResourceProvider settings) {
    c_2 crashListener =
        new c_2() {
          @Override
          public boolean a() {
            return true;
          }
        };

    String providerName = appInfo.getProviderName();

    if (!settings.isEmpty(providerName)) {
      net.hockeyapp.android.b_2.a(application, providerName, crashListener);
      net.hockeyapp.android.c.d.a(application, providerName);
    }
  }

  /**
   * Both log methods intentionally do nothing here.
   */
  @Override
  public void logException(Throwable throwable) {}

  @Override
  public void logError(String message, Throwable cause) {}
}
