/*
 * Works out how the record control for one program should look: a RecordingStatus, a
 * RecordingButtonState and the RecordingAction items for the bottom sheet. resolveRecordingState
 * reads the session from SessionStore and recordability from ProgramHelper, computes a set of
 * flags, and takes the first matching branch of an ordered if-chain. A final check can replace the
 * button and actions with a deactivated variant for a legal, playing or timeshift reason, while
 * keeping the chosen status. isSeriesRecorded is public and reads the same session to find a
 * program's series among the account's recorded series.
 */
package com.lanvonex.core.component.recording;

import com.google.common.collect.Lists;
import com.lanvonex.core.component.recording.RecordingState.RecordingAction;
import com.lanvonex.core.component.recording.RecordingState.RecordingButtonState;
import com.lanvonex.core.component.recording.RecordingState.RecordingStatus;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.AccountInfo;
import com.lanvonex.core.model.LocalRecordingInfo;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.SeriesSummaryInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.ProgramHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramRecordingActions {

    /**
     * Read twice per resolve: once as the gate at the start and again inside isSeriesRecorded.
     */
    private final SessionStore sessionPrefs;
    private final ProgramHelper programInfoHelper;

    public ProgramRecordingActions(SessionStore sessionPrefs, ProgramHelper programInfoHelper) {
        this.sessionPrefs = sessionPrefs;
        this.programInfoHelper = programInfoHelper;
    }

    /**
     * programInfo may be null; a non-null recordingInfo or localRecordingInfo means a recording
     * exists; the two trailing flags are only used by the final deactivation check.
     */
    public final RecordingState resolveRecordingState(ProgramBaseInfo programInfo,
                                                      ChannelData channelData,
                                                      RecordingInfo recordingInfo,
                                                      LocalRecordingInfo localRecordingInfo,
                                                      boolean currentlyPlayingProgram,
                                                      boolean stickyController) {
        // These defaults are returned as they are when there is no session or when no branch
        // matches, for example with series recording off, a program that cannot be recorded and no
        // recording.
        RecordingStatus recordingStatus = RecordingStatus.NONE;
        List<RecordingAction> bottomSheetActionItemList = new ArrayList<>();
        RecordingButtonState recordingButtonState = RecordingButtonState.NONE;

        SessionInfo session = sessionPrefs.getSession();
        // Without a session, the result is NONE, NONE and an empty list, and no recordability is
        // checked.
        if (session == null) {
            return new RecordingState(recordingStatus, recordingButtonState, bottomSheetActionItemList);
        }

        boolean hasRecording = hasRecording(recordingInfo, localRecordingInfo);
        // A ProgramInfo is recordable if it can be recorded on the channel or recorded locally;
        // any other ProgramBaseInfo, and a null one since instanceof is false for null, is judged
        // by isRecordingRecordable on the recording.
        boolean isRecordable = programInfo instanceof ProgramInfo ? programInfoHelper.canRecord(channelData, (ProgramInfo)
                programInfo) || programInfoHelper.canLocalRecord((ProgramInfo) programInfo) : programInfoHelper
                .isRecordingRecordable(
                        recordingInfo);
        // Series eligibility only counts when the program is recordable at all.
        boolean isParentSeriesRecordable = isRecordable && programInfo != null && programInfo.isSeriesRecordingEligible();
        // This session-level switch splits the chain: the branches before the final four all
        // require it, and those final four require it to be off.
        boolean isSeriesRecordingsEnabled = session.isSeriesRecordingEligible();
        // Both upcoming and airing-now are false whenever no recording exists, which makes several
        // checks below implied by !hasRecording.
        boolean isRecordingUpcoming = isRecordingUpcoming(programInfo, recordingInfo, localRecordingInfo);
        boolean isRecordingInProgress = isAiringNow(programInfo, recordingInfo, localRecordingInfo);
        boolean isSeriesRecorded = isSeriesRecorded(programInfo);

        // The first matching branch wins, so the order matters. Example: series recording on,
        // recordable, not series-eligible, no recording: the result is PLUS with only
        // RECORD_PROGRAM.
        if (isSeriesRecordingsEnabled && isRecordable && !isParentSeriesRecordable && !hasRecording) {
            //record button state - record this program only
            recordingButtonState = RecordingButtonState.PLUS;

            bottomSheetActionItemList = toActionList(RecordingAction.RECORD_PROGRAM);
        } else if (isSeriesRecordingsEnabled && !isParentSeriesRecordable && hasRecording && isRecordingUpcoming) {
            //recording state - series/episode not recorded is scheduled
            recordingButtonState = RecordingButtonState.CHECKMARK;
            // Example: series recording on, not series-eligible, and a recording whose program
            // starts in two minutes: the result is CHECKMARK, scheduled, with CANCEL_RECORDING.
            recordingStatus = RecordingStatus.EPISODE_RECORDING_SCHEDULED;

            bottomSheetActionItemList = toActionList(RecordingAction.CANCEL_RECORDING);
        } else if (isSeriesRecordingsEnabled && !isParentSeriesRecordable && hasRecording && !isSeriesRecorded && !isRecordingInProgress && !isRecordingUpcoming) {
            //recording state - series/episode not recorded is recorded
            recordingButtonState = RecordingButtonState.CHECKMARK;
            recordingStatus = RecordingStatus.EPISODE_RECORDING_SUCCESS;

            bottomSheetActionItemList = toActionList(RecordingAction.CANCEL_RECORDING);
        } else if (isSeriesRecordingsEnabled && !isParentSeriesRecordable && hasRecording && isRecordingInProgress) {
            //recording state - series/episode not recorded is in progress
            recordingButtonState = RecordingButtonState.CHECKMARK;
            recordingStatus = RecordingStatus.EPISODE_RECORDING_IN_PROGRESS;

            bottomSheetActionItemList = toActionList(RecordingAction.CANCEL_RECORDING);
        } else if (isSeriesRecordingsEnabled && isParentSeriesRecordable && !hasRecording &&
                !isRecordingUpcoming && isSeriesRecorded) {
            //record button state - the series is recorded, the episode is not
            recordingButtonState = RecordingButtonState.PLUS_STACKED;

            // This case must stay ahead of the next branch, which also matches a series-eligible
            // program without a recording and would offer RECORD_SERIES for a series that is
            // already recorded.
            bottomSheetActionItemList = toActionList(RecordingAction.CANCEL_SERIES, RecordingAction.RECORD_EPISODE);
        } else if (isSeriesRecordingsEnabled && isParentSeriesRecordable && !hasRecording) {
            //record button state - episode nor series are recorded
            recordingButtonState = RecordingButtonState.PLUS_STACKED;

            bottomSheetActionItemList = toActionList(RecordingAction.RECORD_SERIES, RecordingAction.RECORD_EPISODE);
        } else if (isSeriesRecordingsEnabled && isParentSeriesRecordable && hasRecording && isRecordingUpcoming && !isSeriesRecorded) {
            //recording state - episode is scheduled, series is not recorded
            recordingButtonState = RecordingButtonState.CHECKMARK_STACKED;
            recordingStatus = RecordingStatus.EPISODE_RECORDING_SCHEDULED;

            bottomSheetActionItemList = toActionList(RecordingAction.RECORD_SERIES, RecordingAction.CANCEL_EPISODE);
        } else if (isSeriesRecordingsEnabled && isParentSeriesRecordable && hasRecording && isRecordingUpcoming && isSeriesRecorded) {
            //recording state - upcoming/series recording is scheduled
            recordingButtonState = RecordingButtonState.CHECKMARK_STACKED;
            // When the series is recorded and the episode is upcoming, only CANCEL_SERIES is
            // offered, not an episode-level cancel.
            recordingStatus = RecordingStatus.SERIES_RECORDING_SCHEDULED;

            bottomSheetActionItemList = toActionList(RecordingAction.CANCEL_SERIES);
        } else if (isSeriesRecordingsEnabled && isParentSeriesRecordable && hasRecording && !isRecordingInProgress
                && !isRecordingUpcoming && !isSeriesRecorded) {
            //recording state - episode is recorded, series is not recorded
            recordingButtonState = RecordingButtonState.CHECKMARK_STACKED;
            recordingStatus = RecordingStatus.EPISODE_RECORDING_SUCCESS;

            bottomSheetActionItemList = toActionList(RecordingAction.RECORD_SERIES, RecordingAction.CANCEL_EPISODE);
        } else if (isSeriesRecordingsEnabled && isParentSeriesRecordable && hasRecording && isRecordingInProgress && !isSeriesRecorded) {
            //recording state - episode recording in progress, series is not recorded
            recordingButtonState = RecordingButtonState.CHECKMARK_STACKED;
            recordingStatus = RecordingStatus.EPISODE_RECORDING_IN_PROGRESS;

            bottomSheetActionItemList = toActionList(RecordingAction.RECORD_SERIES, RecordingAction.CANCEL_EPISODE);
        } else if (isSeriesRecordingsEnabled && hasRecording && !isRecordingInProgress && !isRecordingUpcoming && isSeriesRecorded) {
            //recording state - the series is recorded and we can cancel series = TV series single program is recorded
            recordingButtonState = RecordingButtonState.CHECKMARK_STACKED;
            // This branch does not require series eligibility, so it also catches a finished
            // recording of a recorded series that is not series-eligible, which the earlier
            // finished-episode branch excludes through !isSeriesRecorded.
            recordingStatus = RecordingStatus.SERIES_RECORDING_SUCCESS;

            bottomSheetActionItemList = toActionList(RecordingAction.CANCEL_SERIES, RecordingAction.CANCEL_EPISODE);
        } else if (isSeriesRecordingsEnabled && isParentSeriesRecordable && hasRecording && isRecordingInProgress && isSeriesRecorded) {
            //recording state - series recording in progress
            recordingButtonState = RecordingButtonState.CHECKMARK_STACKED;
            recordingStatus = RecordingStatus.SERIES_RECORDING_IN_PROGRESS;

            bottomSheetActionItemList = toActionList(RecordingAction.CANCEL_SERIES, RecordingAction.CANCEL_EPISODE);
        } else if (isRecordable && !isSeriesRecordingsEnabled && !hasRecording && !isRecordingUpcoming) {
            //record button state - record this program only
            recordingButtonState = RecordingButtonState.PLUS;

            // With series recording off, a recordable program without a recording gets the
            // single-program PLUS; !isRecordingUpcoming is already implied by !hasRecording.
            bottomSheetActionItemList = toActionList(RecordingAction.RECORD_PROGRAM);
        } else if (!isSeriesRecordingsEnabled && hasRecording && isRecordingUpcoming) {
            //recording state - series/episode not recorded is scheduled
            recordingButtonState = RecordingButtonState.CHECKMARK;
            recordingStatus = RecordingStatus.EPISODE_RECORDING_SCHEDULED;

            bottomSheetActionItemList = toActionList(RecordingAction.CANCEL_RECORDING);
        } else if (!isSeriesRecordingsEnabled && hasRecording && !isRecordingInProgress
                && !isRecordingUpcoming) {
            //recording state - unavailable is recorded
            recordingButtonState = RecordingButtonState.CHECKMARK;
            recordingStatus = RecordingStatus.EPISODE_RECORDING_SUCCESS;

            bottomSheetActionItemList = toActionList(RecordingAction.CANCEL_RECORDING);
        } else if (!isSeriesRecordingsEnabled && hasRecording && isRecordingInProgress) {
            //recording state - in progress/unavailable is recorded
            recordingButtonState = RecordingButtonState.CHECKMARK;
            recordingStatus = RecordingStatus.EPISODE_RECORDING_IN_PROGRESS;

            bottomSheetActionItemList = toActionList(RecordingAction.CANCEL_RECORDING);
        }

        // True if the session allows either recording kind, network or local.
        boolean subscriptionModelEnabled = programInfoHelper.canRecordInSession() || programInfoHelper.canLocalRecordInSession();

        // A null channel counts as not recording-enabled, so the override below is skipped.
        boolean recordingEnabledInChannel = channelData != null && channelData.isRecording();

        // The overrides keep recordingStatus. In the legal and timeshift cases it is NONE, because
        // every branch that sets a status requires a recording.
        if (subscriptionModelEnabled && recordingEnabledInChannel) {
            // Example: the session can record and the channel records, but the program is not
            // recordable and has no recording: the result is DEACTIVATED_REASON_LEGAL with the
            // disabled-record action.
            if (!isRecordable && !hasRecording) {
                return new RecordingState(recordingStatus, RecordingButtonState.DEACTIVATED_REASON_LEGAL,
                        toActionList(RecordingAction.RECORD_PROGRAM_DISABLED_REASON_LEGAL));
            } else if (currentlyPlayingProgram && hasRecording) {
                // Cancelling is disabled while the program with the recording is the one being
                // played.
                return new RecordingState(recordingStatus, RecordingButtonState.DEACTIVATED_REASON_PLAYING,
                        toActionList(RecordingAction.CANCEL_RECORDING_DISABLED_REASON_PLAYING));
            } else if (isRecordable && !hasRecording && stickyController) {
                // When stickyController is set, recording a recordable program without a recording
                // is disabled for the timeshift reason.
                return new RecordingState(recordingStatus, RecordingButtonState.DEACTIVATED_REASON_TIMESHIFT,
                        toActionList(RecordingAction.RECORD_PROGRAM_DISABLED_REASON_TIMESHIFT));
            }
        }

        return new RecordingState(recordingStatus, recordingButtonState, bottomSheetActionItemList);
    }

    private boolean isAiringNow(ProgramBaseInfo programInfo, RecordingInfo recordingInfo,
                                LocalRecordingInfo localRecordingInfo) {
        // Airing means the start has passed and the end has not; a missing start or end time makes
        // it false.
        boolean isAired = programInfo != null && programInfo.getStartDateTime() != null && programInfo.getStartDateTime().isBeforeNow();
        boolean isAiredEnded = isAired && programInfo.getEndDateTime() != null && programInfo.getEndDateTime().isAfterNow();

        return hasRecording(recordingInfo, localRecordingInfo) && isAired && isAiredEnded;
    }

    private boolean isRecordingUpcoming(ProgramBaseInfo programInfo, RecordingInfo recordingInfo, LocalRecordingInfo localRecordingInfo) {
        // Upcoming means the start is more than one minute away: a program starting in 90 seconds
        // counts, one starting in 30 seconds does not.
        boolean upcoming = programInfo != null && programInfo.getStartDateTime() != null && programInfo.getStartDateTime().minusMinutes(1) != null
                && programInfo.getStartDateTime().minusMinutes(1).isAfterNow();
        return hasRecording(recordingInfo, localRecordingInfo) && upcoming;
    }

    public boolean isSeriesRecorded(ProgramBaseInfo programInfo) {
        if (programInfo == null) {
            return false;
        }

        int seriesId = programInfo.getSeriesId();

        // Negative ids match no recorded series, and the method returns false without reading the
        // session.
        if (seriesId < 0) {
            return false;
        }

        SessionInfo session = sessionPrefs.getSession();

        if (session != null) {
            AccountInfo account = session.getAccountInfo();

            if (account != null) {
                Set<SeriesSummaryInfo> allRecordings = account.getRecordedTvSeries();

                if (allRecordings != null) {
                    for (SeriesSummaryInfo seriesInfo : allRecordings) {
                        // Both the id and the cid must match; Intrinsics.areEqual is null-safe, so
                        // two null cids count as equal.
                        boolean programSameSeries = seriesInfo.getId() == seriesId && Intrinsics.areEqual(seriesInfo.getCid(), programInfo.getCid());

                        if (programSameSeries) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private List<RecordingAction> toActionList(RecordingAction... bottomSheetActionItem) {
        // Each call returns a new mutable ArrayList holding the given actions in order.
        return Lists.newArrayList(bottomSheetActionItem);
    }

    private boolean hasRecording(RecordingInfo recordingInfo, LocalRecordingInfo localRecordingInfo) {
        // A recording from either source counts.
        return recordingInfo != null || localRecordingInfo != null;
    }
}
