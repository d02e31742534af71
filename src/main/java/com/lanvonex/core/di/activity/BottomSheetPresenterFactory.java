package com.lanvonex.core.di.activity;

import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetPresenter;
import com.lanvonex.mobile.components.bottomsheet.TrackSelectionReceiver;

/**
 * Resolves TrackSelectionReceiver to the presenter from bottomSheetProvider, through
 * BottomSheetModule.provideBottomSheet.
 */
public final class BottomSheetPresenterFactory implements a.a.b_2<TrackSelectionReceiver> {
  private final BottomSheetModule module;
  private final javax.a.a_2<MediaBottomSheetPresenter> bottomSheetProvider;

  public BottomSheetPresenterFactory(BottomSheetModule module, javax.a.a_2<MediaBottomSheetPresenter> bottomSheetProvider) {
    assert (module != null);
    this.module = module;
    assert (bottomSheetProvider != null);
    this.bottomSheetProvider = bottomSheetProvider;
  }

  @Override
  public TrackSelectionReceiver get() {
    // The message states that a null result is not allowed here. provideBottomSheet returns its
    // argument unchanged.
    return a.a.d.a(
      module.provideBottomSheet(bottomSheetProvider.get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<TrackSelectionReceiver> create(BottomSheetModule module, javax.a.a_2<MediaBottomSheetPresenter> bottomSheetProvider) {    return new BottomSheetPresenterFactory(module, bottomSheetProvider);
  }
}
