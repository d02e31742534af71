/*
 * Module providing the media bottom sheet: a dialog view built on a fragment manager, and the
 * presenter exposed as the receiver of track selections.
 */
package com.lanvonex.core.di.activity;

import android.support.v4.app.FragmentManager;

import com.lanvonex.mobile.components.bottomsheet.AudioSubtitleBottomSheet;
import com.lanvonex.mobile.components.bottomsheet.BottomSheetDialog;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetPresenter;
import com.lanvonex.mobile.components.bottomsheet.MediaBottomSheetViewImpl;
import com.lanvonex.mobile.components.bottomsheet.TrackSelectionReceiver;

public class BottomSheetModule {

    BottomSheetDialog provideBottomSheetDialog(FragmentManager fm) {
        return new MediaBottomSheetViewImpl(new AudioSubtitleBottomSheet(), fm);
    }

    /**
     * No new object: the presenter itself is returned under its TrackSelectionReceiver interface.
     */
    TrackSelectionReceiver provideBottomSheet(MediaBottomSheetPresenter presenter) {
        return presenter;
    }

}
