/*
 * Implements the bottom-sheet view contract by forwarding to an AudioSubtitleBottomSheet fragment.
 * The presenter's calls show or dismiss the fragment, add track items to its audio or subtitle
 * RadioGroup, toggle the two headings, and install each group's checked-change listener. Views are
 * looked up through the sheet's getCachedView, so these calls expect its layout to be in place.
 */
package com.lanvonex.mobile.components.bottomsheet;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvonex.core.R;
import com.lanvonex.core.presenter.LifecycleRegistrar;

import kotlin.jvm.internal.Intrinsics;

public final class MediaBottomSheetViewImpl implements BottomSheetDialog {
    private final AudioSubtitleBottomSheet view;
    private final FragmentManager fragmentManager;

    public MediaBottomSheetViewImpl(AudioSubtitleBottomSheet view, FragmentManager fragmentManager) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        this.view = view;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void attachTo(MediaBottomSheetPresenter mediaBottomSheetPresenter) {
        Intrinsics.checkParameterIsNotNull(mediaBottomSheetPresenter, "mediaBottomSheetPresenter");
        // The sheet itself is cast to LifecycleRegistrar. A sheet that does not implement it fails
        // here with a ClassCastException.
        mediaBottomSheetPresenter.register((LifecycleRegistrar) this.view);
    }

    @Override
    public void show() {
        // Shown through the stored FragmentManager with a null tag.
        this.view.show(this.fragmentManager, null);
    }

    @Override
    public void dismiss() {
        this.view.dismiss();
    }

    @Override
    public void addAudioTrack(int labelRes, boolean selected, int index) {
        RadioGroup container = (RadioGroup) this.view.getCachedView(R.id.mediaAudioContainer);
        AudioSubtitleBottomSheet audioSubtitleBottomSheet = this.view;
        RadioGroup subtitlesContainer = (RadioGroup) this.view.getCachedView(R.id.mediaSubtitlesContainer);
        Intrinsics.checkExpressionValueIsNotNull(subtitlesContainer, "view.mediaSubtitlesContainer");
        container.addView((View) audioSubtitleBottomSheet.createTrackItem(labelRes, selected, (ViewGroup) subtitlesContainer, index));
    }

    @Override
    public void addSubtitleTrack(int labelRes, boolean selected, int index) {
        RadioGroup container = (RadioGroup) this.view.getCachedView(R.id.mediaSubtitlesContainer);
        AudioSubtitleBottomSheet audioSubtitleBottomSheet = this.view;
        RadioGroup subtitlesContainer = (RadioGroup) this.view.getCachedView(R.id.mediaSubtitlesContainer);
        Intrinsics.checkExpressionValueIsNotNull(subtitlesContainer, "view.mediaSubtitlesContainer");
        container.addView((View) audioSubtitleBottomSheet.createTrackItem(labelRes, selected, (ViewGroup) subtitlesContainer, index));
    }

    @Override
    public void setAudioTitleVisible(boolean visible) {
        TextView textView = (TextView) this.view.getCachedView(R.id.mediaAudioTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.mediaAudioTitle");
        // 0 and 8 are View.VISIBLE and View.GONE; GONE also removes the heading from layout, so it
        // takes no space.
        textView.setVisibility(visible ? 0 : 8);
    }

    @Override
    public void setSubtitlesTitleVisible(boolean visible) {
        TextView textView = (TextView) this.view.getCachedView(R.id.mediaSubtitlesTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.mediaSubtitlesTitle");
        textView.setVisibility(visible ? 0 : 8);
    }

    /**
     * A RadioGroup holds one such listener, so each call replaces the one set before.
     */
    @Override
    public void setAudioCheckedListener(RadioGroup.OnCheckedChangeListener listener) {
        ((RadioGroup) this.view.getCachedView(R.id.mediaAudioContainer)).setOnCheckedChangeListener(listener);
    }

    @Override
    public void setSubtitlesCheckedListener(RadioGroup.OnCheckedChangeListener listener) {
        ((RadioGroup) this.view.getCachedView(R.id.mediaSubtitlesContainer)).setOnCheckedChangeListener(listener);
    }
}
