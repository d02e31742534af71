/*
 * Abstract presenter that shows one program's recording state on up to five optional sub-views and
 * turns the recording button's taps into server requests. refresh() reads the program from the
 * attached ProgramProvider, then loads its channel and its recordings asynchronously. Each result
 * lands in updateViews, which has the dataSource resolve a RecordingState and binds it to the
 * icon, status, button, info and expiry views. The resolved button state is kept so a later tap
 * can show the reason a button is disabled, add the program to the playlist or remove the
 * recording. Server answers go to abstract hooks that subclasses implement. Attaching a view
 * registers the presenter with the WatchManager so stream changes re-render, and clearView undoes
 * that and drops the sub-views.
 */
package com.lanvonex.core.component.recording;

import android.view.View;

import com.quickline.player.R;
import com.lanvonex.core.component.recording.RecordingState.RecordingButtonState;
import com.lanvonex.core.component.recording.RecordingState.RecordingStatus;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.LocalRecordingInfo;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.presenter.ViewHolder;
import com.lanvonex.core.provider.ColorProvider;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.response.PlaylistDurationResponse;
import com.lanvonex.core.service.response.RecordingResponse;
import com.lanvonex.core.service.response.StopSeriesRecordingResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.service.retrofit.ZapiCallback;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.stream.ChannelRepository;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The generic view is only the program source; the visible parts are the separately set sub-views,
 * any of which may stay null.
 */
public abstract class RecordingPresenter extends ViewHolder<RecordingPresenter.ProgramProvider> implements WatchManager.WatchListener {

    /**
     * Read once per refresh(); the presenter keeps the returned program until the next refresh.
     */
    public interface ProgramProvider {
        ProgramBaseInfo getProgramBaseInfo();
    }

    public static final String logTag = RecordingPresenter.class.getSimpleName();
    private final ResourceProvider stringResolver;
    private final RecordingListLoader recordingDataSource;
    private final ChannelRepository channelsDataSource;
    private final SessionService recordingService;
    private final ColorProvider playlistRepository;
    private final DialogBuilderFactory dialogBuilder;
    private final ReactivePairSupplier schedulers;
    private final ReactiveSupplier mainScheduler;
    private final ProgramRecordingActions dataSource;
    private final ProgramHelper userSettings;
    private final Tracker tracker;
    private final MessageNotifier channelRepository;
    private final WatchManager streamSource;
    private final SessionStore settings;
    private final PowerGuideLoader timeshiftResolver;

    /**
     * Written by updateButton on every bind, even without a button view, and read by
     * onRecordingButtonClicked; it stays null until the first bind.
     */
    private RecordingButtonState recordingButtonState;
    /**
     * The first recording the list loader returns for the current program id, or null after an
     * empty answer or an error.
     */
    private RecordingInfo recording;
    /**
     * Only subclasses set this, through setLocalRecording; updateViews passes it into state
     * resolution unchanged.
     */
    private LocalRecordingInfo localRecording;
    private ChannelData currentChannel;
    /**
     * Copy of recording taken at the start of each updateViews, so getCurrentRecording follows
     * every load even while no sub-view is attached.
     */
    private RecordingInfo currentRecording;
    /**
     * The recording whose removal was asked for last; the undo hint offers it, as the deletion
     * may reach this presenter and clear currentRecording before the server's answer does.
     */
    private RecordingInfo removedRecording;
    private RecordingIconView iconView;
    private RecordingStatusView statusView;
    private RecordingButtonView buttonView;
    private RecordingStateView expiryView;
    private RecordingInfoView infoView;
    private ProgramBaseInfo programInfo;
    private Disposable channelSubscription;
    private Disposable recordingSubscription;
    private Disposable stateSubscription;
    private Disposable cleanupSubscription;

    /**
     * Callback for requestRecording; it keeps the cid given there so a conflict answer can hand it
     * to showErrorMessage.
     */
    private class RecordingCallback implements ZapiCallback<RecordingResponse> {
        private String cid;

        public RecordingCallback(String cid) {
            this.cid = cid;
        }

        @Override
        public void onSuccess(RecordingResponse recordingResponse) {
            if (!hasView()) {
                return;
            }
            // Subclass reacts first, then the playlist is fetched again with no callback of its
            // own.
            onRecordingScheduled();
            recordingService.fetchPlaylist(null);
        }

        @Override
        public void onError(ZapiException zapiException) {
            if (!hasView()) {
                return;
            }
            // Internal code 409 carries a num_to_record error field, parsed as an int and passed
            // with the cid to showErrorMessage; 428 goes to onRecordingLimitReached, 461 starts
            // fetchGuestSession, and any other code goes to onUnknownRecordingError.
            if (zapiException.getInternalCode() == 409) {
                int numberToRecord = Integer.parseInt(zapiException.getError("num_to_record"));
                showErrorMessage(numberToRecord, cid);
            } else if (zapiException.getInternalCode() == 428) {
                onRecordingLimitReached();
            } else if (zapiException.getInternalCode() == 461) {
                recordingService.fetchGuestSession(null);
            } else {
                onUnknownRecordingError();
            }
        }
    }

    /**
     * Receives stopSeriesRecording answers from onRecordingError and drops them once no view is
     * attached.
     */
    private ZapiCallback<StopSeriesRecordingResponse> stopSeriesCallback = new ZapiCallback<StopSeriesRecordingResponse>() {
        @Override
        public void onSuccess(StopSeriesRecordingResponse response) {
            if (!hasView()) {
                return;
            }
            onSeriesStopped();
        }

        @Override
        public void onError(ZapiException zapiException) {
            if (!hasView()) {
                return;
            }
            onStopSeriesFailed();
        }
    };

    /**
     * Receives the answer to removeFromPlaylist sent by onCancelClicked.
     */
    private final ZapiCallback<PlaylistDurationResponse> playlistDurationCallback = new ZapiCallback<PlaylistDurationResponse>() {
        @Override
        public void onSuccess(PlaylistDurationResponse playlistDurationResponse) {
            // No hasView check: the answer often comes after the list's reload has unbound the
            // deleted recording's row, and the undo hint goes to the activity's snackbar.
            if (removedRecording == null) {
                return;
            }
            onPlaylistDurationLoaded();
        }

        @Override
        public void onError(ZapiException zapiException) {
            if (!hasView()) {
                return;
            }
        }
    };

    /**
     * Used by onRecordClicked; unlike the other callbacks it has no view check, so its hooks also
     * run after the view is detached.
     */
    private final ZapiCallback<RecordingResponse> recordingCallback = new ZapiCallback<RecordingResponse>() {
        @Override
        public void onSuccess(RecordingResponse lineUpResponse) {
            onRecordingFetched();
        }

        @Override
        public void onError(ZapiException zapiException) {
            // Internal code 428 is reported as onQuotaExceeded; every other failure goes to
            // onRecordingFailed.
            if (zapiException.getInternalCode() == 428) {
                onQuotaExceeded();
            } else {
                onRecordingFailed();
            }
        }
    };

    /**
     * Only stores collaborators; no query starts and no listener registers until setView and
     * refresh are called.
     */
    public RecordingPresenter(RecordingListLoader recordingDataSource, ResourceProvider context, ProgramHelper userSettings,
                              SessionService recordingService, Tracker tracker,
                              MessageNotifier channelRepository, ColorProvider playlistRepository,
                              ChannelRepository channelsDataSource, DialogBuilderFactory dialogBuilder,
                              ProgramRecordingActions dataSource, ReactivePairSupplier schedulers,
                              ReactiveSupplier mainScheduler, WatchManager streamSource,
                              SessionStore settings, PowerGuideLoader timeshiftResolver) {
        this.recordingDataSource = recordingDataSource;
        this.stringResolver = context;
        this.userSettings = userSettings;
        this.recordingService = recordingService;
        this.tracker = tracker;
        this.channelRepository = channelRepository;
        this.playlistRepository = playlistRepository;
        this.channelsDataSource = channelsDataSource;
        this.dialogBuilder = dialogBuilder;
        this.dataSource = dataSource;
        this.schedulers = schedulers;
        this.mainScheduler = mainScheduler;
        this.streamSource = streamSource;
        this.settings = settings;
        this.timeshiftResolver = timeshiftResolver;
    }

    /**
     * Registration lets onStreamInfoChanged re-render when playback changes; clearView removes the
     * listener again.
     */
    @Override
    public void setView(RecordingPresenter.ProgramProvider view) {
        super.setView(view);
        streamSource.addListener(this);
    }

    /**
     * Attaches the view that provides the program; the same as setView.
     */
    public void setProgramProvider(RecordingPresenter.ProgramProvider programProvider) {
        setView(programProvider);
    }

    /**
     * Disposes the running subscriptions and keeps the views, so a later refresh starts them anew.
     */
    public void onStop() {
        if (channelSubscription != null) {
            channelSubscription.dispose();
            channelSubscription = null;
        }
        if (recordingSubscription != null) {
            recordingSubscription.dispose();
            recordingSubscription = null;
        }
        if (stateSubscription != null) {
            stateSubscription.dispose();
            stateSubscription = null;
        }
        if (cleanupSubscription != null) {
            cleanupSubscription.dispose();
            cleanupSubscription = null;
        }
    }

    /**
     * True when the session may record.
     */
    protected boolean isRecordable() {
        return userSettings.canRecordInSession();
    }

    @Override
    public void clearView() {
        super.clearView();
        buttonView = null;
        iconView = null;
        statusView = null;
        infoView = null;
        expiryView = null;
        if (channelSubscription != null) {
            channelSubscription.dispose();
            channelSubscription = null;
        }
        if (recordingSubscription != null) {
            recordingSubscription.dispose();
            recordingSubscription = null;
        }
        if (stateSubscription != null) {
            stateSubscription.dispose();
            stateSubscription = null;
        }
        if (cleanupSubscription != null) {
            cleanupSubscription.dispose();
            cleanupSubscription = null;
        }
        streamSource.removeListener(this);
    }

    /**
     * Both loads run independently and each calls updateViews on its own result, so the views may
     * be bound twice and in either order.
     */
    public void refresh() {
        ProgramProvider programProvider = getView();
        // With no provider attached programInfo becomes null; loadChannels then finds no cid and
        // returns, and loadRecordings renders at once.
        programInfo = programProvider != null ? programProvider.getProgramBaseInfo() : null;
        loadChannels();
        loadRecordings();
    }

    private void loadRecordings() {
        // An earlier query is disposed so its late answer cannot overwrite the result for the
        // current program.
        if (recordingSubscription != null) {
            recordingSubscription.dispose();
        }
        // Ids of zero or below count as no program: the views are re-rendered without a query and
        // the recording field keeps its last value.
        if (programInfo == null || programInfo.getProgramId() <= 0) {
            updateViews();
            return;
        }

        // The query runs on schedulers.fetchPrimary() and its answer is delivered on
        // mainScheduler, where the sub-views are touched.
        recordingSubscription = recordingDataSource.getRecordingsForProgram(programInfo.getProgramId())
                .subscribeOn(schedulers.fetchPrimary())
                .observeOn(mainScheduler.fetch())
                .subscribe(new Consumer<List<RecordingInfo>>() {
                    @Override
                    public void accept(List<RecordingInfo> recordings) {
                        // Only the first entry is used; for a list of two recordings the second is
                        // ignored, and an empty list means not recorded.
                        recording = !recordings.isEmpty() ? recordings.get(0) : null;
                        updateViews();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppLog.logError(logTag, "recordingDataSource error", throwable);
                        // A failed load is treated as no recording, so the state resolves as for
                        // an unrecorded program.
                        recording = null;
                        updateViews();
                    }
                });
    }

    private void loadChannels() {
        String cid = getChannelCid();
        // When isEmpty reports the cid as empty no channel query starts, and currentChannel keeps
        // whatever the last load set.
        if (stringResolver.isEmpty(cid)) {
            return;
        }

        if (channelSubscription != null) {
            channelSubscription.dispose();
        }
        // No subscribeOn here, so the work runs where getChannelByCid puts it; only delivery is
        // moved to the main scheduler.
        channelSubscription = channelsDataSource.getChannelByCid(cid)
                .observeOn(mainScheduler.fetch())
                .subscribe(new Consumer<ChannelData>() {
                    @Override
                    public void accept(ChannelData channelData) {
                        currentChannel = channelData;
                        updateViews();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppLog.logError(logTag, "channelsDataSource error", throwable);
                        currentChannel = null;
                        updateViews();
                    }
                });
    }

    public RecordingInfo getCurrentRecording() {
        return currentRecording;
    }

    protected RecordingInfo getRemovedRecording() {
        return removedRecording;
    }

    /**
     * Works from the state stored by the last bind: each of the three deactivated states maps to
     * an explanation message, and the -1 sentinel sends every other state to onButtonAction. For
     * example DEACTIVATED_REASON_TIMESHIFT opens a dialog with
     * recording_button_disabled_reason_timeshift, while PLUS reaches onRecordClicked. A tap before
     * any bind finds recordingButtonState still null.
     */
    public void onRecordingButtonClicked(String trackingLabel) {
        int messageResId = -1;

        switch (recordingButtonState) {
            case DEACTIVATED_REASON_LEGAL:
                messageResId = R.string.recording_button_disabled_info_message;
                break;
            case DEACTIVATED_REASON_PLAYING:
                messageResId = R.string.recording_button_disabled_reason_playing;
                break;
            case DEACTIVATED_REASON_TIMESHIFT:
                messageResId = R.string.recording_button_disabled_reason_timeshift;
                break;
        }

        if (messageResId != -1) {
            showMessage(messageResId);
        } else {
            onButtonAction(recordingButtonState, trackingLabel);
        }
    }

    protected void showMessage(int resourceId) {
        // A fresh dialog per call; the OK button has no listener, so it only closes the dialog.
        dialogBuilder.createBuilder()
                .setMessage(resourceId) // shows reason why button is disabled
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public RecordingInfo getRecording() {
        return recording;
    }

    protected LocalRecordingInfo getLocalRecording() {
        return localRecording;
    }

    protected void setLocalRecording(LocalRecordingInfo localRecording) {
        this.localRecording = localRecording;
    }

    /**
     * All three conditions must hold (an attached provider, a program id and session permission to
     * record); otherwise the tap does nothing and shows nothing.
     */
    protected void onRecordClicked(String trackingLabel) {
        RecordingPresenter.ProgramProvider programProvider = getView();
        Long programId = getProgramId();
        if (programProvider == null || programId == null || !userSettings.canRecordInSession()) {
            return;
        }

        recordingService.addProgramToPlaylist(programId, recordingCallback, trackingLabel);
    }

    /**
     * The UNSET action is tracked before the recording is checked, so it is counted even when
     * there is no recording to remove.
     */
    protected void onCancelClicked(String trackingLabel) {
        RecordingPresenter.ProgramProvider programProvider = getView();
        if (programProvider == null) {
            return;
        }

        tracker.track(null, null, Tracking.UserActions.RECORDINGS, Tracking.PlaybackEvents.UNSET, trackingLabel);

        RecordingInfo recording = getRecording();
        if (recording != null) {
            // Set before the request so that playlistDurationCallback finds it when the answer
            // arrives.
            removedRecording = recording;
            recordingService.removeFromPlaylist(recording.getId(), playlistDurationCallback);
        }
    }

    public void setIconView(RecordingIconView view) {
        iconView = view;
    }

    public void setStatusView(RecordingStatusView view) {
        statusView = view;
    }

    public void setButtonView(RecordingButtonView view) {
        buttonView = view;
    }

    public void setExpiryView(RecordingStateView view) {
        expiryView = view;
    }

    public void setInfoView(RecordingInfoView view) {
        infoView = view;
    }

    /**
     * Only PLUS and CHECKMARK act here; the stacked states fall into default and do nothing unless
     * a subclass overrides this method.
     */
    protected void onButtonAction(RecordingButtonState buttonState, String trackingLabel) {
        switch (buttonState) {
            case PLUS:
                onRecordClicked(trackingLabel);
                break;

            case CHECKMARK:
                onCancelClicked(trackingLabel);
                break;

            default:
                break;
        }
    }

    /**
     * Icon and status use the resolved status, the button uses the button state, and the quality
     * label and expiry read the loaded recording directly; each update checks its own view for
     * null.
     */
    protected void bindState(RecordingState state) {
        updateIcon(state.getStatus());
        updateStatus(state.getStatus());
        updateButton(state.getButtonState());
        updateQualityLabel();
        updateExpiration();
    }

    protected String getChannelCid() {
        ProgramBaseInfo programInfo = getProgramInfo();
        return programInfo == null ? null : programInfo.getCid();
    }

    protected ChannelData getChannel() {
        return currentChannel;
    }

    protected Long getProgramId() {
        ProgramBaseInfo programInfo = getProgramInfo();
        return programInfo != null ? programInfo.getProgramId() : null;
    }

    /**
     * Unlike the other getters, a missing program yields the program_info_not_available string
     * instead of null.
     */
    protected String getTitle() {
        ProgramBaseInfo programInfo = getProgramInfo();
        return programInfo != null ? programInfo.getTitle() : stringResolver.getString(R.string.program_info_not_available);
    }

    protected String getEpisodeTitle() {
        ProgramBaseInfo programInfo = getProgramInfo();
        return programInfo != null ? programInfo.getEpisodeTitle() : null;
    }

    protected Integer getSeriesId() {
        ProgramBaseInfo programInfo = getProgramInfo();
        return programInfo != null ? programInfo.getSeriesId() : null;
    }

    protected ProgramBaseInfo getProgramInfo() {
        return programInfo;
    }

    /**
     * Without a program id nothing is sent; otherwise the series flag and the tracking cid go to
     * addSeriesToPlaylist, with a RecordingCallback holding that cid for the error answer.
     */
    protected void requestRecording(boolean series, String recordingActionTrackingCid) {
        Long programId = getProgramId();
        if (programId != null) {
            recordingService.addSeriesToPlaylist(programId, series, new RecordingCallback(recordingActionTrackingCid), recordingActionTrackingCid);
        }
    }

    /**
     * Asks the service to stop the series recording for seriesId on cid, with the answer going to
     * stopSeriesCallback, and tracks an UNSET_SERIES action with the given label.
     */
    protected void onRecordingError(Integer seriesId, String cid, String episodeTrackingLabel) {
        recordingService.stopSeriesRecording(seriesId, cid, stopSeriesCallback);
        tracker.track(null, null, Tracking.UserActions.RECORDINGS, Tracking.PlaybackEvents.UNSET_SERIES, episodeTrackingLabel);
    }

    /**
     * Called from RecordingCallback on internal code 409 with the parsed num_to_record value and
     * the cid given to requestRecording.
     */
    protected abstract void showErrorMessage(int numberToRecord, String recordingActionTrackingCid);

    /**
     * Called by recordingCallback for any add-to-playlist failure other than code 428.
     */
    protected abstract void onRecordingFailed();

    protected abstract void onQuotaExceeded();

    /**
     * Called after a successful add from onRecordClicked, with or without a view attached.
     */
    protected abstract void onRecordingFetched();

    /**
     * Called once the removal started by onCancelClicked is answered, with removedRecording set.
     */
    protected abstract void onPlaylistDurationLoaded();

    protected abstract void onStopSeriesFailed();

    protected abstract void onSeriesStopped();

    protected abstract void onUnknownRecordingError();

    protected abstract void onRecordingLimitReached();

    /**
     * Called after a successful requestRecording while a view is attached, before the playlist is
     * fetched again.
     */
    protected abstract void onRecordingScheduled();

    /**
     * The snapshot comes first so getCurrentRecording stays current even when no sub-view is
     * attached; state resolution happens only when at least one sub-view exists.
     */
    protected void updateViews() {
        currentRecording = getRecording();
        if (iconView == null && statusView == null && buttonView == null && expiryView == null && infoView == null) {
            return;
        }

        RecordingState recordingState = dataSource.resolveRecordingState(programInfo, getChannel(), getRecording(), getLocalRecording(), isRecordingStream(), isTimeshiftStream());
        bindState(recordingState);
    }

    private boolean isRecordingStream() {
        // The live stream and the preview stream both count: if either plays this program's
        // recording, the flag passed to the resolver is true.
        return isRecordingContent(streamSource.getStreamContent()) || isRecordingContent(streamSource.getPreviewStreamContent());
    }

    /**
     * Matching is by recording id: a stream whose content object is recording 42 matches only when
     * the loaded recording also has id 42; without a loaded recording nothing matches.
     */
    private boolean isRecordingContent(StreamContent streamContent) {
        RecordingInfo recording = getRecording();
        if (recording == null) {
            return false;
        }
        RecordingInfo streamRecording = streamContent != null && streamContent.isRecording() ? (RecordingInfo) streamContent.getStreamContentObject() : null;
        return streamRecording != null && streamRecording.getId() == recording.getId();
    }

    private boolean isTimeshiftStream() {
        return isTimeshiftContent(streamSource.getStreamContent()) || isTimeshiftContent(streamSource.getPreviewStreamContent());
    }

    /**
     * Timeshift matching compares program ids; the stream's program is built from the power guide,
     * the current stream's cid and the logo base URL, and no match is possible without a provider
     * and a program.
     */
    private boolean isTimeshiftContent(StreamContent streamContent) {
        RecordingPresenter.ProgramProvider programProvider = getView();
        ProgramBaseInfo programInfo = getProgramInfo();
        if (programInfo == null || programProvider == null) {
            return false;
        }
        ProgramBaseInfo streamProgram = streamContent != null && streamContent.isTimeshift() ? streamContent.getProgramBaseInfo(timeshiftResolver.getPowerGuide(), streamSource.getStreamInfo().getCid(), settings.getLogoBaseUrl()) : null;
        return streamProgram != null && streamProgram.getProgramId() == programInfo.getProgramId();
    }

    private void updateStatus(RecordingStatus recordingStatus) {
        // A null status leaves the status view untouched, while NONE hides it; any other status
        // shows the text of its label resource.
        if (hasView() && recordingStatus != null && statusView != null) {
            if (recordingStatus == RecordingStatus.NONE) {
                statusView.setStatusVisibility(View.GONE);
            } else {
                String label = stringResolver.getString(recordingStatus.getLabelRes());
                statusView.setStatusText(label);
                statusView.setStatusVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only an SD recording gets a label: the level is compared case-insensitively and wrapped in
     * parentheses, so "SD" is shown as "(SD)"; other levels and a missing recording hide the view.
     */
    private void updateQualityLabel() {
        if (infoView == null) {
            return;
        }

        RecordingInfo recording = getRecording();
        if (recording == null) {
            infoView.setInfoVisibility(View.GONE);
            return;
        }

        String level = recording.getLevel();
        if (!level.equalsIgnoreCase("sd")) {
            infoView.setInfoVisibility(View.GONE);
            return;
        }

        level = "(" + level + ")";
        infoView.setInfoText(level);
        infoView.setInfoVisibility(View.VISIBLE);
    }

    private void updateIcon(RecordingStatus recordingStatus) {
        if (iconView == null) {
            return;
        }
        // NONE is caught here before its -1 icon resource could be used.
        if (recordingStatus == null || recordingStatus == RecordingStatus.NONE) {
            iconView.setIconVisibility(View.GONE);
        } else {
            iconView.setIconResource(recordingStatus.getIconRes());
            iconView.setIconVisibility(View.VISIBLE);
        }
    }

    private void updateButton(RecordingButtonState recordingButtonState) {
        // Stored before the null check so a tap is routed by the latest state even when no button
        // view is set.
        this.recordingButtonState = recordingButtonState;
        if (buttonView == null) {
            return;
        }

        if (recordingButtonState == null || recordingButtonState == RecordingButtonState.NONE) {
            buttonView.setRecordingButtonVisibility(View.GONE);
        } else {
            buttonView.setRecordingButtonVisibility(View.VISIBLE);
            // The state's resource is the icon-font glyph; the text is chosen separately below.
            buttonView.setRecordingButtonIconFont(recordingButtonState.getLabelRes());

            // The three deactivated states are drawn in nuance70 and all other visible states in
            // nuance100.
            if (recordingButtonState == RecordingButtonState.DEACTIVATED_REASON_LEGAL
                    || recordingButtonState == RecordingButtonState.DEACTIVATED_REASON_PLAYING
                    || recordingButtonState == RecordingButtonState.DEACTIVATED_REASON_TIMESHIFT) {
                buttonView.setRecordingButtonColor(playlistRepository.getColor(R.color.nuance70));
            } else {
                buttonView.setRecordingButtonColor(playlistRepository.getColor(R.color.nuance100));
            }
            // PLUS_STACKED shares the add text and DEACTIVATED_REASON_PLAYING shares the remove
            // text, while CHECKMARK_STACKED alone shows recording_options.
            if (recordingButtonState == RecordingButtonState.PLUS
                    || recordingButtonState == RecordingButtonState.PLUS_STACKED
                    || recordingButtonState == RecordingButtonState.DEACTIVATED_REASON_LEGAL
                    || recordingButtonState == RecordingButtonState.DEACTIVATED_REASON_TIMESHIFT) {
                setButtonText(R.string.add_to_playlist);
            } else if (recordingButtonState == RecordingButtonState.CHECKMARK
                    || recordingButtonState == RecordingButtonState.DEACTIVATED_REASON_PLAYING) {
                setButtonText(R.string.playlist_remove);
            } else if (recordingButtonState == RecordingButtonState.CHECKMARK_STACKED) {
                setButtonText(R.string.recording_options);
            }
        }
    }

    /**
     * Called only from updateButton after buttonView was checked for null; subclasses may override
     * it to change the text.
     */
    protected void setButtonText(int resId) {
        buttonView.setRecordingButtonText(resId);
    }

    private void updateExpiration() {
        if (expiryView == null) {
            return;
        }

        // Each pass starts hidden with the default color, so an early return below leaves no stale
        // expiry text on screen.
        expiryView.setVisibility(View.GONE); // hide initially
        expiryView.setColor(playlistRepository.getColor(R.color.nuance100));

        RecordingInfo recording = getRecording();
        if (recording == null) {
            return;
        }

        String expiration = recording.getExpiration();
        if (stringResolver.isEmpty(expiration)) {
            return;
        }

        // The pattern needs a UTC time with a literal Z, such as 2020-01-02T03:04:05Z; Joda's
        // parse throws IllegalArgumentException on any other form.
        org.joda.time.DateTime expiryTime = org.joda.time.DateTime.parse(expiration, org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZoneUTC());

        // The duration is negative once the expiry has passed, and both counts truncate: 50 hours
        // left gives days 2 and hours 50.
        org.joda.time.Duration duration = new org.joda.time.Duration(org.joda.time.Instant.now(), expiryTime);
        int days = (int) duration.getStandardDays();
        int hours = (int) duration.getStandardHours();

        if (expiryView.isVisible() && days > 7) {
            return;
        }

        // Past expiries show the expired text; otherwise up to 48 hours are counted in hours and
        // more in days, so 30 hours left reads as 30 hours and 49 hours reads as 2 days.
        if (expiryTime.isBeforeNow()) {
            expiryView.setText(stringResolver.getString(R.string.recording_expired));
            expiryView.markExpired();
        } else if (hours <= 48) { // up to two days
            String expiration_label = stringResolver.getQuantityString(R.plurals.recording_expiration_hours, hours, hours);
            expiryView.setText(expiration_label);
        } else {
            String expiration_label = stringResolver.getQuantityString(R.plurals.recording_expiration_days, days, days);
            expiryView.setText(expiration_label);
        }
        expiryView.setColor(playlistRepository.getColor(R.color.nuance100));
        expiryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCidChanged() {
        // do nothing
    }

    @Override
    public void onStreamInfoChanged() {
        updateViews();
    }
}
