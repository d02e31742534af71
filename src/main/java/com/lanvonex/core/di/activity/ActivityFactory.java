/*
 * Dagger factory that returns the activity held by SsoModule on each get(), throwing via
 * checkNotNull with a fixed message if the module returns null.
 */
package com.lanvonex.core.di.activity;

import android.app.Activity;

public final class ActivityFactory implements dagger.internal.Factory<Activity> {
  private final SsoModule module;

  public ActivityFactory(SsoModule module) {
    assert (module != null);
    this.module = module;
  }

  @Override
  public Activity get() {
    return dagger.internal.Preconditions.checkNotNull(
      module.provideActivity(), 
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Activity> create(SsoModule module) {    return new ActivityFactory(module);
  }
}
