/*
 * Supplies the fragment's LoaderManager from FragmentModule, asking the fragment for it again on
 * each get().
 */
package com.lanvonex.core.di.fragments;

import android.support.v4.app.LoaderManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoaderManagerFactory implements Factory<LoaderManager> {
  private final FragmentModule module;

  public LoaderManagerFactory(FragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoaderManager get() {
    // Any null from the fragment is rejected here with a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.provideLoaderManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoaderManager> create(FragmentModule module) {
    return new LoaderManagerFactory(module);
  }
}
