/*
 * Immutable result of the recording-state resolver: one status for the icon and status label, one
 * button state for the button, and a list of available actions. The three nested enums map each
 * case to resources, an icon-font glyph and a text label, that the presenter looks up when
 * binding. The NONE entries carry -1 as their resource, and the presenter hides the matching view
 * for NONE before any lookup.
 */
package com.lanvonex.core.component.recording;

import com.quickline.player.R;

import java.util.List;

public class RecordingState {
    /**
     * Each action carries an icon glyph, a label, a cancel flag and a disabled flag. The three
     * DISABLED_REASON entries reuse the glyph and label of the plain action they stand for and
     * differ only in their flags. Both favorites actions are neither cancel nor disabled.
     */
    public enum RecordingAction {
        RECORD_PROGRAM(R.string.ic_z_record, R.string.record_this_program, false, false),
        CANCEL_RECORDING(R.string.ic_z_record_remove, R.string.cancel_this_recording, true, false),
        RECORD_EPISODE(R.string.ic_z_record, R.string.record_this_episode, false, false),
        CANCEL_EPISODE(R.string.ic_z_record_remove, R.string.cancel_this_episode, true, false),
        RECORD_SERIES(R.string.ic_z_record_series, R.string.record_series, false, false),
        CANCEL_SERIES(R.string.ic_z_record_series_active, R.string.cancel_series, true, false),
        ADD_TO_FAVORITES(R.string.ic_z_favorite, R.string.favorites_channel_add, false, false),
        REMOVE_FROM_FAVORITES(R.string.ic_z_favorite_empty, R.string.favorites_channel_remove, false, false),
        RECORD_PROGRAM_DISABLED_REASON_LEGAL(R.string.ic_z_record, R.string.record_this_program, false, true),
        RECORD_PROGRAM_DISABLED_REASON_TIMESHIFT(R.string.ic_z_record, R.string.record_this_program, true, true),
        CANCEL_RECORDING_DISABLED_REASON_PLAYING(R.string.ic_z_record_remove, R.string.cancel_this_recording, true, true);


        private final int iconRes;
        private final int labelRes;
        private final boolean cancel;
        private final boolean disabled;

        RecordingAction(int iconRes, int labelRes, boolean cancel, boolean disabled) {
            this.iconRes = iconRes;
            this.labelRes = labelRes;
            this.cancel = cancel;
            this.disabled = disabled;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getLabelRes() {
            return labelRes;
        }

        public boolean isCancel() {
            return cancel;
        }

        public boolean isDisabled() {
            return disabled;
        }
    }

    /**
     * Episode and series recordings each have scheduled, in-progress and available states, each
     * with its own glyph and label; NONE stands for no recording and holds -1 in both fields.
     */
    public enum RecordingStatus {
        EPISODE_RECORDING_SCHEDULED(R.string.ic_z_record_scheduled, R.string.local_recordings_schedule_recording),
        EPISODE_RECORDING_IN_PROGRESS(R.string.ic_z_record_running, R.string.episode_recording_in_progress),
        EPISODE_RECORDING_SUCCESS(R.string.ic_z_record_success, R.string.episode_recording_available),
        SERIES_RECORDING_SCHEDULED(R.string.ic_z_record_series_scheduled, R.string.series_recording_scheduled),
        SERIES_RECORDING_IN_PROGRESS(R.string.ic_z_record_series_running, R.string.series_recording_in_progress),
        SERIES_RECORDING_SUCCESS(R.string.ic_z_record_series_success, R.string.series_recording_available),
        NONE(-1, -1);

        private final int iconRes;
        private final int labelRes;

        RecordingStatus(int iconRes, int labelRes) {
            this.iconRes = iconRes;
            this.labelRes = labelRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getLabelRes() {
            return labelRes;
        }
    }

    /**
     * The single resource is the glyph passed to setRecordingButtonIconFont. The deactivated
     * states borrow the glyph of the action they block: legal and timeshift show the record glyph,
     * playing shows the remove glyph.
     */
    public enum RecordingButtonState {
        PLUS(R.string.ic_z_record),
        CHECKMARK(R.string.ic_z_record_remove),
        PLUS_STACKED(R.string.ic_z_record_series),
        CHECKMARK_STACKED(R.string.ic_z_record_series_active),
        DEACTIVATED_REASON_LEGAL(R.string.ic_z_record),
        DEACTIVATED_REASON_TIMESHIFT(R.string.ic_z_record),
        DEACTIVATED_REASON_PLAYING(R.string.ic_z_record_remove),
        NONE(-1);

        /**
         * Holds the icon-font glyph resource, not a text label, despite the getter's name.
         */
        private final int labelRes;

        RecordingButtonState(int labelRes) {
            this.labelRes = labelRes;
        }

        public int getLabelRes() {
            return labelRes;
        }
    }

    private final RecordingStatus status;
    private final RecordingButtonState buttonState;
    /**
     * Kept exactly as passed to the constructor; the presenter shown here binds only the status
     * and the button state.
     */
    private final List<RecordingAction> actions;

    public RecordingState(RecordingStatus status, RecordingButtonState buttonState, List<RecordingAction> actions) {
        this.status = status;
        this.buttonState = buttonState;
        this.actions = actions;
    }

    public RecordingStatus getStatus() {
        return status;
    }

    public RecordingButtonState getButtonState() {
        return buttonState;
    }

    public List<RecordingAction> getActions() {
        return actions;
    }
}
