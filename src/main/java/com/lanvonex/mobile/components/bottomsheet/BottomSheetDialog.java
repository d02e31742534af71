package com.lanvonex.mobile.components.bottomsheet;

import android.widget.RadioGroup;

/**
 * The audio and subtitle picker as MediaBottomSheetPresenter drives it: one radio row per track in
 * each group, a title over each group, and a listener per group for the user's choice.
 */
public interface BottomSheetDialog {
    void attachTo(MediaBottomSheetPresenter mediaBottomSheetPresenter);

    void show();

    void dismiss();

    void addAudioTrack(int labelRes, boolean selected, int index);

    void addSubtitleTrack(int labelRes, boolean selected, int index);

    void setAudioTitleVisible(boolean visible);

    void setSubtitlesTitleVisible(boolean visible);

    void setAudioCheckedListener(RadioGroup.OnCheckedChangeListener listener);

    void setSubtitlesCheckedListener(RadioGroup.OnCheckedChangeListener listener);
}
