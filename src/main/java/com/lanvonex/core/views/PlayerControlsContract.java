/*
 * Declares only the view side of the contract. It lists the calls a presenter makes to show
 * messages, style the recording button, set progress, control and stream info state, report
 * timeshift failures, show the next program and toggle the forward-seek notice.
 */
package com.lanvonex.core.views;

import com.lanvonex.core.component.player.PlayerControlsViewState;
import com.lanvonex.core.component.player.StreamInfoViewState;

/**
 * The contract between a watch presenter (BaseWatchPresenter) and the player controls it drives.
 */
public interface PlayerControlsContract {

    interface View {
        void showMessage(String message);

        void setRecordingButtonVisibility(int visibility);

        void setRecordingButtonIconFont(int iconFont);

        void setRecordingButtonColor(int color);

        void setProgress(ViewProgress progress);

        void setPlayerControlsViewState(PlayerControlsViewState state);

        void setPlayerControlStreamInfoViewState(StreamInfoViewState state);

        void onTimeshiftFailed(String cid, boolean adPlaying);

        void showNextProgram(String text);

        void showForwardSeekingNotAllowed();

        void hideForwardSeekingNotAllowed();
    }
}
