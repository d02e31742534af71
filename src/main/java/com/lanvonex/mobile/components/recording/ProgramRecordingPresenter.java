/*
 * Drives the recording and favorites actions for one program on top of RecordingPresenter.
 * setProgramProvider loads the PVR channel list into channels. Each bindState publishes the
 * current recording on recordingInfoSubject and builds a fresh bottom sheet from the state's
 * actions, with a favorites entry put first when enabled. Button taps and sheet choices both lead
 * into onRecordClicked, onCancelClicked, the series methods or updateFavorites, and the session
 * decides whether a recording goes to the local recording service or to the superclass path.
 * bottomSheet stays null until the first bindState, so showBottomSheet depends on that order and
 * shows a message when called earlier; the three RxJava subscriptions are held in fields and
 * disposed in onStop.
 */
package com.lanvonex.mobile.components.recording;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentManager;

import com.google.common.base.Optional;
import com.quickline.player.R;
import com.lanvonex.core.component.localrecording.LocalRecordingService;
import com.lanvonex.core.component.recording.PowerGuideLoader;
import com.lanvonex.core.component.recording.ProgramRecordingActions;
import com.lanvonex.core.component.recording.RecordingListLoader;
import com.lanvonex.core.component.recording.RecordingPresenter;
import com.lanvonex.core.component.recording.RecordingState;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.LocalRecordingInfo;
import com.lanvonex.core.model.LogoBackColor;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.MessageNotifier;
import com.lanvonex.core.provider.ColorProvider;
import com.lanvonex.core.provider.RecordingSnackbarHelper;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.ZapiService.ZapiServiceStarter;
import com.lanvonex.core.service.response.LocalRecorderStatusResponse;
import com.lanvonex.core.service.response.LocalRecordingResponse;
import com.lanvonex.core.service.retrofit.SessionService;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.service.retrofit.ZapiException;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.stream.ChannelRepository;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.mobile.components.common.bottomsheet.ProgramBottomSheetData;
import com.lanvonex.mobile.components.common.bottomsheet.ProgramBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

/**
 * Provides the actions for recordings
 */
public class ProgramRecordingPresenter extends RecordingPresenter
        implements ProgramBottomSheetDialogFragment.Listener {

    private final FragmentManager fragmentManager;
    private final ResourceProvider stringProvider;

    /**
     * Replaced with a new fragment on every bindState and null until then; while null,
     * showBottomSheet logs and shows a "not available" message instead.
     */
    private ProgramBottomSheetDialogFragment bottomSheet;
    private String trackingScreen;

    /**
     * PVR channels in the order the repository emits them, and collectFavoriteIds builds the
     * favorites list from this order. It stays empty until the first emission and keeps the last
     * list if a later load fails.
     */
    private List<ChannelData> channels = new ArrayList<>();
    /**
     * Set by setRecordingCallback and cleared in onStop; whether it is non-null is the flag handed
     * to the bottom sheet data, and onInfoClicked forwards to it.
     */
    private RecordingsCallback recordingCallback2;

    /**
     * When false, showBottomSheetActions adds no favorites entry to the sheet.
     */
    private boolean favoritesEnabled;

    private ProgramHelper programHelper;
    private SessionStore sessionManager;
    private final javax.inject.Provider<ProgramBottomSheetDialogFragment> bottomSheetProvider;
    private final LocalRecordingService localRecordingService;
    /**
     * The same Tracker that is also passed to the superclass, kept here for the local recording
     * tracking calls.
     */
    private final Tracker tracker2;
    private final MessageNotifier notifier;
    private final DialogBuilderFactory dialogs;
    private final RecordingSnackbarHelper snackbarHelper;
    private final ZapiServiceStarter playlistService;
    /**
     * Handle for the stop request started by stopRecording; disposed and cleared in onStop.
     */
    private io.reactivex.disposables.Disposable stopRecordingSubscription;
    private final ReactivePairSupplier subscribeScheduler;
    private final ReactiveSupplier observeScheduler;
    /**
     * Shared by the load in refresh and the request in scheduleLocalRecording, so it holds
     * whichever of them started last, and only that one is disposed in onStop.
     */
    private io.reactivex.disposables.Disposable localRecordingSubscription;
    /**
     * Channel list subscription from setProgramProvider, replaced on each call there.
     */
    private io.reactivex.disposables.Disposable channelsSubscription;
    private final ChannelRepository channelRepository;
    /**
     * Gets the current recording, wrapped by Optional.fromNullable, on every bindState. getRecordingInfoObservable
     * hands out this same subject.
     */
    public io.reactivex.subjects.BehaviorSubject<Optional<RecordingInfo>> recordingInfoSubject =
            io.reactivex.subjects.BehaviorSubject.create();

    /**
     * Passes most dependencies up to RecordingPresenter and keeps its own references to the ones
     * used here. The bottom sheet stays a Provider so each showBottomSheetActions call gets a new
     * fragment.
     */
    public ProgramRecordingPresenter(RecordingListLoader channelRepository, FragmentManager fragmentManager, ResourceProvider stringProvider,
                                     ProgramHelper programHelper, SessionService retrofitFacade,
                                     Tracker tracker, MessageNotifier notifier,
                                     RecordingSnackbarHelper snackbarHelper, SessionStore sessionManager,
                                     ColorProvider recordingsManager,
                                     ChannelRepository programDataSource, DialogBuilderFactory dialogs,
                                     javax.inject.Provider<ProgramBottomSheetDialogFragment> bottomSheetProvider,
                                     ZapiServiceStarter playlistService, LocalRecordingService localRecordingService,
                                     ProgramRecordingActions recordingActions,
                                     ReactivePairSupplier subscribeScheduler,
                                     ReactiveSupplier observeScheduler,
                                     WatchManager errorProvider,
                                     PowerGuideLoader actionProvider) {
        super(channelRepository, stringProvider, programHelper, retrofitFacade, tracker, notifier, recordingsManager,
              programDataSource, dialogs, recordingActions, subscribeScheduler, observeScheduler, errorProvider,
              sessionManager, actionProvider);
        this.fragmentManager = fragmentManager;
        this.stringProvider = stringProvider;
        this.programHelper = programHelper;
        this.sessionManager = sessionManager;
        this.channelRepository = programDataSource;
        this.bottomSheetProvider = bottomSheetProvider;
        this.tracker2 = tracker;
        this.notifier = notifier;
        this.snackbarHelper = snackbarHelper;
        this.playlistService = playlistService;
        this.localRecordingService = localRecordingService;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.dialogs = dialogs;
    }

    @Override
    public void setProgramProvider(ProgramProvider programProvider) {
        super.setProgramProvider(programProvider);
        // Dropping the previous subscription keeps two channel loads from both writing channels
        // when the provider is set again.
        if (channelsSubscription != null) {
            channelsSubscription.dispose();
        }
        // Loads on the primary subscribe scheduler and delivers on the observe scheduler, so
        // channels is only assigned there; each emission replaces the list as a whole.
        channelsSubscription = channelRepository.getPvrChannels()
                .subscribeOn(subscribeScheduler.fetchPrimary())
                .observeOn(observeScheduler.fetch())
                .subscribe(new io.reactivex.functions.Consumer<List<ChannelData>>() {
                    @Override
                    public void accept(List<ChannelData> list) throws Exception {
                        setChannels(list);
                    }

                    public void setChannels(List<ChannelData> list) {
                        channels = list;
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleChannelsError(throwable);
                    }

                    public void handleChannelsError(Throwable throwable) {
                        // Only logs, so channels keeps its previous contents.
                        AppLog.logError(logTag, "channelsDataSource error", throwable);
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the callback makes sheets shown later report that no callback is set, until
        // setRecordingCallback is called again.
        recordingCallback2 = null;
        // Each subscription is disposed and then nulled, so a second onStop skips it.
        if (channelsSubscription != null) {
            channelsSubscription.dispose();
            channelsSubscription = null;
        }
        if (localRecordingSubscription != null) {
            localRecordingSubscription.dispose();
            localRecordingSubscription = null;
        }
        if (stopRecordingSubscription != null) {
            stopRecordingSubscription.dispose();
            stopRecordingSubscription = null;
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Without local recording eligibility only the superclass refresh runs, and the stored
        // local recording is left as it was.
        if (!isLocalRecordingEligible()) {
            return;
        }

        if (localRecordingSubscription != null) {
            localRecordingSubscription.dispose();
        }
        // This check comes after the dispose() call on localRecordingSubscription, so the field keeps
        // its old value when there is no program id.
        if (getProgramId() == null) {
            return;
        }

        // Only the first returned local recording is kept: a list of two gives the first one, and
        // an empty list sets it to null. The views are then updated on the observe scheduler.
        localRecordingSubscription = localRecordingService
                .fetchLocalRecordings(getProgramId(), false)
                .subscribeOn(subscribeScheduler.fetchPrimary())
                .observeOn(observeScheduler.fetch())
                .subscribe(new io.reactivex.functions.Consumer<List<LocalRecordingInfo>>() {
                    @Override
                    public void accept(List<LocalRecordingInfo> list) throws Exception {
                        handleLocalRecordings(list);
                    }

                    public void handleLocalRecordings(List<LocalRecordingInfo> recordings)
                            throws Exception {
                        setLocalRecording(recordings.isEmpty() ? null :
                                          recordings.get(0));
                        updateViews();
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleLocalRecordingError(throwable);
                    }

                    public void handleLocalRecordingError(Throwable throwable) {
                        AppLog.logError(logTag, "Problem loading local recording for program",
                                        throwable);
                        // On failure the local recording is cleared, so a later cancel goes
                        // through the superclass path instead of stopRecording.
                        setLocalRecording((LocalRecordingInfo) null);
                        updateViews();
                    }
                });
    }

    public void setRecordingCallback(RecordingsCallback callback) {
        this.recordingCallback2 = callback;
    }

    public void setFavoritesEnabled(boolean enabled) {
        this.favoritesEnabled = enabled;
    }

    @Override
    protected void bindState(RecordingState state) {
        super.bindState(state);
        // Optional.fromNullable turns a missing recording into Optional.absent, because RxJava
        // subjects do not accept null values.
        recordingInfoSubject.onNext(Optional.fromNullable(getCurrentRecording()));
        // Runs after super.bindState, so the sheet is rebuilt from the actions of the state just
        // bound.
        showBottomSheetActions(state.getActions());
    }

    @Override
    protected void onButtonAction(RecordingState.RecordingButtonState buttonState, String screen) {
        // PLUS records and CHECKMARK cancels at once; the stacked variants open the sheet so the
        // user can choose among several actions. Any other value does nothing.
        switch (buttonState) {
            case PLUS: {
                onRecordClicked(screen);
                break;
            }
            case CHECKMARK: {
                onCancelClicked(screen);
                break;
            }
            case PLUS_STACKED:
            case CHECKMARK_STACKED:
                showBottomSheet(screen);
                break;
        }
    }

    /**
     * React on menu item action
     *
     * @param action the action
     */
    @Override
    public void onActionSelected(RecordingState.RecordingAction action, String screen) {
        // The three disabled reasons only show an explanation. Episode and program actions share
        // the plain record and cancel paths, and the favorites entries call updateFavorite. Values
        // not listed are ignored.
        switch (action) {
            case RECORD_PROGRAM_DISABLED_REASON_LEGAL:
                showMessage(R.string.recording_button_disabled_info_message);
                break;
            case CANCEL_RECORDING_DISABLED_REASON_PLAYING:
                showMessage(R.string.recording_button_disabled_reason_playing);
                break;
            case RECORD_PROGRAM_DISABLED_REASON_TIMESHIFT:
                showMessage(R.string.recording_button_disabled_reason_timeshift);
                break;
            case RECORD_EPISODE:
            case RECORD_PROGRAM:
                onRecordClicked(screen);
                break;
            case CANCEL_EPISODE:
            case CANCEL_RECORDING:
                onCancelClicked(screen);
                break;
            case RECORD_SERIES:
                recordSeries(screen);
                break;
            case CANCEL_SERIES:
                cancelSeries(screen);
                break;
            case ADD_TO_FAVORITES:
                updateFavorite(true);
                break;
            case REMOVE_FROM_FAVORITES:
                updateFavorite(false);
                break;
        }
    }

    @Override
    protected void onRecordClicked(String screen) {
        Long programId = getProgramId();
        // Without a program id nothing happens, and the sheet stays open.
        if (programId == null) {
            return;
        }

        // An eligible session sends the program to the local recording service; otherwise the
        // superclass requests the recording.
        if (isLocalRecordingEligible()) {
            scheduleLocalRecording(programId);
        } else {
            super.onRecordClicked(screen);
        }

        // Reached from both branches, so the sheet closes once either kind of request has started.
        hideBottomSheet();
    }

    /**
     * True only when a session exists, the session allows local recording and ProgramHelper allows
     * it too; a null session gives false.
     */
    private boolean isLocalRecordingEligible() {
        SessionInfo sessionInfo = sessionManager.getSession();
        return sessionInfo != null &&
                sessionInfo.isLocalRecordingEligible() &&
                programHelper.canLocalRecordInSession();
    }

    @Override
    protected void onCancelClicked(String screen) {
        // A known local recording is stopped through the local service instead of being cancelled
        // through the superclass.
        if (getLocalRecording() != null) {
            tracker2.track(null, null, Tracking.UserActions.RECORDINGS, Tracking.PlaybackEvents.UNSET, screen);
            stopRecording();
        } else {
            super.onCancelClicked(screen);
        }

        hideBottomSheet();
    }

    private void stopRecording() {
        // Always tracked against the program info screen, whatever screen the cancel came from.
        tracker2.track(null,
                       null,
                       Tracking.UserActions.REMOVE,
                       Tracking.PlaybackEvents.PVR,
                       Tracking.Screen.PROGRAM_INFO.getName());

        // Requires getLocalRecording() to be non-null, which onCancelClicked checks before
        // calling. Success and failure each only show a message; the stored local recording is not
        // changed here.
        stopRecordingSubscription =
                localRecordingService.stopLocalRecording(getLocalRecording().getRecordingId())
                .subscribeOn(subscribeScheduler.fetchPrimary())
                .observeOn(observeScheduler.fetch())
                .subscribe(new io.reactivex.functions.Consumer<LocalRecorderStatusResponse>() {
                    @Override
                    public void accept(LocalRecorderStatusResponse localRecorderStatusResponse)
                            throws Exception {
                        handleStopResponse(localRecorderStatusResponse);
                    }

                    public void handleStopResponse(LocalRecorderStatusResponse response)
                            throws Exception {
                        notifier.showMessage(R.string.local_recordings_stop_recording);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleStopError(throwable);
                    }

                    public void handleStopError(Throwable throwable) throws Exception {
                        notifier.showMessage(R.string.local_recordings_stop_recording_failed);
                    }
                });
    }

    public void recordSeries(String screen) {
        Long programId = getProgramId();
        // Passes false to requestRecording, while the retry in showErrorMessage passes true. If
        // the program is not recordable or has no id, nothing happens and the sheet stays open.
        if (isRecordable() && programId != null) {
            requestRecording(false, screen);
            hideBottomSheet();
        }
    }

    public void cancelSeries(String screen) {
        Integer seriesId = getSeriesId();
        String cid = getChannelCid();
        // Needs a recordable program, a series id and a channel cid; otherwise nothing happens.
        if (isRecordable() && seriesId != null && cid != null) {
            onRecordingError(seriesId, cid, screen);
            hideBottomSheet();
        }
    }

    @Override
    public void onInfoClicked() {
        recordingCallback2.onInfoClicked();
    }

    /**
     * Displays the menu with actions for a program and/or recording
     */
    public void showBottomSheet(String screen) {
        // The sheet only exists after bindState, and the logged text also notes whether the
        // program info was missing at that point.
        if (bottomSheet == null) {
            String str = "programBottomSheetDialogFragment is null";
            if (getProgramInfo() == null) {
                str += ", because ProgramBaseInfo is null";
            }
            AppLog.logError(logTag, str);
            notifier.showMessage(R.string.program_info_not_available);

            return;
        }

        // Keeps the same fragment from being added a second time while it is already shown.
        if (bottomSheet.isAdded()) {
            return;
        }

        ChannelData channel = getChannel();
        Uri uri = null;
        // With no channel, the sheet data gets a null logo uri.
        if (channel != null) {
            uri = channel.getLogoUri(LogoBackColor.WHITE, ChannelData.dimension84x48,
                                false);
        }

        ProgramBottomSheetData data;
        // The fourth argument tells the sheet whether a recordings callback is currently set.
        data = new ProgramBottomSheetData(getTitle(), getEpisodeTitle(), uri,
                                         recordingCallback2 != null, screen);
        bottomSheet.showSheet(fragmentManager, data);
    }

    @Override
    protected void onRecordingFailed() {
        notifier.showMessage(R.string.playlist_error, 0);
    }

    @Override
    protected void onQuotaExceeded() {
        // Passes 1 as the second argument, where onRecordingLimitReached shows the same text with
        // 0.
        notifier.showMessage(R.string.playlist_too_large,
                             1);
    }

    @Override
    protected void onRecordingFetched() {
        notifier.showMessage(R.string.added_to_playlist,
                             0);
    }

    @Override
    protected void onPlaylistDurationLoaded() {
        // Offers to undo the removal of the recording returned by getRemovedRecording.
        snackbarHelper.showUndeleteHint(getRemovedRecording());
    }

    @Override
    protected void onStopSeriesFailed() {
        notifier.showMessage(R.string.playlist_error, 0);
    }

    @Override
    protected void onSeriesStopped() {
        notifier.showMessage(R.string.series_recording_canceled,
                             0);
    }

    @Override
    protected void onUnknownRecordingError() {
        notifier.showMessage(R.string.playlist_error, 0);
    }

    @Override
    protected void onRecordingLimitReached() {
        notifier.showMessage(R.string.playlist_too_large,
                             0);
    }

    @Override
    protected void onRecordingScheduled() {
        notifier.showMessage(R.string.series_recording_activated,
                             0);
    }

    private void updateFavorite(boolean add) {
        // An index of -1 tells updateFavorites to reuse the channel's current position.
        updateFavorites(add, -1);
    }

    /**
     * Sends the whole ordered cid list of the PVR channels, with this channel taken out and, when
     * adding, put back at index. Example while channels holds A, B, C and cid is B: removing sends
     * A, C; the undo then calls updateFavorites(true, 1), which takes B out at 1 and inserts it at
     * 1 again, sending A, B, C.
     */
    private void updateFavorites(boolean add, int index) {
        if (getProgramInfo() == null) {
            return;
        }

        List<String> list = new ArrayList<String>();
        String cid = getChannelCid();
        // Fills list with every channel cid and returns the position of cid, or -1.
        int currentIndex = collectFavoriteIds(list, cid);

        ChannelData channel = getChannel();
        if (currentIndex != -1) {
            list.remove(currentIndex);
        }

        // -1 falls back to the current position, so a channel that was already listed keeps its
        // place.
        if (index == -1) {
            index = currentIndex;
        }

        // index may range from 0 to list.size(). Outside that range, or when the channel was not
        // listed and no index was given, the cid is appended: channels A, C with cid B and add
        // true gives A, C, B.
        if (add && index != -1 && index >= 0 && index <= list.size()) {
            list.add(index, cid);
        } else if (add) {
            list.add(cid);
        }

        // Hides the sheet right after starting the update, without waiting for its result.
        playlistService.startSetFavorites(list);
        hideBottomSheet();

        // Only the removal of a known channel offers undo, and the snackbar puts the channel back
        // at the position captured in currentIndex before removal.
        if (!add && channel != null) {
            snackbarHelper.showUndo(stringProvider.getString(
                    R.string.undo_favorites_removed, channel.getDisplayTitle()), new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    updateFavorites(true, currentIndex);
                }
            });
        }
    }

    /**
     * Appends each channel cid in order and returns the index of the last match. A null cid never
     * matches and gives -1.
     */
    private int collectFavoriteIds(List<String> cids, String cid) {
        int size = channels.size();

        int found = -1;
        for (int index = 0; index < size; index++) {
            String channelCid = channels.get(index).getCid();

            if (cid != null && cid.equals(channelCid)) {
                found = index;
            }

            cids.add(channelCid);
        }

        return found;
    }

    private void showBottomSheetActions(List<RecordingState.RecordingAction> actions) {
        ChannelData channel = getChannel();
        // The favorites entry goes to position 0 of the list passed in, which is the state's own
        // action list; hasFavoriteOrder picks remove over add.
        if (channel != null && favoritesEnabled) {
            actions.add(0, channel.hasFavoriteOrder() ? RecordingState.RecordingAction.REMOVE_FROM_FAVORITES :
                             RecordingState.RecordingAction.ADD_TO_FAVORITES);
        }

        // A new fragment per call, with this presenter as listener, replaces the old reference; a
        // fragment still showing is not dismissed here.
        bottomSheet = bottomSheetProvider.get();
        bottomSheet.setListener(this);
        bottomSheet.setVariants(actions);
    }

    /** The screen the recording actions are taken on, as its tracking name. */
    public void setTrackingScreen(String trackingScreen) {
        this.trackingScreen = trackingScreen;
    }

    public String getTrackingScreen() {
        return trackingScreen;
    }

    private void hideBottomSheet() {
        // Dismisses the current sheet through dismissSafely, so bindState must have created it
        // first.
        bottomSheet.dismissSafely();
    }

    @Override
    protected void showErrorMessage(int messageId, final String screen) {
        // messageId is the number of episodes that fit (the 409 answer's num_to_record).
        // Only the positive button retries, with requestRecording(true, screen). Any other button
        // just closes.
        dialogs.createBuilder().setTitle(getTitle()).setMessage(stringProvider.getString(R.string.series_recording_not_all_fit, new Object[]{messageId})).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }

                requestRecording(true, screen);
            }
        }).show();
    }

    private void scheduleLocalRecording(Long programId) {
        // On success only the "scheduled" message is shown.
        localRecordingSubscription = localRecordingService.scheduleLocalRecording(programId.longValue())
                .subscribeOn(subscribeScheduler.fetchPrimary())
                .observeOn(observeScheduler.fetch())
                .subscribe(new io.reactivex.functions.Consumer<LocalRecordingResponse>() {
                    @Override
                    public void accept(LocalRecordingResponse localRecordingResponse)
                            throws Exception {
                        handleScheduleResponse(localRecordingResponse);
                    }

                    public void handleScheduleResponse(LocalRecordingResponse response)
                            throws Exception {
                        notifier.showMessage(R.string.local_recordings_schedule_recording);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleScheduleError(throwable);
                    }

                    public void handleScheduleError(Throwable throwable) throws Exception {
                        // An HttpException is converted and a ZapiException is used as it is. Any
                        // other throwable yields null, so no message is shown.
                        ZapiException zex = throwable instanceof HttpException ?
                                ZapiException.fromHttpException((HttpException) throwable) :
                                throwable instanceof ZapiException ?
                                (ZapiException) throwable : null;

                        if (zex == null) {
                            return;
                        }

                        // Internal codes 620 and 621 each have their own message. Any other code
                        // shows the unknown error text with the code appended, for example 42
                        // gives the text followed by " (42)".
                        switch (zex.getInternalCode()) {
                            case 620:
                                notifier.showMessage(R.string.local_recordings_error_too_many_concurrent);
                                break;
                            case 621:
                                notifier.showMessage(R.string.local_recordings_error_no_available_recorders);
                                break;
                            default:
                                notifier.showMessage(stringProvider.getStringWithSuffix(R.string.unknown_error,
                                                                               " (" +
                                                                              zex.getInternalCode() +
                                                                              ")"));
                                break;
                        }
                    }
                });
    }

    public io.reactivex.Observable<Optional<RecordingInfo>> getRecordingInfoObservable() {
        // A BehaviorSubject replays its latest value, so a new observer at once gets the recording
        // bound last, if there is one.
        return recordingInfoSubject;
    }
}
