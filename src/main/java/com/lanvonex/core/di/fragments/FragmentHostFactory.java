/*
 * Supplies the fragment held by FragmentModule, typed as BaseFragment.
 */
package com.lanvonex.core.di.fragments;

import com.lanvonex.core.ui.BaseFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentHostFactory implements Factory<BaseFragment> {
  private final FragmentModule module;

  public FragmentHostFactory(FragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BaseFragment get() {
    // The module casts the fragment, so a fragment of another type throws ClassCastException. A
    // null fragment comes back as null and is rejected here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.asFragmentHost(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseFragment> create(FragmentModule module) {
    return new FragmentHostFactory(module);
  }
}
