/*
 * Supplies the support FragmentManager from SsoModule.provideFragmentManager(). It takes no
 * injected inputs and throws a NullPointerException with the message below if the module returns
 * null.
 */
package com.lanvonex.core.di.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentManagerFactory implements Factory<android.support.v4.app.FragmentManager> {
  private final SsoModule module;

  public FragmentManagerFactory(SsoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public android.support.v4.app.FragmentManager get() {
    return provideFragmentManager();
  }

  public android.support.v4.app.FragmentManager provideFragmentManager() {  
    // There is no caching: each call goes back to the module, so whether callers share one
    // FragmentManager is decided there.
    return Preconditions.checkNotNull(module.provideFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<android.support.v4.app.FragmentManager> create(SsoModule module) {  
    return new FragmentManagerFactory(module);
  }
}
