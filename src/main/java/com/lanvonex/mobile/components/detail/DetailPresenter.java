/*
 * Drives a detail screen for a broadcast programme or an AVOD video and pushes its data into
 * DetailContract.DetailView. onCreate restores the fields from saved state, then from the fragment
 * arguments. It starts the programme load (local EPG first, server on error), the recording lookup
 * and the channel lookup. Later events all end in refreshViews, which redraws every section from
 * the shared fields programInfo, channelData, avodVideo, showId and channelCid: the programme
 * load, favourite channel changes, session changes, the recall broadcast and recording updates.
 * setView must come before the recording presenter can reach the view, because this presenter
 * registers itself as each of that presenter's views.
 */
package com.lanvonex.mobile.components.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.common.base.Optional;
import com.quickline.player.R;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.component.recording.RecordingButtonView;
import com.lanvonex.core.component.recording.RecordingIconView;
import com.lanvonex.core.component.recording.RecordingInfoView;
import com.lanvonex.core.component.recording.RecordingPresenter;
import com.lanvonex.core.component.recording.RecordingStateView;
import com.lanvonex.core.component.recording.RecordingStatusView;
import com.lanvonex.core.component.tabs.TabAdapter;
import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.loader.RecordingLoader;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.LogoBackColor;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.service.response.PowerDetailsResponse;
import com.lanvonex.core.service.retrofit.ZapiApi;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.watchintent.AvodWatchIntentParams;
import com.lanvonex.core.model.watchintent.ChannelUnavailableError;
import com.lanvonex.core.model.watchintent.HiQNeededError;
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams;
import com.lanvonex.core.model.watchintent.Successful;
import com.lanvonex.core.model.watchintent.ValidationResult;
import com.lanvonex.core.model.watchintent.WatchIntentParamsFactory;
import com.lanvonex.core.model.watchintent.WatchIntentParamsValidator;
import com.lanvonex.core.model.watchintent.WifiNeededError;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.DialogBuilderFactory;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.reactive.ReactivePairSupplier;
import com.lanvonex.core.reactive.ReactiveSupplier;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.util.DateUtils;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.Tracker;
import com.lanvonex.core.util.Tracking;
import com.lanvonex.core.util.TransitionNames;
import com.lanvonex.mobile.components.recording.ProgramRecordingPresenter;
import com.lanvonex.mobile.image.ControllerBuilder;

import org.joda.time.DateTime;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Implements the recording presenter's view roles by forwarding each call to DetailView while one
 * is attached. It also receives Fresco image callbacks, favourite channel changes and session
 * changes.
 */
@SuppressWarnings("RedundantIfStatement")
public class DetailPresenter extends LifecyclePresenter<DetailContract.DetailView>
        implements ControllerListener,
        RecordingButtonView, RecordingStateView, RecordingPresenter.ProgramProvider, RecordingInfoView,
        RecordingIconView, RecordingStatusView, FavoriteChannelLoader.ChannelListener, SessionStore.Listener {

    public static final String TAG = "c";

    private final Context context;
    private final ProgramRecordingPresenter recordingPresenter;
    private final ProgramHelper programHelper;
    private final RecordingLoader recordingLoader;
    private final SessionStore sessionStore;
    private final Tracker tracker;
    private final ResourceProvider resourceProvider;
    private final WatchRequest.WatchRequestFactory watchRequestFactory;
    private final DialogBuilderFactory dialogBuilderFactory;
    private final TransitionNames transitionNames;
    private final FavoriteChannelLoader favoriteChannelLoader;
    private final TabAdapter tabAdapter;
    private final CastWrapper castWrapper;
    private final ChannelData.Builder channelDataBuilder;
    private final WatchIntentParamsValidator validator;
    private final ControllerBuilder controllerBuilder;
    private final EpgRepository epgRepository;
    // Set by DetailPresenter_MembersInjector after construction.
    ZapiApi zapiApi;
    private final ReactivePairSupplier reactivePairSupplier;
    private final ReactiveSupplier reactiveSupplier;
    private final WatchIntentParamsFactory watchIntentParamsFactory;
    /**
     * Either a programme with its channel or an AVOD video is shown. Most update methods check
     * programInfo first and fall back to avodVideo.
     */
    private ProgramInfo programInfo;
    private ChannelData channelData;
    private AvodVideo avodVideo;

    /**
     * Holds the recording info and programme load subscriptions. It is disposed in onDestroy,
     * after which RxJava disposes anything added at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * channelCid and showId together select the programme that onCreate loads. A null showId means
     * unknown, and -1 also disables the recording lookup.
     */
    private String channelCid;
    private Long showId;
    /**
     * Set only by loadImage after a non-empty URL is handed to the view and never reset. As a
     * result updateImage requests an image at most once, although refreshViews runs many times.
     */
    private boolean imageRequested = false;
    /**
     * Lets trackFirstView report the screen only once per presenter.
     */
    private boolean trackedScreen = false;
    /**
     * Compact mode: hides the image, subtitle and air time, and lets hideErrorIfMini hide errors.
     */
    private boolean miniDetails = false;

    /**
     * Every collaborator arrives here except zapiApi, which is injected afterwards and is first
     * used when loadProgram builds its fallback chain.
     */
    public DetailPresenter(ProgramRecordingPresenter recordingPresenter, RecordingLoader recordingLoader, SessionStore sessionStore, Context context, ProgramHelper programHelper, ResourceProvider resourceProvider, Tracker tracker, WatchRequest.WatchRequestFactory watchRequestFactory, DialogBuilderFactory dialogBuilderFactory, TransitionNames transitionNames, FavoriteChannelLoader favoriteChannelLoader, TabAdapter tabAdapter,
                    CastWrapper castWrapper,
                    ChannelData.Builder channelDataBuilder,
                    WatchIntentParamsValidator validator, ControllerBuilder controllerBuilder,
                    EpgRepository epgRepository, ReactivePairSupplier reactivePairSupplier,
                    ReactiveSupplier reactiveSupplier,
                    WatchIntentParamsFactory watchIntentParamsFactory) {
        this.recordingPresenter = recordingPresenter;
        this.recordingLoader = recordingLoader;
        this.sessionStore = sessionStore;
        this.context = context;
        this.programHelper = programHelper;
        this.resourceProvider = resourceProvider;
        this.tracker = tracker;
        this.watchRequestFactory = watchRequestFactory;
        this.dialogBuilderFactory = dialogBuilderFactory;
        this.transitionNames = transitionNames;
        this.favoriteChannelLoader = favoriteChannelLoader;
        this.tabAdapter = tabAdapter;
        this.castWrapper = castWrapper;
        this.channelDataBuilder = channelDataBuilder;
        this.validator = validator;
        this.controllerBuilder = controllerBuilder;
        this.epgRepository = epgRepository;
        this.reactivePairSupplier = reactivePairSupplier;
        this.reactiveSupplier = reactiveSupplier;
        this.watchIntentParamsFactory = watchIntentParamsFactory;
    }

    @Override
    public void setView(DetailContract.DetailView view) {
        super.setView(view);

        // This presenter becomes the recording presenter's program provider and all six of its
        // views, so that presenter's output reaches DetailView through the forwarding methods
        // below.
        recordingPresenter.setProgramProvider((RecordingPresenter.ProgramProvider) this);
        recordingPresenter.setIconView((RecordingIconView) this);
        recordingPresenter.setStatusView((RecordingStatusView) this);
        recordingPresenter.setInfoView((RecordingInfoView) this);
        recordingPresenter.setButtonView((RecordingButtonView) this);
        recordingPresenter.setExpiryView((RecordingStateView) this);
    }

    @Override
    public void clearView() {
        super.clearView();
        // The recording presenter's views are this object, so its view is cleared along with this
        // one.
        recordingPresenter.clearView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DetailContract.DetailView view = getView();
        // Saved state is read first and the arguments after it. Any value the arguments carry
        // therefore overrides the restored one, and miniDetails is always retaken from non-null
        // arguments.
        if (savedInstanceState != null) {
            programInfo = savedInstanceState.getParcelable("details_bundle_program_info");
            long savedShowId = savedInstanceState.getLong("details_bundle_show_id");
            // onSaveInstanceState writes a null showId as 0, so 0 is turned back into null here. A
            // real show id of 0 cannot survive a restore.
            setShowId(savedShowId == 0 ? null : savedShowId);
            Channel savedChannel = savedInstanceState.getParcelable("details_bundle_channel");
            if (savedChannel != null) {
                // Only the Channel parcelable is saved, so the ChannelData wrapper is rebuilt from
                // it.
                this.channelData = channelDataBuilder.build(savedChannel);
            }
            channelCid = savedInstanceState.getString("details_bundle_channel_cid");
            avodVideo = savedInstanceState.getParcelable("details_bundle_avod_video");
            miniDetails = savedInstanceState.getBoolean("details_bundle_mini_details");
        }

        final Bundle arguments = view.getArguments();

        if (arguments != null) {
            // Both programme and channel are required. A programme alone falls through to the AVOD
            // check and then to the id branch.
            if (arguments.getParcelable("details_bundle_program_info") != null && arguments.getParcelable("details_bundle_channel") != null) {
                programInfo = arguments.getParcelable("details_bundle_program_info");

                if (programInfo != null) {
                    setShowId(programInfo.getProgramId());
                    channelCid = programInfo.getCid();
                }
                Channel channel = arguments.getParcelable("details_bundle_channel");
                if (channel != null) {
                    channelData = channelDataBuilder.build(channel);
                    // The channel's cid replaces the one taken from the programme.
                    channelCid = channelData.getCid();
                }
            } else if (arguments.getParcelable("details_bundle_avod_video") != null) {
                avodVideo = arguments.getParcelable("details_bundle_avod_video");
            } else {
                // A missing show id reads as 0, not null. Unlike the restore path, loadProgram can
                // then still run with id 0 when a cid is present.
                setShowId(arguments.getLong("details_bundle_show_id"));
                channelCid = arguments.getString("details_bundle_channel_cid");
            }
            miniDetails = arguments.getBoolean("details_bundle_mini_details");
        }

        // The load also runs when a programme is already known. The repository's copy then
        // replaces the passed or restored one when it arrives.
        if (showId != null && channelCid != null) {
            loadProgram();
        }

        // Only null and -1 skip the lookup. For example, showId 0 still asks the recording loader
        // for id 0.
        if (isValidShowId(showId)) {
            recordingLoader.loadRecording(showId);
        }

        // With no channel from state or arguments, it is resolved by cid through the favourite
        // channel loader. onChanged is called directly when channels are already present, so the
        // channel is set without waiting for a change notification.
        if (channelData == null) {
            favoriteChannelLoader.addListener(this);
            favoriteChannelLoader.reload();
            if (!favoriteChannelLoader.getAllChannels().isEmpty()) {
                onChanged(favoriteChannelLoader);
            }
        }

        // tabAdapter must be attached before refreshViews, because updateMetadata and
        // updateDescription write into it.
        view.setTabAdapter(tabAdapter);

        // The first redraw happens here only if content is already known. Otherwise the programme
        // load's success triggers it.
        if (programInfo != null) {
            view.setTransitionName(programHelper.getPreviewTransitionName(programInfo));
            refreshViews();
        } else if (hasAvodVideo()) {
            view.setTransitionName(transitionNames.previewTransitionName(avodVideo));
            refreshViews();
        }

        subscribeRecordingInfo();
    }

    private void subscribeRecordingInfo() {
        // Each emission redraws only the programme/recording section. It uses programInfo as it is
        // at emission time, and an absent recording becomes null.
        Disposable disposable = recordingPresenter.getRecordingInfoObservable().subscribe(new Consumer<Optional<RecordingInfo>>() {
            @Override
            public void accept(Optional<RecordingInfo> info) throws Exception {
                onRecordingInfo(info);
            }

            public void onRecordingInfo(Optional<RecordingInfo> info) {
                updateProgramOrRecording(programInfo, info.orNull());
            }
        });
        disposables.add(disposable);
    }

    @SuppressWarnings("WeakerAccess")
    void loadProgram() {
        // fetchProgramDetails() runs while the chain is built, so it captures the session hash,
        // showId and cid of this moment. The local read and any fallback run on the primary
        // scheduler, and results arrive on the other supplier's scheduler.
        Disposable disposable = epgRepository.getShow(showId, channelCid).onErrorResumeNext(fetchProgramDetails()).subscribeOn(reactivePairSupplier.fetchPrimary()).observeOn(reactiveSupplier.fetch())
                .subscribe(new Consumer<ProgramInfo>() {
                    @Override
                    public void accept(ProgramInfo info) throws Exception {
                        onProgramLoaded(info);
                    }

                    public void onProgramLoaded(ProgramInfo response) {
                        // The recording presenter is refreshed before the redraw, so the redraw
                        // reads its state for the new programme.
                        programInfo = response;
                        recordingPresenter.refresh();
                        refreshViews();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        onProgramError(t);
                    }

                    public void onProgramError(Throwable e) {
                        // Failures from both the local read and the server fallback end here. A
                        // generic error is shown and the spinner is hidden, but only if a view is
                        // still attached.
                        final DetailContract.DetailView view = getView();
                        if (view == null) {
                            return;
                        }
                        view.showError(resourceProvider.getString(R.string.unknown_error));
                        view.hideSpinner();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Shows stored from the guide lists carry no details, so getShow fails for them: the details
     * are then fetched from the server and stored with the details flag, for the next getShow.
     */
    private Single<ProgramInfo> fetchProgramDetails() {
        final SessionInfo session = sessionStore.getSession();
        // Without a session the request is sent with a null hash.
        final String powerGuideHash = session == null ? null : session.getPowerGuideHash();
        final String cid = channelCid;
        return zapiApi.getPowerDetails(powerGuideHash, String.valueOf(showId)).map(new Function<PowerDetailsResponse, ProgramInfo>() {
            @Override
            public ProgramInfo apply(PowerDetailsResponse response) {
                // Only the first programme of the response is used. An empty list makes get(0)
                // throw, and that error reaches loadProgram's error consumer.
                ProgramInfo details = response.getPrograms().get(0);
                epgRepository.saveProgram(details, cid);
                return details;
            }
        });
    }

    private boolean isValidShowId(Long showId) {
        // Rejects only null and -1. Zero and negative ids other than -1 pass.
        return showId != null && showId != -1;
    }

    private boolean hasAvodVideo() {
        return avodVideo != null;
    }

    @SuppressWarnings("WeakerAccess")
    void updateContent() {
        // Shows the programme by cid and id, or else the AVOD video. It does nothing when neither
        // is known.
        final DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        if (channelCid != null && programInfo != null) {
            view.showProgram(channelCid, programInfo.getProgramId());
        } else if (avodVideo != null) {
            view.showAvodVideo(avodVideo);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Session changes are heard only between onStart and onStop. A change made while stopped
        // is not replayed on the next start.
        sessionStore.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        sessionStore.removeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null showId is stored as 0, which onCreate maps back to null.
        outState.putLong("details_bundle_show_id", showId == null ? 0 : showId);
        outState.putBoolean("details_bundle_mini_details", miniDetails);
        if (channelData != null) {
            // Only the underlying Channel is parcelable here. onCreate rebuilds ChannelData from
            // it.
            outState.putParcelable("details_bundle_channel", channelData.getChannel());
        }
        outState.putString("details_bundle_channel_cid", channelCid);
        outState.putParcelable("details_bundle_program_info", programInfo);
        outState.putParcelable("details_bundle_avod_video", avodVideo);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the favourite loader no longer calls onChanged, and the disposed
        // subscriptions deliver no more recording or programme results.
        favoriteChannelLoader.removeListener(this);
        disposables.dispose();
    }

    //region ProgramRecordingPresenter Callbacks

    @Override
    public void setStatusText(CharSequence text) {
        // Each callback in this region forwards to the view only while one is attached. Values
        // arriving without a view are dropped, not kept for later.
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setStatusText(text);
        }
    }

    @Override
    public void setStatusVisibility(int visibility) {
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setStatusVisibility(visibility);
        }
    }

    @Override
    public void setInfoText(CharSequence text) {
        // The info role's text goes to the view's status message. The info-view role's setText
        // below writes the recording info text instead.
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setStatusMessage(text);
        }
    }

    @Override
    public void setInfoVisibility(int visibility) {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }
        view.setStateVisibility(visibility);
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both clear the flag.
        view.setStateShown(visibility == View.VISIBLE);
    }

    @Override
    public void setRecordingButtonIconFont(int icon) {
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setRecordingButtonIconFont(icon);
        }
    }

    @Override
    public void setRecordingButtonColor(int color) {
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setRecordingButtonColor(color);
        }
    }

    @Override
    public void setRecordingButtonText(int text) {
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setRecordingButtonText(text);
        }
    }

    @Override
    public void setRecordingButtonVisibility(int visibility) {
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setRecordingButtonVisibility(visibility);
            // As with the state line, the shown flag is true only for VISIBLE.
            view.setRecordingButtonShown(visibility == View.VISIBLE);
        }
    }

    @Override
    public void setText(CharSequence text) {
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setRecordingInfoText(text);
        }
    }

    @Override
    public void setColor(int color) {
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setRecordingInfoColor(color);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setRecordingInfoVisibility(visibility);
        }
    }

    /** The recording info line counts as shown while the view shows it. */
    @Override
    public boolean isVisible() {
        DetailContract.DetailView view = getView();
        // Reports false when no view is attached and also when the line is INVISIBLE.
        return view != null && view.getInfoLineVisibility() == View.VISIBLE;
    }

    @Override
    public void clear() {
        DetailContract.DetailView view = getView();
        // Clearing removes both the text and the line's space (GONE).
        if (view != null) {
            view.setRecordingInfoText(null);
            view.setRecordingInfoVisibility(View.GONE);
        }
    }

    /** An expired recording's info is shown in the error colour. */
    @Override
    public void markExpired() {
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setErrorColor(R.color.error);
        }
    }

    /**
     * The recording status icon; the play button (action icon) is updateActionIcon's alone, so a
     * programme without a recording keeps its play button.
     */
    @Override
    public void setIconVisibility(int visibility) {
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setIconVisibility(visibility);
        }
    }

    public void setIconText(CharSequence text) {
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setIconText(text);
        }
    }

    public boolean isCompact() {
        // Reports the non-compact form in every case.
        return false;
    }

    @Override
    public void setIconResource(int text) {
        // The value passed in is used as an icon resource, despite the parameter's name.
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.setIcon(text);
        }
    }

    //endregion

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

        DetailContract.DetailView view = getView();
        String action = intent.getAction();
        if (view == null || action == null) {
            return;
        }

        // Only the recall activation action is handled. It triggers a full redraw, whose recall
        // icon, subtitle and action icon are computed from recall availability.
        switch (action) {
            case "com.lanvonex.player.service.event.ACTIVATE_RECALL":
                refreshViews();
                break;
        }
    }

    //region Listeners

    @SuppressWarnings("WeakerAccess")
    void onWatchClicked() {
        // Goes straight to a recall request, skipping the checks made in onWatchButtonClicked.
        startWatch();
    }

    @SuppressWarnings("WeakerAccess")
    void hideSpinner() {
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.hideSpinner();
        }
    }

    //endregion

    /** The record button acts like the recording button of every recording view. */
    void onRecordClicked() {
        recordingPresenter.onRecordingButtonClicked(Tracking.Screen.PROGRAM_INFO.getName());
    }

    @SuppressWarnings("WeakerAccess")
    void trackScreen() {
        // Sets the screen name the recording presenter uses when it tracks its own actions.
        recordingPresenter.setTrackingScreen(Tracking.Screen.PROGRAM_INFO.getName());
    }

    //region Actions

    @SuppressWarnings("WeakerAccess")
    void onWatchButtonClicked() {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        // The checks run in order: the AVOD video, then an available channel, and otherwise the
        // not-watchable notice. On a channel, a recording whose start is past wins, then a
        // recallable programme, then a recall start. For example, a recording that began ten
        // minutes ago plays even if the programme is also recallable. When no branch applies
        // nothing happens.
        if (hasAvodVideo()) {
            showAvod(view);
        } else if (channelData != null && !channelData.isUnavailable()) {
            RecordingInfo recordingInfo = recordingPresenter.getRecording();
            if (recordingInfo != null && recordingInfo.getStartDateTime().isBeforeNow()) {
                showRecording(view, recordingInfo);
            } else if (programHelper.isRecallable(programInfo)) {
                validateLiveWatch(view);
            } else if (canRecallProgram()) {
                startWatch();
            }
        } else {
            view.showNotWatchable();
        }
    }

    private void validateLiveWatch(final DetailContract.DetailView view) {
        if (view == null) {
            return;
        }

        // The live params hold the channel's cid. They are passed to the view only if the
        // validator reports success.
        final LiveWatchIntentParams liveParams = new LiveWatchIntentParams(channelData.getCid(), Tracking.Screen.PROGRAM_INFO, false);
        validator.validate(liveParams,new WatchIntentParamsValidator.Listener() {

            @Override
            public void onValidationResult(ValidationResult validationResult) {
                if (validationResult == Successful.INSTANCE) {
                    view.setWatchIntentParams(liveParams);
                } else if (validationResult == WifiNeededError.INSTANCE) {
                    view.showWatchRestriction();
                } else if (validationResult == HiQNeededError.INSTANCE) {
                    view.showWatchRestriction();
                } else if (validationResult == ChannelUnavailableError.INSTANCE) {
                    view.showChannelUnavailable();
                }
            }
        });
    }

    private void showRecording(DetailContract.DetailView view, RecordingInfo recordingInfo) {
        // The params record whether a cast session is active at click time.
        view.setWatchIntentParams(watchIntentParamsFactory.createRecordings(recordingInfo,
                Tracking.Screen.PROGRAM_INFO, castWrapper.isCasting(), -1L, true));
    }

    private void showAvod(DetailContract.DetailView view) {
        view.setWatchIntentParams(new AvodWatchIntentParams(avodVideo, Tracking.Screen.PROGRAM_INFO, castWrapper.isCasting()));
     }

    private boolean canRecallProgram() {
        // True when the programme has started (its start is not after now), is not blacked out,
        // and either channel recall or selective recall is available. It is false with no
        // programme, and also for a programme starting in the future.
        return programInfo != null &&
                !programInfo.getStartDateTime().isAfterNow() && !programInfo.isBlackout() &&
                (programHelper.isRecallAvailable(channelData, programInfo) || programHelper.isSelectiveRecallAvailable(programInfo));
    }

    @SuppressWarnings("WeakerAccess")
    void showExpirationInfo() {
        // The dialog has a single OK button with no click listener.
        dialogBuilderFactory.createBuilder().setMessage(R.string.recording_expiration_info_mesage)
                .setPositiveButton(R.string.ok, null).show();
    }

    //endregion

    @SuppressWarnings("WeakerAccess")
    void onRecordingUpdated() {
        refreshViews();
    }

    @SuppressWarnings("WeakerAccess")
    void showQualitySdInfo() {
        dialogBuilderFactory.createBuilder().setMessage(R.string.recording_status_quality_sd_info_message)
                .setPositiveButton(R.string.ok, null).show();
    }

    private void refreshViews() {
        // The second recording is the fallback. updateViews uses it for the time range, title,
        // episode title and tracking when the first lacks that field.
        updateViews(recordingPresenter.getRecording(), recordingPresenter.getCurrentRecording());
    }

    private void updateViews(RecordingInfo recordingInfo, RecordingInfo nextRecordingInfo) {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        // Before the view is created nothing is drawn. The fields keep the data and the next
        // refreshViews draws it.
        if (!view.isViewCreated()) {
            return;
        }

        updateLogo(channelData);
        updateImage(programInfo, recordingInfo);
        updateProgramOrRecording(programInfo, recordingInfo);
        updateRecallButton(channelData);
        // The fallback is chosen per field. A recording with a title but no start or end gives its
        // own title, yet the other recording's time range.
        updateTimeRange(programInfo, hasTimeRange(recordingInfo) ? recordingInfo : nextRecordingInfo);
        updateIcon();
        updateSubtitle();
        updateTitle(programInfo, hasTitle(recordingInfo) ? recordingInfo : nextRecordingInfo);
        updateEpisodeTitle(programInfo, hasEpisodeTitle(recordingInfo) ? recordingInfo : nextRecordingInfo);
        updateMetadata();
        updateDescription(programInfo);
        updateLabel(programInfo, channelData);
        // When the view disables the action icon, its icon and visibility are left as they were.
        if (!view.isActionIconDisabled()) {
            updateActionIcon(programInfo, recordingInfo, channelData);
        }
        updateMaxLines();
        // Tracking uses the first recording if present, else the second, only to pick a title when
        // no programme is known.
        trackFirstView(programInfo, recordingInfo == null ? nextRecordingInfo : recordingInfo, channelData);

        // The recording presenter is refreshed after every redraw, including the redraw that
        // follows a programme load.
        recordingPresenter.refresh();
    }

    @SuppressWarnings("WeakerAccess")
    void hideErrorIfMini() {
        final DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }
        // Errors are hidden only in compact mode.
        if (miniDetails) {
            view.hideError();
        }
    }

    private void updateSubtitle() {
        final DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        String subtitle = getRecallHint(programInfo, channelData);
        // Nothing here clears the subtitle, so one set earlier stays when the hint becomes empty
        // or mini mode is active.
        if (!TextUtils.isEmpty(subtitle) && !miniDetails) {
            view.setSubtitle(subtitle);
        }
    }

    @SuppressWarnings("WeakerAccess")
    void updateLogo(ChannelData channelData) {
        final DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        // A known channel wins over the AVOD video. Its logo is asked for at 84x48 on a black
        // background, and the AVOD brand logo at 240x135.
        if (channelData != null) {
            Uri urlString = channelData.getLogoUri(LogoBackColor.BLACK, ChannelData.dimension84x48, false);
            if (urlString != null) {
                view.setLogo(urlString);
            }
        } else if (avodVideo != null) {
            String urlString = avodVideo.getBrandLogo(sessionStore.getLogoBaseUrl(), "240x135", true);
            // An empty AVOD logo URL leaves the current logo untouched rather than setting an
            // empty Uri.
            if (!resourceProvider.isEmpty(urlString)) {
                view.setLogo(Uri.parse(urlString));
            }
        }
    }

    @Override
    public void onSessionChanged() {
        refreshViews();
    }

    //region Updates

    @SuppressWarnings("WeakerAccess")
    void setShowId(Long showId) {
        this.showId = showId;
    }

    @SuppressWarnings("WeakerAccess")
    void updateImage(ProgramInfo programInfo, RecordingInfo recordingInfo) {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        // Mini mode hides the image on every redraw and never requests one.
        if (miniDetails) {
            view.hideImage();
            return;
        }

        String token = sessionStore.getImageBaseUrl();

        // Candidates are tried in order: programme, recording, AVOD video. Each is tried only
        // while no image has been requested yet. An empty programme URL shows the placeholder
        // without setting the flag, so the recording's URL is tried next.
        if (programInfo != null && !imageRequested) {
            loadImage(programInfo.getDetailImageUrl(token, "480x270"));
        }
        if (recordingInfo != null && !imageRequested) {
            loadImage(recordingInfo.getDetailImageUrl(token, "480x270"));
        }
        if (hasAvodVideo() && !imageRequested) {
            loadImage(avodVideo.getDetailImageUrl(token, "480x270"));
        }
    }

    @SuppressWarnings("WeakerAccess")
    void updateProgramOrRecording(ProgramInfo programInfo, RecordingInfo recordingInfo) {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        // A future programme with no recording shows the programme. Any recording shows the
        // recording. A programme that has already started without a recording hides the section.
        if (programInfo != null && programInfo.getStartDateTime().isAfterNow() && recordingInfo == null) {
            view.setProgram(programInfo);
            view.setRecordingVisibility(View.VISIBLE);
        } else if (recordingInfo != null) {
            view.setRecording(recordingInfo);
            view.setRecordingVisibility(View.VISIBLE);
        } else {
            view.setRecordingVisibility(View.GONE);
        }
    }

    @SuppressWarnings("WeakerAccess")
    void updateRecallButton(ChannelData channelData) {
        final DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        if (!view.isViewCreated()) {
            return;
        }

        // Without a channel the button is left as it was.
        if (channelData != null) {
            // The recall button is shown only for a known channel without recall (the channel's
            // recording flag; no recall restriction is known per channel). With no channel, its
            // visibility is left untouched.
            if (channelData.isRecording()) {
                view.setRecallButtonVisibility(View.GONE);
            } else {
                view.setRecallButtonVisibility(View.VISIBLE);
            }
        }
    }

    private void updateTimeRange(ProgramInfo programInfo, RecordingInfo recordingInfo) {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        String airTime = null;

        if (hasStartAndEnd(programInfo)) {
            // Programme times are seconds and are multiplied in long arithmetic into milliseconds,
            // for example 3600 s becomes 3600000 ms. Programme times take precedence over the
            // recording's string times.
            DateTime startTime = new DateTime(programInfo.getStartInSeconds() * 1000L);
            DateTime endTime = new DateTime(programInfo.getEndInSeconds() * 1000L);
            airTime = programHelper.formatTimeRange(startTime, endTime);
        } else if (hasTimeRange(recordingInfo)) {
            DateTime startTime = new DateTime(DateUtils.parseDateTime(recordingInfo.getStart()));
            DateTime endTime = new DateTime(DateUtils.parseDateTime(recordingInfo.getEnd()));
            airTime = programHelper.formatTimeRange(startTime, endTime);
        }

        // Air time is only ever set visible here. With no range, or in mini mode, an earlier value
        // stays on screen.
        if (!TextUtils.isEmpty(airTime) && !miniDetails) {
            view.setAirTime(airTime);
            view.setAirTimeVisibility(View.VISIBLE);
        }
    }

    private boolean hasTimeRange(RecordingInfo recordingInfo) {
        return recordingInfo != null && !TextUtils.isEmpty(recordingInfo.getStart()) && !TextUtils.isEmpty(recordingInfo.getEnd());
    }

    void updateIcon() {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        // The icon shows only when recall is available and the channel's recording flag is set.
        // Every other case hides it.
        if (programHelper.isRecallAvailable(channelData, programInfo)) {
            if (channelData != null && channelData.isRecording()) {
                view.setRecallIconVisibility(View.VISIBLE);
            }
            else {
                view.setRecallIconVisibility(View.GONE);
            }
        } else {
            view.setRecallIconVisibility(View.GONE);
        }
    }

    private void updateTitle(ProgramInfo programInfo, RecordingInfo recordingInfo) {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        // Programme, recording and AVOD titles are tried in that order. No branch hides the title,
        // so one set earlier remains when all are empty.
        if (programInfo != null && !TextUtils.isEmpty(programInfo.getTitle())) {
            view.setTitle(programInfo.getTitle());
            view.setTitleVisibility(View.VISIBLE);
        } else if (hasTitle(recordingInfo)) {
            view.setTitle(recordingInfo.getTitle());
            view.setTitleVisibility(View.VISIBLE);
        } else if (hasAvodVideo() && !TextUtils.isEmpty(avodVideo.getTitle())) {
            view.setTitle(avodVideo.getTitle());
            view.setTitleVisibility(View.VISIBLE);
        }
    }

    private boolean hasTitle(RecordingInfo recordingInfo) {
        return recordingInfo != null && !TextUtils.isEmpty(recordingInfo.getTitle());
    }

    private void updateEpisodeTitle(ProgramInfo programInfo, RecordingInfo recordingInfo) {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        if (programInfo != null && !TextUtils.isEmpty(programInfo.getEpisodeTitle())) {
            view.setEpisodeTitle(programInfo.getEpisodeTitle());
            view.setEpisodeTitleVisibility(View.VISIBLE);
        } else if (hasEpisodeTitle(recordingInfo)) {
            view.setEpisodeTitle(recordingInfo.getEpisodeTitle());
            view.setEpisodeTitleVisibility(View.VISIBLE);
        } else if (hasAvodVideo() && !TextUtils.isEmpty(avodVideo.getSubtitle())) {
            view.setEpisodeTitle(avodVideo.getSubtitle());
            view.setEpisodeTitleVisibility(View.VISIBLE);
        } else {
            view.setEpisodeTitleVisibility(View.GONE);
        }
    }

    private boolean hasEpisodeTitle(RecordingInfo recordingInfo) {
        return recordingInfo != null && !TextUtils.isEmpty(recordingInfo.getEpisodeTitle());
    }

    private void updateMetadata() {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        String metadata = buildMetadataText();
        // An empty text is passed as null, so the adapter gets null rather than "".
        if (!TextUtils.isEmpty(metadata)) {
            tabAdapter.setMetadata(metadata);
        } else {
            tabAdapter.setMetadata(null);
        }
    }

    private String buildMetadataText() {
        // The defaults make missing values drop out: -1 skips year and length, 0 skips season and
        // episode, and "" skips the age rating. An AVOD video sets only year, length, countries
        // and genres.
        int year = -1;
        int length = -1;
        String countries = null;
        List<String> genresList = null;
        String fsk = "";
        int episode = 0;
        int season = 0;
        if (programInfo != null) {
            year = programInfo.getProductionYear();
            length = ProgramHelper.getDurationInMinutes(programInfo);
            countries = programInfo.getProductionCountryCode();
            genresList = programInfo.getGenresList();
            fsk = programInfo.getFsk();
            episode = programInfo.getEpisode();
            season = programInfo.getSeason();
        } else if (hasAvodVideo()) {
            year = avodVideo.getYear();
            length = ProgramHelper.getDurationInMinutes(avodVideo);
            countries = avodVideo.getCountries();
            genresList = avodVideo.getGenres();
        }

        StringBuilder builder = new StringBuilder();

        // For example, season 2, episode 5, genres [Drama], countries "FR", length 45 and rating
        // "12" give: season label 2, ":", episode label 5, Drama, FR, 45 and the minutes word, and
        // the rating label with 12. The parts are separated by three spaces.
        if (season != 0) {
            builder.append(resourceProvider.getString(R.string.details_season_number));
            builder.append(season);
        }

        // The builder can only be non-empty here through a season, so the ":" follows any non-zero
        // season, even when the episode is 0.
        if (!TextUtils.isEmpty(builder)) {
            builder.append(":");
            if (episode != 0) {
                builder.append(resourceProvider.getString(R.string.details_episode_number));
                builder.append(episode);
            }
        }

        if (genresList != null && !genresList.isEmpty()) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append("   ");
            }
            // Only the first genre is shown.
            builder.append(genresList.get(0));
        }

        if (!TextUtils.isEmpty(countries)) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append("   ");
            }
            builder.append(countries);
        }

        if (year > 0) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append("   ");
            }
            builder.append(year);
        }

        // Unlike the year, a length of 0 is shown, as "0" followed by the minutes word.
        if (length >= 0) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append("   ");
            }
            builder.append(length);
            builder.append(" ");
            // The plural form of the minutes word is chosen by the same count.
            builder.append(resourceProvider.getQuantityString(R.plurals.recall_availability_window_hint_minute, length));
        }

        if (!TextUtils.isEmpty(fsk)) {
            if (!TextUtils.isEmpty(builder)) {
                builder.append("   ");
            }
            builder.append(resourceProvider.getString(R.string.details_fsk));
            builder.append(" ");
            builder.append(fsk);
        }

        return builder.toString();
    }

    private void updateDescription(ProgramInfo programInfo) {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        // Tabs are reset and made visible on every redraw before the new description and credits
        // are set.
        view.resetTabs();
        view.setTabsVisible(true);

        // Programme content wins over the AVOD video. Empty descriptions and empty credits are
        // passed as null, and with neither source both are cleared.
        if (programInfo != null) {
            if (!TextUtils.isEmpty(programInfo.getDescription())) {
                tabAdapter.setDescription(programInfo.getDescription());
            } else {
                tabAdapter.setDescription(null);
            }
            if (programInfo.getCredits() != null && !programInfo.getCredits().isEmpty()) {
                tabAdapter.setCredits(programInfo.getCredits().getMap());
            } else {
                tabAdapter.setCredits((Map) null);
            }
        } else if (hasAvodVideo()) {
            if (!TextUtils.isEmpty(avodVideo.getDescription())) {
                tabAdapter.setDescription(avodVideo.getDescription());
            } else {
                tabAdapter.setDescription(null);
            }
            if (avodVideo.getCredits() != null && !avodVideo.getCredits().isEmpty()) {
                tabAdapter.setCredits(avodVideo.getCredits().getMap());
            } else {
                tabAdapter.setCredits((Map) null);
            }
        } else {
            tabAdapter.setDescription(null);
            tabAdapter.setCredits((Map) null);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateLabel(ProgramInfo programInfo, ChannelData channelData) {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }
    }

    @SuppressWarnings("WeakerAccess")
    void updateActionIcon(ProgramInfo programInfo, RecordingInfo recordingInfo, ChannelData channelData) {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        // The same started-recording test as onWatchButtonClicked, so the play icon matches the
        // action that a click takes.
        if (recordingInfo != null && recordingInfo.getStartDateTime().isBeforeNow()) {
            view.setActionIcon(resourceProvider.getString(R.string.ic_z_play));
            view.setActionIconVisibility(View.VISIBLE);
        } else if (programHelper.isRecallable(programInfo)) {
            // For a recallable programme, a known channel without the recording flag gets the
            // locked icon. With no channel or with the flag set, the play icon is used.
            if (channelData != null && !channelData.isRecording()) {
                view.setActionIcon(resourceProvider.getString(R.string.ic_z_locked));
            } else {
                view.setActionIcon(resourceProvider.getString(R.string.ic_z_play));
            }
            view.setActionIconVisibility(View.VISIBLE);
        } else if (canRecallProgram()) {
            // A started, non-blacked-out programme with recall or selective recall gets the
            // restart icon, which matches startWatch in onWatchButtonClicked.
            view.setActionIcon(resourceProvider.getString(R.string.ic_z_restart));
            view.setActionIconVisibility(View.VISIBLE);
        }  else if (hasAvodVideo()) {
            view.setActionIcon(resourceProvider.getString(R.string.ic_z_play));
            view.setActionIconVisibility(View.VISIBLE);
        } else {
            view.setActionIconVisibility(View.GONE);
        }
    }

    private void updateMaxLines() {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }
        // View.VISIBLE is 0, so the divider is hidden only when neither the status line nor the
        // info line is visible.
        if (view.getStatusLineVisibility() != 0 && view.getInfoLineVisibility() != 0) {
            view.setDividerVisibility(View.GONE);
        } else {
            view.setDividerVisibility(View.VISIBLE);
        }
    }

    //endregion

    private void trackFirstView(ProgramInfo programInfo, RecordingInfo recordingInfo, ChannelData channelData) {
        // The channel may arrive later through onChanged, so tracking can happen on a later
        // redraw. It needs showId and a non-empty channel cid, and happens once.
        if (!trackedScreen && showId != null && channelData != null && !TextUtils.isEmpty(channelData.getCid())) {
            tracker.track(Tracking.Screen.PROGRAM_INFO, ProgramHelper.buildRecordingPath(showId, channelData.getCid(), getProgramTitle(programInfo, recordingInfo)));
            trackedScreen = true;
        }
    }

    private void startWatch() {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }
        // The recall request is built from the current channel and programme, whichever have been
        // loaded so far.
        view.setWatchRequest(watchRequestFactory.createRecallRequest(channelData, programInfo)
                .setTrackingObject(Tracking.Screen.PROGRAM_INFO));
    }

    //region Image Loading

    private void loadImage(String imageUrl) {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }

        // The controller is built with this presenter as listener, so the image callbacks below
        // come back here. An empty URL shows the placeholder and leaves imageRequested false, so a
        // later candidate can still be tried.
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            view.setImageController(controllerBuilder.build(imageUrl, this));
            imageRequested = true;
        } else {
            view.showImagePlaceholder();
        }
    }

    private boolean hasStartAndEnd(ProgramInfo programInfo) {
        // Zero in either field counts as a missing time.
        return programInfo != null && programInfo.getStartInSeconds() != 0L && programInfo.getEndInSeconds() != 0L;
    }

    // region ControllerListener

    @Override
    public void onSubmit(String id, Object callerContext) {
        // do nothing
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // The image info is cast to Fresco's ImageInfo before being passed on.
        onFinalImageLoaded(id, (ImageInfo) imageInfo, animatable);
    }

    @SuppressWarnings("WeakerAccess")
    public void onFinalImageLoaded(String id, ImageInfo imageInfo, Animatable animatable) {
        // The loaded image stays; the host hears that the details are ready.
        DetailContract.DetailView view = getView();
        if (view != null) {
            view.showPlaceholder();
        }
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        onIntermediateImageLoaded(id, (ImageInfo) imageInfo);
    }

    public void onIntermediateImageLoaded(String id, ImageInfo imageInfo) {
        // ignore
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // The placeholder replaces the image. imageRequested stays true, so no other URL is tried
        // afterwards.
        showImageError();
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
        // do nothing
    }

    private void showImageError() {
        DetailContract.DetailView view = getView();
        if (view == null) {
            return;
        }
        view.showImagePlaceholder();
    }

    @Override
    public void onRelease(String id) {
        // no op
    }

    // endregion ControllerListener

    //endregion

    @Override
    public void onChanged(FavoriteChannelLoader channelLoader) {
        // The loader's entry for channelCid replaces channelData on this call and on every later
        // change, because the listener stays registered until onDestroy.
        channelData = channelLoader.getChannelById(channelCid);
        refreshViews();
    }

    @Override
    public ProgramBaseInfo getProgramBaseInfo() {
        // Null until a programme is known, and for an AVOD video.
        return programInfo;
    }

    private String getProgramTitle(ProgramInfo programInfo, RecordingInfo recordingInfo) {
        // Falls back to the recording's title, then to "" when neither is known.
        if (programInfo != null) {
            return programInfo.getTitle();
        } else if (recordingInfo != null) {
            return recordingInfo.getTitle();
        }
        return "";
    }

    private long getRecallSeconds() {
        // -1 signals that no session is available, and getRecallHint then skips the channel recall
        // window.
        if (sessionStore == null || sessionStore.getSession() == null) {
            return -1;
        }
        return sessionStore.getSession().getRecallSeconds();
    }

    private String getRecallHint(ProgramInfo programInfo, ChannelData channelData) {
        // No hint is given without a channel or when the channel's recording flag is not set.
        if (channelData == null || !channelData.isRecording()) {
            return null;
        }
        String subtitleString = resourceProvider.getString(R.string.recall_availability_window_hint);
        long diffInSeconds = -1;
        // For channel recall, the value is the time left in the window, measured from the
        // programme start. For example, a 604800 s window with a programme that started 7200 s ago
        // gives 604800 - 7200 = 597600 s.
        if (programHelper.isRecallAvailable(channelData, programInfo) && getRecallSeconds() > -1) {
            long now = Calendar.getInstance().getTimeInMillis() / 1000;
            long recallStart = now - getRecallSeconds();
            diffInSeconds = programInfo.getStartInSeconds() - recallStart;
        } else if (programHelper.isSelectiveRecallAvailable(programInfo)) {
            // For selective recall, the value is the span from the programme start to the
            // selective recall end, whatever the current time.
            diffInSeconds = programInfo.getSelectiveRecallUntilInSeconds() - programInfo.getStartInSeconds();
        }
        // The unit is chosen by size and truncated: under 60 gives seconds, under 3600 gives
        // minutes, under 86400 gives hours, otherwise days. For example, 597600 s becomes 597600 /
        // 86400 = 6 days. A value of 0 or below gives no hint.
        if (diffInSeconds > 0) {
            if (diffInSeconds < 60) {
                subtitleString += " " + diffInSeconds + " " + resourceProvider.getQuantityString(R.plurals.recall_availability_window_hint_second, (int) diffInSeconds);
            } else if (diffInSeconds < (60 * 60)) {
                long minutes = diffInSeconds / 60;
                subtitleString += " " + minutes + " " + resourceProvider.getQuantityString(R.plurals.recall_availability_window_hint_minute, (int) minutes);
            } else if (diffInSeconds < (24 * 60 * 60)) {
                long hours = diffInSeconds / 3600;
                subtitleString += " " + hours + " " + resourceProvider.getQuantityString(R.plurals.recall_availability_window_hint_hour, (int) hours);
            } else {
                long days = diffInSeconds / 86400;
                subtitleString += " " + days + " " + resourceProvider.getQuantityString(R.plurals.recall_availability_window_hint_day, (int) days);
            }
        } else {
            subtitleString = null;
        }

        return subtitleString;
    }
}
