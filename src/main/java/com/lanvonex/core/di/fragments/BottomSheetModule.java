package com.lanvonex.core.di.fragments;

import android.support.v4.app.Fragment;

import com.lanvonex.mobile.components.common.bottomsheet.ProgramBottomSheetDialogFragment;

/**
 * Provides the programme bottom sheet that a fragment's views open.
 */
public class BottomSheetModule {

    private final Fragment fragment;

    public BottomSheetModule(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new bottom sheet on every call; the caller shows it with the fragment's child fragment
     * manager.
     */
    ProgramBottomSheetDialogFragment provideBottomSheet() {
        return new ProgramBottomSheetDialogFragment();
    }
}
