/*
 * Drives a player's control overlay: it reads the current stream content, stream info, timeshift
 * and watch settings from the WatchManager, taking the preview variants whenever watchState
 * reports an ad playing, and pushes control states, progress, messages and recording-button
 * changes to the view. The current program and guide are kept in fields and changed through
 * setProgram and setPowerGuide. A progress timer started by setView moves to the next or previous
 * program when the computed position leaves the program, and a poll timer started by startPolling
 * runs PlayerControls every second. Seek, rewind, fast-forward and pause requests branch on the
 * content type: timeshift content seeks inside its window or issues a watch call, live content may
 * start a recall request, and other content seeks the player directly. Timer threads post to a
 * Handler before they touch the view, and subclasses supply updateView, seek offsets, play state
 * and release.
 */
package com.lanvonex.core.views;

import android.os.Handler;
import android.os.Message;

import com.quickline.player.R;
import com.lanvonex.core.cast.CastWrapper;
import com.lanvonex.core.component.player.PlayerControlsViewStateFactory;
import com.lanvonex.core.component.player.StreamInfoViewStateFactory;
import com.lanvonex.core.component.recording.RecordingButtonView;
import com.lanvonex.core.component.recording.RecordingPresenter;
import com.lanvonex.core.component.timeshift.Timeshift;
import com.lanvonex.core.component.timeshift.WatchCallNotRegistered;
import com.lanvonex.core.component.watch.ActiveWatchSettings;
import com.lanvonex.core.component.watch.PendingWatchSettings;
import com.lanvonex.core.component.watch.WatchSettings;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.loader.FavoriteChannelLoader;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramBaseInfo;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.QualityLevel;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.model.watchintent.LegacyWatchIntent;
import com.lanvonex.core.model.watchintent.WatchIntent;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.presenter.LifecyclePresenter;
import com.lanvonex.core.provider.ResourceProvider;
import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.service.WatchRequest;
import com.lanvonex.core.service.retrofit.WatchManager;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.PlayerControls;
import com.lanvonex.core.util.ProgramHelper;
import com.lanvonex.core.util.TimerFactory;

import org.joda.time.Duration;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The RecordingsPresenter gets this object as its button view and program provider each time a
 * view is set, so recording-button changes arrive through the RecordingButtonView methods below.
 */
public abstract class BaseWatchPresenter
        <View extends PlayerControlsContract.View,
                RecordingsPresenter extends RecordingPresenter>
        extends LifecyclePresenter<View>
        implements RecordingButtonView, RecordingPresenter.ProgramProvider, Timeshift.Callback, WatchManager.WatchListener, PlayerControls.Callback {
    /**
     * Used only for the warning logged by moveToNext.
     */
    private static final String TAG = "d";

    /**
     * Shared flags (ad playing, live, fullscreen, buffering, dragging, local playback, showing)
     * read and set throughout; isAdPlaying decides between the preview and main stream, settings
     * and timeshift.
     */
    private final ViewControllerState watchState;
    private final SessionStore configuration;
    private final WatchManager watchManager;
    private final ProgramHelper recordingChecker;
    /**
     * Builds the recall requests started by seekByOffset and startRecordingRequest.
     */
    protected final WatchRequest.WatchRequestFactory requestBuilder;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates this presenter; timer tasks post here before touching the view.
     */
    private final Handler handler;
    private final ChannelData.Builder intentFactory;
    private final ResourceProvider resourceProvider;
    /**
     * Only used as a time source through currentTimeMillis.
     */
    private final ProgramProvider clock;
    private final CastWrapper playbackCache;
    private final TimerFactory timerFactory;
    private final PlayerControlsViewStateFactory controlsStateBuilder;
    private final StreamInfoViewStateFactory streamInfoBuilder;
    private final FavoriteChannelLoader channelLookup;
    private final RecordingsPresenter recordingsPresenter;

    /**
     * May be null until setPlayer is called; most public entry points check it before use.
     */
    private PlaybackController player;
    /**
     * Changed only through setProgram; may hold PowerGuide.INVALID_PROGRAM_INFO, which the
     * progress timer skips.
     */
    private ProgramBaseInfo program;
    /**
     * Supplies the now, next and previous programs; moveToPrevious and updateStreamInfoView
     * dereference it without a null check.
     */
    private PowerGuide powerGuide;

    /**
     * Created by startProgressTimer and cancelled by clearView.
     */
    private Timer progressTimer;
    /**
     * Replaced on each showSeekOverlay, because a cancelled Timer accepts no new tasks.
     */
    private Timer seekHideTimer;
    /**
     * Replaced on each startPolling for the same reason.
     */
    private Timer pollTimer;

    public BaseWatchPresenter(ViewControllerState watchState,
                              SessionStore configuration,
                              WatchManager watchManager,
                              ProgramHelper recordingChecker,
                              WatchRequest.WatchRequestFactory requestBuilder,
                              ChannelData.Builder intentFactory,
                              ResourceProvider resourceProvider,
                              ProgramProvider clock,
                              CastWrapper playbackCache,
                              TimerFactory timerFactory,
                              PlayerControlsViewStateFactory controlsStateBuilder,
                              StreamInfoViewStateFactory streamInfoBuilder,
                              FavoriteChannelLoader channelLookup,
                              RecordingsPresenter recordingsPresenter) {
        // Both timers exist from construction so that showSeekOverlay, cancelSeekOverlay and
        // cancelPolling can call cancel before any task has been scheduled.
        this.seekHideTimer = new Timer();
        this.pollTimer = new Timer(false);

        handler = new WatchHandler(this);

        this.watchState = watchState;
        this.configuration = configuration;
        this.watchManager = watchManager;
        this.recordingChecker = recordingChecker;
        this.requestBuilder = requestBuilder;
        this.intentFactory = intentFactory;
        this.resourceProvider = resourceProvider;
        this.clock = clock;
        this.playbackCache = playbackCache;
        this.timerFactory = timerFactory;
        this.controlsStateBuilder = controlsStateBuilder;
        this.streamInfoBuilder = streamInfoBuilder;
        this.channelLookup = channelLookup;
        this.recordingsPresenter = recordingsPresenter;
        // The registration lasts for the presenter's lifetime; onDestroy undoes it.
        watchManager.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        watchManager.removeListener(this);
    }

    /**
     * While an ad plays, the preview content is reported instead of the main stream's.
     */
    protected StreamContent getStreamContent() {
        return watchState.isAdPlaying() ? watchManager.getPreviewStreamContent() : watchManager.getStreamContent();
    }

    protected StreamInfo getStreamInfo() {
        return watchState.isAdPlaying() ? watchManager.getPreviewStreamInfo() : watchManager.getStreamInfo();
    }

    /**
     * Active or pending settings resolve the channel from the watch intent's channel id through
     * channelLookup; any other settings ask the manager for the channel of the current stream
     * info. The result can be null.
     */
    protected ChannelData getProgramSource() {
        WatchSettings settings = watchManager.getSettings(watchState.isAdPlaying());
        return settings instanceof ActiveWatchSettings
                || settings instanceof PendingWatchSettings
                ? lookupByIntent(settings.getWatchIntent())
                : watchManager.getChannelFor(getStreamInfo());
    }

    private ChannelData lookupByIntent(WatchIntent intent) {
        String channelId = intent.getChannelId();
        return channelLookup.getChannelById(channelId);
    }

    protected PlayerControlsViewStateFactory getControlsStateBuilder() {
        return controlsStateBuilder;
    }

    /**
     * Repeated setView calls would otherwise stack timers; the previous one is cancelled first,
     * then a new task runs immediately and every 1000 ms after.
     */
    private void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        progressTimer = timerFactory.createTimer(true);
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (program == null) {
                    return;
                }

                StreamContent currentStreamContent = getStreamContent();
                // By precedence the test reads: content must be either timeshift whose watch
                // request is done, or live; null content, other types, or timeshift still waiting
                // for its watch call skip the tick.
                if (currentStreamContent == null
                        || !(currentStreamContent.isTimeshift() && getTimeshift().isWatchRequestDone()
                        || currentStreamContent.isLive())) {
                    return;
                }

                // The position is read and the program changed on the handler's thread, not on the
                // timer thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        long position = getCurrentPositionMs();
                        // The invalid placeholder program has no meaningful duration, so it never
                        // triggers a move.
                        if (program != PowerGuide.INVALID_PROGRAM_INFO) {
                            // With a program lasting 1,800,000 ms, a position of 1,800,500 moves
                            // to the next program and a position of -200 to the previous one.
                            if (position >= program.getDuration().getMillis()) {
                                moveToNext();
                            } else if (position < 0) {
                                moveToPrevious();
                            }
                        }

                    }
                });
            }
        }, 0, 1000); // 1 second
    }

    protected Timeshift getTimeshift() {
        return watchManager.getTimeshiftFor(watchState.isAdPlaying());
    }

    /**
     * Requires startProgressTimer to have run, which setView does before clearView can be called.
     */
    private void stopProgressTimer() {
        progressTimer.cancel();
    }

    /**
     * Only a ProgramInfo can be stepped back through the guide; the guide returns
     * INVALID_PROGRAM_INFO when there is nothing before it, and then nothing changes.
     */
    protected void moveToPrevious() {
        if (!(program instanceof ProgramInfo)) {
            return;
        }

        ProgramInfo programInfo = powerGuide.getPrevious((ProgramInfo) program);
        if (!PowerGuide.INVALID_PROGRAM_INFO.equals(programInfo)) {
            setProgram(programInfo);
            updateStreamInfo();
        }

    }

    /**
     * The next program is taken as the channel's current program in the guide, so it follows the
     * wall clock rather than the old program's end.
     */
    protected void moveToNext() {
        ChannelData programSource = getProgramSource();

        if (programSource == null) {
            // The manager's state is logged with the warning so the missing channel can be traced.
            AppLog.logWarning(TAG, "WatchManager: " + watchManager.toString(), new Exception("Unable to update program info for next show, channel=<null>"));
            return;
        }
        //noinspection ConstantConditions
        setProgram(powerGuide.getNow(programSource.getCid()));

        updateStreamInfo();
    }

    /**
     * The test is by reference, so an equal but distinct program object still replaces the field
     * and refreshes the recordings presenter.
     */
    public void setProgram(ProgramBaseInfo program) {
        if (this.program == program) {
            return;
        }

        this.program = program;

        recordingsPresenter.refresh();
    }

    /**
     * getProgram and getProgramSource are evaluated while the state is built, so this call can
     * also update the stored program.
     */
    protected void updatePlayerControls() {
        View view = getView();
        if (view == null) {
            return;
        }

        view.setPlayerControlsViewState(controlsStateBuilder.create(getStreamInfo(),
                getProgram(),
                player,
                getProgramSource(),
                getTimeshift(),
                isRecordable(),
                watchState.isAdPlaying(),
                watchState.isLocalPlayback(),
                watchState.isBuffering(),
                watchState.isAdPlayingOrLoading()));
    }

    public PlaybackController getPlayer() {
        return player;
    }

    public void setPlayer(PlaybackController player) {
        this.player = player;
    }

    public Handler getHandler() {
        return handler;
    }

    public ResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    public SessionStore getConfiguration() {
        return configuration;
    }

    @Override
    public ProgramBaseInfo getProgramBaseInfo() {
        return getProgram();
    }

    /**
     * Has side effects: with active or pending settings it first takes the program carried by a
     * legacy intent's request, else the guide's current program for the channel, storing either
     * through setProgram. Other settings return the stored field untouched, which may be null.
     */
    public ProgramBaseInfo getProgram() {
        WatchSettings settings = watchManager.getSettings(watchState.isAdPlaying());
        if (settings instanceof ActiveWatchSettings
                || settings instanceof PendingWatchSettings) {
            boolean isSet = false;

            WatchIntent intent = settings.getWatchIntent();
            if (intent instanceof LegacyWatchIntent) {
                WatchRequest request = ((LegacyWatchIntent) intent).getWatchRequest();
                ProgramBaseInfo baseInfo = request != null ? request.getProgramBaseInfo() : null;
                if (baseInfo != null) {
                    setProgram(baseInfo);
                    isSet = true;
                }
            }

            PowerGuide currentPowerGuide = getPowerGuide();
            ChannelData programSource = getProgramSource();
            if (!isSet && currentPowerGuide != null && programSource != null) {
                setProgram(currentPowerGuide.getNow(programSource.getCid()));
            }
        }

        return program;
    }


    public WatchManager getStreamManager() {
        return watchManager;
    }

    public ProgramHelper getRecordingChecker() {
        return recordingChecker;
    }

    public WatchRequest.WatchRequestFactory getRequestBuilder() {
        return requestBuilder;
    }

    protected PowerGuide getPowerGuide() {
        return powerGuide;
    }

    protected RecordingsPresenter getRecordingsPresenter() {
        return recordingsPresenter;
    }

    /**
     * Live state, active or pending settings, or fullscreen each make the content recordable on
     * their own.
     */
    protected boolean isRecordable() {
        WatchSettings settings = watchManager.getSettings(watchState.isAdPlaying());
        return watchState.isLive() || settings instanceof ActiveWatchSettings
                || settings instanceof PendingWatchSettings
                || watchState.isFullscreen();
    }

    /**
     * Falls back to the player's position when the program has no positive duration; without a
     * player the result is the large negative literal, so callers such as seekByOffset treat the
     * duration as unusable.
     */
    protected long getProgramDurationMs() {
        Duration duration = program != null ? program.getDuration() : null;
        if (duration != null && duration.getMillis() > 0) {
            return duration.getMillis();
        }

        return player != null
                ? player.getPosition()
                : -9223372036854775807L;
    }

    long getCurrentPositionMs() {
        StreamContent currentStreamContent = getStreamContent();
        if (player != null && currentStreamContent != null && currentStreamContent.isTimeshift() && program != null) {
            // In timeshift, the position counts from program start: (left edge − program start),
            // plus the player's position once the watch request is done. Example: start
            // 1,000,000, left edge 1,300,000, player 120,000 gives 420,000.
            long timeshiftOffset = getTimeshift().isWatchRequestDone() ? player.getPosition() : 0;
            return (getTimeshift().getTimeWindowLeftEdge() - program.getStartDateTime().getMillis()) + timeshiftOffset;
        } else if (currentStreamContent != null && currentStreamContent.isLive() && program != null && program.getStartDateTime() != null) {
            // Live position is wall-clock time since program start, e.g. now 5,000,000 and start
            // 4,400,000 give 600,000.
            return clock.currentTimeMillis() - program.getStartDateTime().getMillis();
        } else {
            // -1 signals that no position is known.
            return player != null
                    ? player.getPosition()
                    : -1;
        }
    }

    /**
     * A player reporting live goes through pauseLive; any other player goes through pauseStream,
     * which resumes playback.
     */
    public boolean togglePlayPause() {
        if (getView() != null && player != null) {
            return player.isLive() ? pauseLive() : pauseStream();
        }

        return false;
    }

    /**
     * Live content is not paused directly: it registers a timeshift when allowed, and onRegistered
     * pauses the player; otherwise a paused recall request is started. Returns false when no view
     * or player exists, or when live content offers neither timeshift nor recall.
     */
    public boolean pauseLive() {
        if (getView() != null && player != null) {
            StreamContent streamContent = getStreamContent();
            if (streamContent != null && streamContent.isLive()) {
                StreamInfo streamInfo = getStreamInfo();
                if (streamInfo != null && streamInfo.isTimeshiftAllowed()) {
                    watchManager.registerTimeshift(this, watchState.isAdPlaying());
                    return true;
                }

                if (isRecordingRequested() || isProgramRecordable()) {
                    startRecordingRequest(false);
                    return true;
                }
            } else {
                // Non-live content is paused on the player itself.
                player.pause();
                return true;
            }
        }

        return false;
    }

    public boolean stopWatch() {
        if (getView() != null && player != null) {
            stopStreaming();
            return true;
        }

        return false;
    }

    /**
     * Despite its name this resumes: it refuses a live player, issues a watch call for timeshift
     * whose request is still pending, and otherwise calls play.
     */
    public boolean pauseStream() {
        if (getView() != null && player != null) {
            StreamContent streamContent = getStreamContent();
            if (player.isLive()) {
                return false;
            }
            if (streamContent != null && (streamContent.isTimeshift() && !getTimeshift().isWatchRequestDone())) {
                try {
                    // The offset is the window's left edge minus now, so it is negative: left edge
                    // 1,300,000 and now 1,900,000 give -600,000.
                    long timeshiftStartPosition = getTimeshift().getTimeWindowLeftEdge() - clock.currentTimeMillis();
                    // Buffering stays shown until onStreamInfoChanged clears it when the watch
                    // call's stream arrives.
                    watchState.setBuffering(true);
                    updatePlayerControls();
                    watchManager.startWatchCall(timeshiftStartPosition, true, watchState.isAdPlaying());
                    return true;
                } catch (WatchCallNotRegistered e) {
                    // A timeshift whose watch call cannot be made ends the stream and reports the
                    // failure.
                    handleRegistrationError();
                }
            } else {
                player.play();
                return true;
            }
        }

        return false;
    }

    /**
     * Stops the preview while an ad plays, the main watch otherwise.
     */
    protected void stopStreaming() {
        if (watchState.isAdPlaying()) {
            watchManager.stopPreview();
        } else {
            watchManager.stopWatch();
        }
    }

    /**
     * Shows the message and stops streaming even without a view; only the view callback needs the
     * view and a stream info.
     */
    private void handleRegistrationError() {
        showRegistrationError();

        stopStreaming();

        View view = getView();
        if (view == null) {
            return;
        }

        StreamInfo streamInfo = getStreamInfo();
        if (streamInfo != null) {
            view.onTimeshiftFailed(streamInfo.getCid(), watchState.isAdPlaying());
        }
    }

    /**
     * Timeshift content seeks back 30 s and returns false without updateView; live, trailer or
     * unknown content starts a recall request when one is possible; anything else seeks the
     * player.
     */
    public boolean rewind() {
        if (getView() != null && player != null) {
            StreamContent streamContent = getStreamContent();
            if (streamContent != null && streamContent.isTimeshift()) {
                rewindTimeshift();
                return false;
            } else if (streamContent == null || streamContent.isLive() || streamContent.isTrailer()) {
                // The recall starts 90 s before now and plays at once, see startRecordingRequest.
                if (isRecordingRequested() || isProgramRecordable()) {
                    startRecordingRequest(true);
                } else {
                    return false;
                }
            } else {
                // Goes back 30 s from the player's position. The seek target is
                // whatever updateProgress returns.
                long rewindTo = player.getPosition() - 30000L;
                player.seekTo(updateProgress(rewindTo));
            }

            updateView();
            return true;
        }

        return false;
    }

    /**
     * Steps back 30 s but not before the window start: position 20,000 gives -10,000, clamped to
     * 0.
     */
    private void rewindTimeshift() {
        long newTimeshiftPosition = player.getPosition() - 30000L;
        if (newTimeshiftPosition < 0) {
            newTimeshiftPosition = 0;
        }
        player.seekTo(newTimeshiftPosition);
    }

    /**
     * Dereferences player without a check; seekForward verifies it first.
     */
    private void fastForward() {
        StreamContent streamContent = getStreamContent();
        if (streamContent != null
                && streamContent.isTimeshift()) {
            fastForwardTimeshift();
        } else {
            long newPosition = player.getPosition() + 60000L;
            player.seekTo(updateProgress(newPosition));
        }

        updateView();
    }

    /**
     * Public final wrappers give outside callers and WatchHandler access to the abstract
     * updateView and setPlaying.
     */
    public final void refreshControls() {
        updateView();
    }

    public final void applyPlayState(boolean playing) {
        setPlaying(playing);
    }

    /**
     * super.setView runs first so the view is set before the progress timer's first tick.
     */
    @Override
    public void setView(View view) {
        super.setView(view);
        startProgressTimer();
        recordingsPresenter.setButtonView(this);
        recordingsPresenter.setProgramProvider(this);
    }

    @Override
    public void clearView() {
        super.clearView();
        stopProgressTimer();
        recordingsPresenter.clearView();
    }

    /**
     * With the watch request done, the seek is capped at the live point: left edge 1,000,000 and
     * now 1,500,000 cap it at 500,000, so position 470,000 plus 60,000 gives 500,000. Otherwise a
     * watch call starts 60 s past the left edge relative to now.
     */
    private void fastForwardTimeshift() {
        long timeshiftStartPosition = getTimeshift().getTimeWindowLeftEdge();
        if (getTimeshift().isWatchRequestDone()) {
            long timeshiftNewPosition = player.getPosition() + 60000L;
            long timeshiftMaxPlayableDuration = clock.currentTimeMillis() - timeshiftStartPosition;
            if (timeshiftNewPosition > timeshiftMaxPlayableDuration) {
                timeshiftNewPosition = timeshiftMaxPlayableDuration;
            }
            player.seekTo(timeshiftNewPosition);
        } else {
            // This branch reads the current time from Joda's Instant.now, not from clock.
            long playerOffset = timeshiftStartPosition - org.joda.time.Instant.now().getMillis() + 60000L;
            try {
                watchManager.startWatchCall(playerOffset, true, watchState.isAdPlaying());
            } catch (WatchCallNotRegistered e) {
                handleRegistrationError();
            }
        }
    }

    private void showRegistrationError() {
        View view = getView();
        if (view != null) {
            view.showMessage(resourceProvider.getString(R.string.timeshift_registration_error));
        }
    }

    /**
     * Returns the primary progress in milliseconds for seeking, or -1 after clearing the view's
     * progress when the position, view, player, program, stream info or content cannot support a
     * bar.
     */
    protected long updateProgress(long positionMs) {
        View view = getView();
        if (view == null
                || player == null
                || positionMs < 0
                || program == null
                || getStreamInfo() == null) {
            setProgress(null);
            return -1L;
        }

        StreamContent streamContent = getStreamContent();
        // Only AVOD or TVOD content, or a program with a positive start time, gets a progress bar.
        if (streamContent == null
                || !(streamContent.isAvod()
                || streamContent.isTvod()
                || (program.getStartDateTime() != null
                && program.getStartDateTime().getMillis() > 0))) {
            setProgress(null);
            return -1L;
        }

        Progress progress;

        // Order matters: timeshift and live are checked before the AVOD and TVOD test, so only the
        // remaining content is treated as a recording.
        if (streamContent.isTimeshift()) {
            progress = createTimeshiftParams(positionMs);
        } else if (streamContent.isLive()) {
            progress = createLiveParams(positionMs);
        } else if (!streamContent.isAvod() && !streamContent.isTvod()) {
            progress = createRecordingParams(positionMs);
        } else {
            progress = createAvodParams(positionMs);
        }
        ViewProgress viewProgress = new ViewProgress(
                progress.getElapsedText(),
                progress.getRemainingText(),
                progress.getPrimaryPercent(),
                progress.getSecondaryPercent(),
                progress.getTimeshiftLeftPercent());

        setProgress(viewProgress);

        return progress.getPrimaryProgressInMillis();
    }

    protected void setProgress(ViewProgress viewProgress) {
        View view = getView();
        if (view == null) {
            return;
        }

        view.setProgress(viewProgress);
    }

    /**
     * The elapsed part is capped at now: start 1,000,000, now 1,600,000 and position 700,000 give
     * 1,700,000 past now, so 600,000 is used. The secondary value is all time since program start,
     * and the window's left edge is passed on.
     */
    private Progress createTimeshiftParams(long positionMs) {
        long paddingLeft = getStreamInfo().getPaddingInfo().getPre().getMillis();
        long paddingRight = getStreamInfo().getPaddingInfo().getPost().getMillis();
        long currentTimeMs = clock.currentTimeMillis();
        long programStartTimeMs = program.getStartDateTime().getMillis();
        long currentLeftEdge = programStartTimeMs + positionMs > currentTimeMs
                ? currentTimeMs - programStartTimeMs
                : positionMs;
        long timeshiftAvailableDuration = clock.currentTimeMillis() - program.getStartDateTime().getMillis();
        return new Progress(program.getStartDateTime().getMillis(),
                getProgramDurationMs(),
                currentLeftEdge,
                timeshiftAvailableDuration,
                paddingLeft,
                paddingRight,
                getTimeshift().getTimeWindowLeftEdge());
    }

    /**
     * Applies the same cap at now as timeshift and uses the result for both primary and secondary
     * progress, with no window edge.
     */
    private Progress createLiveParams(long positionMs) {
        long currentTimeMs = clock.currentTimeMillis();
        long currentLeftEdge = program.getStartDateTime().getMillis() + positionMs > currentTimeMs
                ? currentTimeMs - program.getStartDateTime().getMillis()
                : positionMs;
        return new Progress(program.getStartDateTime().getMillis(),
                getProgramDurationMs(),
                currentLeftEdge,
                currentLeftEdge,
                getStreamInfo().getPaddingInfo().getPre().getMillis(),
                getStreamInfo().getPaddingInfo().getPost().getMillis(),
                0);
    }

    /**
     * AVOD timing starts at 0; the secondary value is the greater of position and buffered
     * position, and only for local playback.
     */
    private Progress createAvodParams(long positionMs) {
        int bufferedPosition = watchState.isLocalPlayback() && player != null
                ? Math.max((int) positionMs, (int) player.getBufferedPosition())
                : 0;

        return new Progress(0,
                getProgramDurationMs(),
                positionMs,
                bufferedPosition,
                getStreamInfo().getPaddingInfo().getPre().getMillis(),
                getStreamInfo().getPaddingInfo().getPost().getMillis(),
                0);
    }

    /**
     * A recording is treated as available only up to one minute before now, held in
     * recordingDuration. With start 1,000,000, pre 120,000 and now 2,000,000 that limit is
     * 1,940,000; position 1,100,000 gives start plus 980,000, past the limit, so the position
     * becomes 1,060,000.
     */
    private Progress createRecordingParams(long positionMs) {
        if (positionMs < 0) {
            positionMs = 0;
        }

        long recordingDuration = clock.currentTimeMillis() - 60000L;

        long pre = 0;
        long post = 0;
        StreamInfo streamInfo = getStreamInfo();
        if (streamInfo != null) {
            pre = streamInfo.getPaddingInfo().getPre().getMillis();
            post = streamInfo.getPaddingInfo().getPost().getMillis();
        }

        long startDelta = positionMs - pre;

        if (program.getStartDateTime() != null
                && program.getStartDateTime().getMillis() + startDelta > recordingDuration) {
            positionMs = recordingDuration + pre - program.getStartDateTime().getMillis();
        }

        int bufferedPosition = watchState.isLocalPlayback() && player != null
                ? Math.max((int) positionMs, (int) player.getBufferedPosition())
                : 0;

        return new Progress(program.getStartDateTime().getMillis(),
                getProgramDurationMs(),
                positionMs,
                bufferedPosition,
                pre,
                post,
                0);
    }

    /**
     * Each rewind tick repeats a full rewind with its content checks.
     */
    public void onRewindTick() {
        rewind();
    }

    /**
     * When forward seeking is not allowed the request is consumed: the overlay shows and true is
     * returned. Live content cannot be fast-forwarded, so it returns false.
     */
    public boolean seekForward() {
        if (getStreamInfo() != null && !getStreamInfo().isForwardSeekingAllowed()) {
            showSeekOverlay();
            return true;
        }

        StreamContent streamContent = getStreamContent();
        if (getView() != null
                && player != null
                && (streamContent == null || !streamContent.isLive())) {
            fastForward();
            return true;
        }

        return false;
    }

    /**
     * A different guide reloads the stream so the program and controls are rebuilt from it.
     */
    public void setPowerGuide(PowerGuide powerGuide) {
        if (this.powerGuide == powerGuide) {
            return;
        }

        this.powerGuide = powerGuide;
        reloadStream();
    }

    @Override
    public void onPositionChanged() {
        long position = getCurrentPositionMs();
        updateProgress(position);
    }

    protected void showSeekOverlay() {
        seekHideTimer.cancel();
        // A cancelled java.util.Timer rejects new tasks, so every show needs a fresh timer. The
        // hide task fires 3 s later on that timer's thread and posts the hiding to the handler.
        seekHideTimer = new Timer();
        final TimerTask hideSeekingTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().hideForwardSeekingNotAllowed();
                        }
                    }
                });
            }
        };

        // Hides the message 3000 ms after the latest show.
        seekHideTimer.schedule(hideSeekingTask, 3000);
        if (getView() != null) {
            getView().showForwardSeekingNotAllowed();
        }
    }

    /**
     * Cancels a pending hide; the next showSeekOverlay creates a new timer.
     */
    void cancelSeekOverlay() {
        seekHideTimer.cancel();
    }

    /**
     * Sets dragging, which makes seekByOffset skip seeks and isTimeshiftActive report true, until
     * seekAndRefresh clears it.
     */
    void finishSeek() {
        updateView();
        watchState.setDragging(true);
        cancelPolling();
    }

    public void cancelPolling() {
        pollTimer.cancel();
    }

    // Maps a seek bar value (0..1000) onto the padded program length in milliseconds
    private long onStateChanged(int progress) {
        long pre = getStreamInfo() != null ? getStreamInfo().getPaddingInfo().getPre().getMillis() : 0;
        long post = getStreamInfo() != null ? getStreamInfo().getPaddingInfo().getPost().getMillis() : 0;
        // With pre 60,000, duration 1,800,000 and post 120,000 the span is 1,980,000, so bar value
        // 500 gives 990,000.
        long offset = (pre + getProgramDurationMs() + post);
        return progress * offset / 1000L;
    }

    /**
     * Does nothing when the program duration is not positive, since the bar then has no span.
     */
    void seekByOffset(int requestedProgress) {
        if (getProgramDurationMs() <= 0) {
            return;
        }

        StreamContent streamContent = getStreamContent();
        if (streamContent != null && streamContent.isTimeshift()) {
            seekTimeshiftBy(requestedProgress);
            return;
        }

        long playerOffset = updateProgress(onStateChanged(requestedProgress));
        // -1 means updateProgress could not compute a position.
        if (watchState.isDragging() || playerOffset == -1L) {
            return;
        }

        // When forward seeking is not allowed, any target beyond the player's position
        // is refused, and the overlay is shown.
        if (!getStreamInfo().isForwardSeekingAllowed()
                && playerOffset > player.getPosition()) {
            showSeekOverlay();
            return;
        }

        // A live target more than a minute behind the current live position is played as a recall:
        // current 900,000 and target 500,000, below 840,000, start a recall request at that offset
        // after pre padding.
        if (streamContent != null
                && streamContent.isLive()
                && playerOffset >= 0
                && isProgramRecordable()
                && playerOffset < getCurrentPositionMs() - 60000L) {
            WatchRequest request = requestBuilder.createRecallRequest(getProgramSource(), (ProgramInfo) program)
                    .setSeekToAfterPrePadding(playerOffset)
                    .setPlayWhenReady(true);
            watchManager.startWatch(request);
        } else {
            // Closer targets are seeked on the player, narrowed to int.
            player.seekTo((int) playerOffset);
        }
    }

    /**
     * Turns the bar value into an absolute time and then into an offset from the window's left
     * edge, clamped to 0 before the edge and to now minus the edge past now. Start 1,000,000, bar
     * time 400,000, left edge 1,100,000 give 300,000.
     */
    private void seekTimeshiftBy(int requestedProgress) {
        long timeshiftStartPosition = getTimeshift().getTimeWindowLeftEdge();
        long currentTimeMs = clock.currentTimeMillis();
        long newPlayerPosition = onStateChanged(requestedProgress) + program.getStartDateTime().getMillis();
        long playerOffset = newPlayerPosition - timeshiftStartPosition;

        if (newPlayerPosition < timeshiftStartPosition) {
            playerOffset = 0;
        } else if (newPlayerPosition > currentTimeMs) {
            playerOffset = currentTimeMs - timeshiftStartPosition;
        }

        // A done watch request seeks the player; otherwise a watch call starts at that offset.
        if (getTimeshift().isWatchRequestDone()) {
            player.seekTo(playerOffset);
        } else {
            try {
                watchManager.startWatchCall(playerOffset, true, watchState.isAdPlaying());
            } catch (WatchCallNotRegistered e) {
                handleRegistrationError();
            }
        }
    }

    /**
     * Dragging is cleared before seeking, or seekByOffset would skip the seek.
     */
    public void seekAndRefresh(int position) {
        watchState.setDragging(false);
        seekByOffset(position);
        startPolling();
    }

    public void refreshPlayerControls() {
        updatePlayerControls();
        updateStreamInfo();
    }

    protected void updateStreamInfo() {
        updateStreamInfoView(getProgramSource(), getProgram());
    }

    /**
     * The next-program line is shown only for a ProgramInfo with a known channel; fullscreen
     * passes -1 as max seek offset plus the fallback, otherwise the max offset and 0.
     */
    protected void updateStreamInfoView(ChannelData channel, ProgramBaseInfo programInfo) {
        if (getView() == null) {
            return;
        }

        if (programInfo instanceof ProgramInfo && channel != null) {
            ProgramInfo nextProgram = powerGuide.getNext(channel.getCid());
            if (nextProgram.getTitle() != null) {
                getView().showNextProgram(resourceProvider.getString(R.string.next_program) + " " + nextProgram.getTitle());
            }
        }

        getView().setPlayerControlStreamInfoViewState(
                streamInfoBuilder.create(channel,
                        programInfo,
                        watchState.isAdPlayingOrLoading(),
                        watchState.isLocalPlayback(),
                        null,
                        null,
                        false,
                        watchState.isFullscreen() ? -1 : getMaxSeekOffset(),
                        watchState.isFullscreen() ? getSeekOffsetFallback() : 0));
    }

    /**
     * Starts a recall of the current program 60 s before now, or 90 s when it will play at once.
     * With start 1,000,000 and now 1,500,000, play gives 500,000 minus 90,000, so 410,000.
     */
    protected void startRecordingRequest(boolean play) {
        ChannelData channel = getProgramSource();
        if (program == null
                || program.getStartDateTime() == null
                || channel == null) {
            return;
        }

        long currentPosition = clock.currentTimeMillis() - program.getStartDateTime().getMillis();
        long streamId = -60000L - (play ? 30000L : 0L);
        long recallPosition = currentPosition + streamId;

        // A program that began less than that offset ago cannot be recalled, so nothing starts.
        if (recallPosition < 0) {
            return;
        }

        WatchRequest request = requestBuilder.createRecallRequest(channel, (ProgramInfo) program)
                .setSeekToAfterPrePadding(recallPosition)
                .setPlayWhenReady(play);
        watchManager.startWatch(request);
    }

    /**
     * A program that is not a ProgramInfo answers false; a null program is handed to the checker
     * as it is.
     */
    private boolean isRecordingRequested() {
        if (program != null && !(program instanceof ProgramInfo)) {
            return false;
        }
        ChannelData channelData = getProgramSource();
        return channelData != null && recordingChecker.isRecallAvailable(channelData, (ProgramInfo) program);
    }

    private boolean isProgramRecordable() {
        if (program != null && !(program instanceof ProgramInfo)) {
            return false;
        }
        return recordingChecker.isSelectiveRecallAvailable((ProgramInfo) program);
    }

    // The handler answers message 1 with applyPlayState(false)
    protected void schedulePlayStateReset(long delayMs) {
        // WatchHandler drops the message when the presenter is gone or has no player.
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, delayMs);
    }

    /**
     * Polls only when the player reports live or the content is live or timeshift; any earlier
     * poll is cancelled first so only one runs.
     */
    protected void startPolling() {
        if (program == null || watchState.isAdPlayingOrLoading() || player == null) {
            return;
        }

        cancelPolling();
        StreamContent streamContent = getStreamContent();
        if (player != null
                && !player.isLive()
                && (streamContent == null || !streamContent.isLive() && !streamContent.isTimeshift())) {
            return;
        }

        if (getStreamInfo() == null) {
            return;
        }

        PlayerControls positionTask = new PlayerControls(this, handler);
        pollTimer = new Timer(false);
        // The first tick comes after 1000 ms and then every second, with this presenter and the
        // handler passed to PlayerControls.
        pollTimer.scheduleAtFixedRate(positionTask, 1000L, 1000L);
    }

    /**
     * Content that is no longer timeshift resets the timeshift and takes the registration error
     * path; otherwise a non-live player outside the window goes through pauseStream to start a new
     * watch call or resume.
     */
    @Override
    public void onTimeUpdate() {
        StreamContent streamContent = getStreamContent();
        if (streamContent != null && !streamContent.isTimeshift()) {
            getTimeshift().reset();
            handleRegistrationError();
        } else if (!player.isLive()) {
            if (!getTimeshift().isWithinWindow(player.getPosition())) {
                pauseStream();
            }
        }
    }

    @Override
    public void onRegistered() {
        // The live stream pauses once its timeshift is registered, even when no view or channel is
        // available. Only the quality message depends on them.
        player.pause();
        View view = getView();
        ChannelData channel = getProgramSource();
        if (view == null || channel == null) {
            return;
        }
        //noinspection ConstantConditions
        if (QualityLevel.SD.equals(getTimeshift().getAllowedQuality())) {
            if (channel.getBestQuality(false).isHd()) {
                view.showMessage(resourceProvider.getString(R.string.timeshift_hd_to_sd_switch));
            }
        }
    }

    @Override
    public void onError() {
        View view = getView();
        if (view != null) {
            view.showMessage(resourceProvider.getString(R.string.timeshift_registration_error));
        }
    }

    @Override
    public void onStreamInfoChanged() {
        // The stream of the watch call has arrived: the buffering shown while it ran is over.
        watchState.setBuffering(false);
        reloadStream();
    }

    /**
     * A channel change turns fullscreen on before the reload, so the rebuilt controls use
     * fullscreen values.
     */
    @Override
    public void onCidChanged() {
        watchState.setFullscreen(true);
        reloadStream();
    }

    /**
     * Live state is cleared, the main timeshift's callback is attached for main timeshift content,
     * then the program is rebuilt before the controls and polling so both use it.
     */
    protected void reloadStream() {
        watchState.setLive(false);
        StreamContent streamContent = getStreamContent();
        if (!watchState.isAdPlaying()
                && streamContent != null
                && streamContent.getStreamContentType() == StreamContent.TYPE.TIMESHIFT) {
            watchManager.getTimeshift().setCallback(this);
        }

        updateProgramFromContent();
        refreshPlayerControls();
        startPolling();
    }

    /**
     * setPowerGuide already reloads when the guide changed; the program is rebuilt again, and play
     * state and view refresh only happen with stream info present.
     */
    public void onPowerGuideUpdated(PowerGuide powerGuide) {
        setPowerGuide(powerGuide);

        if (getStreamInfo() != null) {
            updateProgramFromContent();
            // A guide change keeps a local stream playing (it paused the player before).
            applyPlayState(watchState.isLocalPlayback());
            updateView();
        }
    }

    /**
     * The program comes from the stream content, given the guide, the channel id and the logo base
     * URL.
     */
    private void updateProgramFromContent() {
        StreamInfo streamInfo = getStreamInfo();
        if (streamInfo != null && streamInfo.getStreamContent() != null && powerGuide != null) {
            setProgram(streamInfo.getStreamContent()
                    .getProgramBaseInfo(powerGuide, streamInfo.getCid(), getConfiguration().getLogoBaseUrl()));
        }
    }

    /**
     * The title goes to the recordings presenter as a recording-button click.
     */
    public void setRecordingTitle(String title) {
        getRecordingsPresenter().onRecordingButtonClicked(title);
    }

    @Override
    public void setRecordingButtonVisibility(int visibility) {
        View view = getView();
        if (view != null) {
            view.setRecordingButtonVisibility(visibility);
        }
    }

    @Override
    public void setRecordingButtonText(int message) {
        // Not used
    }

    @Override
    public void setRecordingButtonIconFont(int iconRes) {
        View view = getView();
        if (view != null) {
            view.setRecordingButtonIconFont(iconRes);
        }
    }

    @Override
    public void setRecordingButtonColor(int iconColor) {
        View view = getView();
        if (view != null) {
            view.setRecordingButtonColor(iconColor);
        }
    }

    /**
     * Answers with the dragging flag set by finishSeek.
     */
    @Override
    public boolean isTimeshiftActive() {
        return watchState.isDragging();
    }

    /**
     * Answers with the showing flag.
     */
    @Override
    public boolean isAudioOnly() {
        return watchState.isShowing();
    }


    /**
     * Requires a non-null player; true whenever the player does not report live.
     */
    @Override
    public boolean isPaused() {
        return !player.isLive();
    }

    protected abstract void updateView();

    protected abstract int getMaxSeekOffset();

    protected abstract int getSeekOffsetFallback();

    protected abstract void setPlaying(boolean playing);

    public abstract void release();

    /**
     * A static nested class keeps no reference to the presenter except the weak one, so queued
     * delayed messages do not keep the presenter reachable.
     */
    private static class WatchHandler extends Handler {

        private final WeakReference<BaseWatchPresenter> presenter;

        WatchHandler(BaseWatchPresenter presenter) {
            this.presenter = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseWatchPresenter presenter = this.presenter.get();
            if (presenter == null || presenter.player == null) {
                return;
            }

            if (msg.what == 1) {
                presenter.applyPlayState(false);
            }
        }
    }
}
