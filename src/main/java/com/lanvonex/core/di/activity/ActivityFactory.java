package com.lanvonex.core.di.activity;

import android.app.Activity;

/**
 * Returns the module's activity, the same object on every get().
 */
public final class ActivityFactory implements a.a.b_2<Activity> {
  private final SsoModule module;

  public ActivityFactory(SsoModule module) {
    assert (module != null);
    this.module = module;
  }

  @Override
  public Activity get() {
    return a.a.d.a(
      module.provideActivity(), 
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<Activity> create(SsoModule module) {    return new ActivityFactory(module);
  }
}
