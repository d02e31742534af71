/*
 * Supplies the FragmentManager of the fragment held by FragmentModule, asking the fragment again
 * on each get().
 */
package com.lanvonex.core.di.fragments;

import android.support.v4.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentManagerFactory implements Factory<FragmentManager> {
  private final FragmentModule module;

  public FragmentManagerFactory(FragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    // A null manager from the fragment is turned into a NullPointerException here, so inject only
    // after the fragment is attached.
    return Preconditions.checkNotNull(
        module.provideFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentManager> create(FragmentModule module) {
    return new FragmentManagerFactory(module);
  }
}
