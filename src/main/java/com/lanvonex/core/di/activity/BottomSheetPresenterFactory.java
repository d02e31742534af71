/*
 * Dagger factory that exposes the MediaBottomSheetPresenter from its provider as a
 * TrackSelectionReceiver through BottomSheetModule, checking the result is not null.
 */
package com.lanvonex.core.di.activity;

import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetPresenter;
import com.lanvonex.mobile.components.bottomsheet.TrackSelectionReceiver;

public final class BottomSheetPresenterFactory implements dagger.internal.Factory<TrackSelectionReceiver> {
  private final BottomSheetModule module;
  private final javax.inject.Provider<MediaBottomSheetPresenter> bottomSheetProvider;

  public BottomSheetPresenterFactory(BottomSheetModule module, javax.inject.Provider<MediaBottomSheetPresenter> bottomSheetProvider) {
    assert (module != null);
    this.module = module;
    assert (bottomSheetProvider != null);
    this.bottomSheetProvider = bottomSheetProvider;
  }

  @Override
  public TrackSelectionReceiver get() {
    // The module returns its argument unchanged, so this yields whatever presenter instance the
    // provider gives, and the null check only fails if that provider returns null.
    return dagger.internal.Preconditions.checkNotNull(
      module.provideBottomSheet(bottomSheetProvider.get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<TrackSelectionReceiver> create(BottomSheetModule module, javax.inject.Provider<MediaBottomSheetPresenter> bottomSheetProvider) {    return new BottomSheetPresenterFactory(module, bottomSheetProvider);
  }
}
