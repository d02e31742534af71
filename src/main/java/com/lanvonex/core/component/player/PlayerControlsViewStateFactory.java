package com.lanvonex.core.component.player;

import com.lanvonex.core.component.timeshift.Timeshift;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.stream.ChannelData;

import java.util.Locale;

/**
 * Builds the state of the player controls from what is playing: a live stream (seekable only
 * within the timeshift window the stream allows), a recording, recall or on-demand stream (fully
 * seekable, with the remaining time), or an ad (title only, nothing to press).
 */
public class PlayerControlsViewStateFactory {

    /**
     * Audio and subtitle track types of the player.
     */
    private static final int TRACK_TYPE_AUDIO = 1;
    private static final int TRACK_TYPE_TEXT = 3;

    public PlayerControlsViewState create(StreamInfo streamInfo,
                                          ProgramBaseInfo program,
                                          PlaybackController player,
                                          ChannelData channel,
                                          Timeshift timeshift,
                                          boolean recordable,
                                          boolean adPlaying,
                                          boolean localPlayback,
                                          boolean buffering,
                                          boolean adPlayingOrLoading) {
        ButtonState off = DefaultButtonState.INSTANCE;
        ButtonState on = new EnabledButtonState();
        // isLive() tells whether the player plays (the cast players' isPlaying() is always true).
        boolean paused = player != null && !player.isLive();

        if (adPlayingOrLoading) {
            // Only the title is shown while an ad plays or loads; the volume stays usable.
            return new PlayerControlsViewState(off, off, off, off, off, off, off, off,
                    adPlaying ? on : off, off, TitleOnly.INSTANCE, paused, true, !adPlaying, off);
        }

        StreamContent content = streamInfo != null ? streamInfo.getStreamContent() : null;
        boolean live = content == null ? (player != null && player.isLive())
                : content.isLive() || content.isTimeshift();
        ButtonState mediaTracks = player != null
                && (player.getTracks(TRACK_TYPE_AUDIO).size() > 1 || !player.getTracks(TRACK_TYPE_TEXT).isEmpty())
                ? on : off;
        ButtonState pip = localPlayback ? on : off;

        if (live) {
            boolean timeshiftAllowed = streamInfo != null && streamInfo.isTimeshiftAllowed();
            boolean behindLive = timeshift != null && !timeshift.isLive();
            boolean forwardAllowed = behindLive && timeshift.isForwardSeekingAllowed();
            return new PlayerControlsViewState(
                    timeshiftAllowed ? on : off,
                    forwardAllowed ? on : off,
                    timeshiftAllowed ? on : off,
                    behindLive ? on : off,
                    timeshiftAllowed && program != null ? on : off,
                    mediaTracks,
                    pip,
                    on,
                    on,
                    timeshiftAllowed ? on : off,
                    LiveMode.INSTANCE,
                    paused,
                    false,
                    buffering,
                    off);
        }

        ButtonState remainingTime = player != null && player.getDuration() > 0
                ? new EnabledButtonState(formatRemaining(player.getDuration() - player.getPosition()))
                : off;
        return new PlayerControlsViewState(on, on, on, channel != null ? on : off, on, mediaTracks, pip, on, on, on,
                Full.INSTANCE, paused, false, buffering, remainingTime);
    }

    /**
     * "-h:mm:ss", or "-mm:ss" under an hour.
     */
    private static String formatRemaining(long remainingMs) {
        long seconds = Math.max(0, remainingMs / 1000);
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return hours > 0
                ? String.format(Locale.ROOT, "-%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.ROOT, "-%02d:%02d", minutes, secs);
    }
}
