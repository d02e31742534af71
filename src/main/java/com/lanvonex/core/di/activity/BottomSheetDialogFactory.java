/*
 * Dagger factory that asks BottomSheetModule for a BottomSheetDialog on every get(), passing the
 * FragmentManager from its provider and rejecting a null result.
 */
package com.lanvonex.core.di.activity;

import android.support.v4.app.FragmentManager;

import com.lanvonex.mobile.components.bottomsheet.BottomSheetDialog;

public final class BottomSheetDialogFactory implements dagger.internal.Factory<BottomSheetDialog> {
  private final BottomSheetModule module;
  private final javax.inject.Provider<FragmentManager> fragmentManagerProvider;

  public BottomSheetDialogFactory(BottomSheetModule module, javax.inject.Provider<FragmentManager> fragmentManagerProvider) {
    assert (module != null);
    this.module = module;
    assert (fragmentManagerProvider != null);
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
  public BottomSheetDialog get() {
    // The module returns a new MediaBottomSheetViewImpl wrapping a new AudioSubtitleBottomSheet
    // each time, so callers never share a dialog through this factory.
    return dagger.internal.Preconditions.checkNotNull(
      module.provideBottomSheetDialog(fragmentManagerProvider.get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<BottomSheetDialog> create(BottomSheetModule module, javax.inject.Provider<FragmentManager> fragmentManagerProvider) {    return new BottomSheetDialogFactory(module, fragmentManagerProvider);
  }
}
