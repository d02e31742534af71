package com.lanvonex.core.di.activity;

import android.support.v4.app.FragmentManager;

import com.lanvonex.mobile.components.bottomsheet.BottomSheetDialog;

/**
 * Each get() asks the module for a new dialog bound to the current fragment manager.
 */
public final class BottomSheetDialogFactory implements a.a.b_2<BottomSheetDialog> {
  private final BottomSheetModule module;
  private final javax.a.a_2<FragmentManager> fragmentManagerProvider;

  public BottomSheetDialogFactory(BottomSheetModule module, javax.a.a_2<FragmentManager> fragmentManagerProvider) {
    assert (module != null);
    this.module = module;
    assert (fragmentManagerProvider != null);
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
  public BottomSheetDialog get() {
    return a.a.d.a(
      module.provideBottomSheetDialog(fragmentManagerProvider.get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<BottomSheetDialog> create(BottomSheetModule module, javax.a.a_2<FragmentManager> fragmentManagerProvider) {    return new BottomSheetDialogFactory(module, fragmentManagerProvider);
  }
}
