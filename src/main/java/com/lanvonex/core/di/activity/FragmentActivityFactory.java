/*
 * Supplies the support LoaderManager from SsoModule.provideLoaderManager(), with no injected
 * inputs. A null result raises a NullPointerException, and get() and provideFragmentActivity()
 * follow the same path.
 */
package com.lanvonex.core.di.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentActivityFactory implements Factory<android.support.v4.app.LoaderManager> {
  private final SsoModule module;

  public FragmentActivityFactory(SsoModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public android.support.v4.app.LoaderManager get() {
    return provideFragmentActivity();
  }

  public android.support.v4.app.LoaderManager provideFragmentActivity() {  
    // This runs afresh on every get(), so reuse of one LoaderManager instance depends on the
    // module.
    return Preconditions.checkNotNull(module.provideLoaderManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<android.support.v4.app.LoaderManager> create(SsoModule module) {  
    return new FragmentActivityFactory(module);
  }
}
