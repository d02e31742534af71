/*
 * Supplies a ProgramBottomSheetDialogFragment for injection by handing each request to
 * BottomSheetModule.provideBottomSheet. The untyped get and the typed provideBottomSheet return
 * the same result, and create is a static shortcut for the constructor.
 */
package com.lanvonex.core.di.fragments;

import com.lanvonex.mobile.components.common.bottomsheet.ProgramBottomSheetDialogFragment;

public final class BottomSheetFactory implements dagger.internal.Factory {
  private static final boolean $assertionsOff;

  private final BottomSheetModule module;

  @Override
  public Object get() {
    return provideBottomSheet();
  }

  static {
    $assertionsOff = true;
  }

  public BottomSheetFactory(BottomSheetModule module) {
    if (!$assertionsOff && module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  public ProgramBottomSheetDialogFragment provideBottomSheet() {
    // Fails with a NullPointerException carrying this message if the module returns null.
    return dagger.internal.Preconditions.checkNotNull(module.provideBottomSheet(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<ProgramBottomSheetDialogFragment> create(BottomSheetModule module) {
    return new BottomSheetFactory(module);
  }
}
