/*
 * Hands out the child FragmentManager of the fragment held by FragmentModule, reading it from the
 * fragment again on each get().
 */
package com.lanvonex.core.di.fragments;

import android.support.v4.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChildFragmentManagerFactory implements Factory<FragmentManager> {
  private final FragmentModule module;

  public ChildFragmentManagerFactory(FragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    // A null from the fragment becomes a NullPointerException here, so the fragment must be able
    // to supply a child manager when this runs.
    return Preconditions.checkNotNull(
        module.provideChildFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentManager> create(FragmentModule module) {
    return new ChildFragmentManagerFactory(module);
  }
}
