/*
 * Fills an audio/subtitle bottom sheet from two track lists and reports the user's pick. setTracks
 * stores the lists and a callback, then shows the dialog. The constructor's attachTo lets the view
 * register this presenter for lifecycle events, and onCreate then adds one radio item per track to
 * each group. A pick calls the callback with a group code (1 for audio, 3 for subtitles) and the
 * checked id, then dismisses the sheet. setTracks must run before onCreate; otherwise the first
 * list read throws an uninitialized-property exception.
 */
package com.lanvonex.mobile.components.bottomsheet;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.quickline.player.R;
import com.lanvonex.core.ActivityLifecycleListener;
import com.lanvonex.core.model.MediaTrack;
import com.lanvonex.core.presenter.LifecycleDelegate;
import com.lanvonex.core.presenter.LifecycleRegistrar;
import com.lanvonex.core.provider.language.Language;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MediaBottomSheetPresenter extends LifecycleDelegate implements TrackSelectionReceiver {
    private List<? extends MediaTrack> audioTracks;
    private List<? extends MediaTrack> subtitleTracks;
    /**
     * Stays null until setTracks runs. The listeners read it through getTrackSelectionCallback,
     * which throws while it is still unset.
     */
    private Function2<? super Integer, ? super Integer, Unit> trackSelectionCallback;
    private final BottomSheetDialog view;

    /**
     * Static accessor used by the anonymous listeners to reach the callback with the same null
     * check as a direct read.
     */
    public static final Function2<? super Integer, ? super Integer, Unit> getTrackSelectionCallback(MediaBottomSheetPresenter presenter) {
        Function2<? super Integer, ? super Integer, Unit> callback = presenter.trackSelectionCallback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trackSelectionCallback");
        }
        return callback;
    }

    public static final BottomSheetDialog getView(MediaBottomSheetPresenter presenter) {
        return presenter.view;
    }

    public MediaBottomSheetPresenter(BottomSheetDialog mvpView) {
        super();
        Intrinsics.checkParameterIsNotNull(mvpView, "mvpView");
        this.view = mvpView;
        // In MediaBottomSheetViewImpl this registers the presenter with the sheet as a
        // LifecycleRegistrar, which is how onCreate later gets called.
        this.view.attachTo(this);
    }

    public void register(LifecycleRegistrar lifecycleRegistrar) {
        // A null registrar is silently ignored, leaving the presenter unregistered, so onCreate
        // would never populate the sheet.
        if (lifecycleRegistrar != null) {
            lifecycleRegistrar.register((ActivityLifecycleListener) this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Audio items are added before subtitle items.
        populateAudioTracks();
        populateSubtitleTracks();
    }

    @Override
    public void setTracks(List<? extends MediaTrack> audioTracks, List<? extends MediaTrack> subtitleTracks, Function2<? super Integer, ? super Integer, Unit> trackSelectionCallback) {
        Intrinsics.checkParameterIsNotNull(audioTracks, "audioTracks");
        Intrinsics.checkParameterIsNotNull(subtitleTracks, "subtitleTracks");
        Intrinsics.checkParameterIsNotNull(trackSelectionCallback, "trackSelectionCallback");
        this.audioTracks = audioTracks;
        this.subtitleTracks = subtitleTracks;
        this.trackSelectionCallback = trackSelectionCallback;
        // The lists and callback are assigned before show(), because the populate methods throw if
        // either list is still null when they run.
        this.view.show();
    }

    public final void populateAudioTracks() {
        List<? extends MediaTrack> list = this.audioTracks;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audioTracks");
        }
        // i counts from 0 in list order and is passed as the item's index; for example, the third
        // audio track gets 2.
        int i = 0;
        for (MediaTrack track : list) {
            this.view.addAudioTrack(languageLabel(track), track.isEnabled(), i);
            i++;
        }
        list = this.audioTracks;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audioTracks");
        }
        // With an empty audio list, no items are added and the heading is hidden.
        this.view.setAudioTitleVisible(!list.isEmpty());
        this.view.setAudioCheckedListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // RadioGroup reports -1 when the selection is cleared rather than picked. Such
                // events are ignored, so clearing neither fires the callback nor dismisses the
                // sheet.
                if (checkedId != -1) {
                    MediaBottomSheetPresenter.getTrackSelectionCallback(MediaBottomSheetPresenter.this).invoke(Integer.valueOf(1), Integer.valueOf(checkedId));
                    MediaBottomSheetPresenter.getView(MediaBottomSheetPresenter.this).dismiss();
                }
            }
        });
    }

    public final void populateSubtitleTracks() {
        List<? extends MediaTrack> mediaTracks = this.subtitleTracks;
        if (mediaTracks == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subtitleTracks");
        }
        int i = 0;
        for (MediaTrack track : mediaTracks) {
            this.view.addSubtitleTrack(languageLabel(track), track.isEnabled(), i);
            i++;
        }
        mediaTracks = this.subtitleTracks;
        if (mediaTracks == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subtitleTracks");
        }
        // An extra "off" entry is only considered when there is at least one subtitle track.
        if (!mediaTracks.isEmpty()) {
            mediaTracks = this.subtitleTracks;
            if (mediaTracks == null) {
                Intrinsics.throwUninitializedPropertyAccessException("subtitleTracks");
            }
            // Append an "off" entry unless the tracks already contain one
            boolean noOffTrack = true;
            for (MediaTrack track : mediaTracks) {
                // A track whose language code is "subtitle-off" already serves as the off entry,
                // so nothing is appended.
                if (Intrinsics.areEqual("subtitle-off", track.getLanguageIso())) {
                    noOffTrack = false;
                    break;
                }
            }
            if (noOffTrack) {
                BottomSheetDialog bottomSheetDialog = this.view;
                mediaTracks = this.subtitleTracks;
                if (mediaTracks == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("subtitleTracks");
                }
                // The appended off entry starts selected only when no subtitle track is enabled.
                boolean noneEnabled = true;
                for (MediaTrack track : mediaTracks) {
                    if (track.isEnabled()) {
                        noneEnabled = false;
                        break;
                    }
                }
                List<? extends MediaTrack> list = this.subtitleTracks;
                if (list == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("subtitleTracks");
                }
                // The off entry's index follows the real tracks. With three tracks at indexes 0 to
                // 2, it gets index 3.
                bottomSheetDialog.addSubtitleTrack(R.string.player_choose_language_off, noneEnabled, list.size());
            }
        }
        mediaTracks = this.subtitleTracks;
        if (mediaTracks == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subtitleTracks");
        }
        // Visibility follows the stored list, which the off entry was never added to, so an empty
        // list still hides the heading.
        this.view.setSubtitlesTitleVisible(!mediaTracks.isEmpty());
        this.view.setSubtitlesCheckedListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId != -1) {
                    MediaBottomSheetPresenter.getTrackSelectionCallback(MediaBottomSheetPresenter.this).invoke(Integer.valueOf(3), Integer.valueOf(checkedId));
                    MediaBottomSheetPresenter.getView(MediaBottomSheetPresenter.this).dismiss();
                }
            }
        });
    }

    /**
     * Maps a track to a label resource. An off code gives the off label. Otherwise the first
     * Language constant in declaration order whose matches accepts the code wins, and if none
     * matches, Language.OTHER's label is used.
     */
    private final int languageLabel(MediaTrack track) {
        if (Intrinsics.areEqual("subtitle-off", track.getLanguageIso())) {
            return R.string.player_choose_language_off;
        }
        Object obj;
        Language[] values = Language.values();
        int length = values.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                obj = null;
                break;
            }
            Object it = values[i];
            if (((Language) it).matches(track.getLanguageIso())) {
                obj = it;
                break;
            }
            i++;
        }
        if (obj == null) {
            obj = Language.OTHER;
        }
        return ((Language) obj).getLabelRes();
    }
}
