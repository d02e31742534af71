/*
 * Base player fragment that connects the Android lifecycle to a watch-intent presenter, a playback
 * controller and the program guide, and keeps recall playback moving from one program to the next.
 * onAttach binds the presenter and host, onStart subscribes to the guide, and onStop and
 * onDestroyView dispose that subscription. Once a controller is injected, most of its callbacks
 * run scheduleContinuousRecall. That method works out how long the current program has left from
 * the guide and player position, then either plays the next recallable program at once or arms a
 * timer whose onTimeout does it later. Subclasses supply the player view, channel lookups, request
 * starting and pausing.
 */
package com.lanvonex.core.player

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.quickline.player.R
import com.lanvonex.core.ActivityLifecycleListener
import com.lanvonex.core.ConfigChangeListener
import com.lanvonex.core.component.pin.PinProtectionListener
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.ShiftedChannel
import com.lanvonex.core.model.StreamContent
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.TvodFilmRental
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntent
import com.lanvonex.core.model.watchintent.WatchIntentFactory
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.api.PlaybackController
import com.lanvonex.core.player.api.PlaybackListener
import com.lanvonex.core.player.api.StreamingListener
import com.lanvonex.core.provider.DialogBuilderFactory
import com.lanvonex.core.reactive.ReactivePairSupplier
import com.lanvonex.core.reactive.ReactiveSupplier
import com.lanvonex.core.service.WatchRequest
import com.lanvonex.core.service.retrofit.WatchManager
import com.lanvonex.core.stream.ChannelData
import com.lanvonex.core.ui.BaseFragment
import com.lanvonex.core.util.AppLog
import com.lanvonex.core.util.DelayedRunner
import com.lanvonex.core.util.ProgramHelper
import com.lanvonex.core.util.Tracking
import com.lanvonex.core.views.BasePlayerView
import com.lanvonex.core.views.VolumeLevel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.joda.time.DateTime
import org.joda.time.Duration

abstract class PlayerFragment : BaseFragment(), AudioManager.OnAudioFocusChangeListener,
    PinProtectionListener, PlaybackListener, StreamingListener, WatchIntentContract.View2,
    DelayedRunner.Callback, BasePlayerView.PlayerListener {

    companion object {
        /**
         * Log tag passed to AppLog when continuous recall cannot find its channel.
         */
        private const val TAG = "s"
    }

    // Dependencies
    lateinit var alertDialogProvider: DialogBuilderFactory
    /**
     * Builds the recall and TVOD requests for the public watch methods; continuous recall uses
     * recallWatchRequestBuilder instead.
     */
    lateinit var watchRequestBuilder: WatchRequest.WatchRequestFactory
    lateinit var watchIntentFactory: WatchIntentFactory

    lateinit var playerHostPresenter: WatchIntentPresenter
    lateinit var watchManager: WatchManager
    lateinit var programInfoHelper: ProgramHelper
    lateinit var recallWatchRequestBuilder: WatchRequest.WatchRequestFactory
    /**
     * Single pending continuous-recall timer, cancelled on every reschedule and on detach.
     */
    lateinit var continuousRecallTimer: DelayedRunner
    /**
     * Used only to change volume on audio focus changes.
     */
    lateinit var lanvonexPlayerControl: PlayerControls
    lateinit var epgRepository: EpgRepository
    /**
     * The subscription takes its subscribe scheduler from fetchPrimary on this supplier and its
     * observe scheduler from observeOnScheduler.
     */
    lateinit var subscribeOnScheduler: ReactivePairSupplier
    lateinit var observeOnScheduler: ReactiveSupplier

    /**
     * Our containing host.
     */
    // JVM names of its own: Fragment.getHost() is final, and a getHost() here breaks loading the
    // player screen's class.
    @get:JvmName("getConfigChangeHost")
    @set:JvmName("setConfigChangeHost")
    protected var host: ConfigChangeListener? = null
        private set

    protected var playerControl: PlaybackController? = null
        private set
    /**
     * EPG subscription, disposed on stop, on view destruction and before any resubscribe.
     */
    private var epgDisposable: Disposable? = null
    /**
     * Null until the first guide arrives; lookups that need it return null or a zero duration
     * while it is missing.
     */
    protected var powerGuide: PowerGuide? = null
        private set


    // WatchIntent host stuff
    override fun getPresenter(): ActivityLifecycleListener {
        return playerHostPresenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter holds this fragment as its view between attach and detach, so its show
        // callbacks can only arrive in that window.
        playerHostPresenter.setView(this)
        // Stays null when the context does not implement ConfigChangeListener, and that null
        // reaches showHiQNeededDialog.
        host = context as? ConfigChangeListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the subclass's playerView to exist once the view is created.
        playerView.setListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Resubscribes on every start, so the guide is reloaded each time the fragment becomes
        // visible.
        subscribeToEpg()
    }

    override fun onStop() {
        super.onStop()
        // Only the subscription ends here; the last powerGuide stays in place for later lookups.
        if (epgDisposable != null) {
            epgDisposable!!.dispose()
        }
    }

    override fun onDetach() {
        super.onDetach()
        playerHostPresenter.clearView()
        host = null
        // Cancelling the timer keeps onTimeout from starting playback after the fragment leaves
        // its context.
        continuousRecallTimer.cancel()
    }

    protected abstract val playerView: BasePlayerView<*>

    override fun showChannelUnavailable() {
        Toast.makeText(context, R.string.invalid_connectivity_title, Toast.LENGTH_SHORT).show()
    }

    override fun showWifiNeeded() {
        alertDialogProvider.showWifiNeededDialog()
    }

    override fun showHiQNeeded() {
        alertDialogProvider.showHiQNeededDialog(host)
    }

    /**
     * Both entry points hand work to the presenter: one resolves params into an intent, the other
     * plays a ready intent.
     */
    fun startWatch(watchIntentParams: WatchIntentParams) {
        playerHostPresenter.requestWatchIntent(watchIntentParams)
    }

    fun startWatchIntent(watchIntent: WatchIntent) {
        playerHostPresenter.playWatchIntent(watchIntent)
    }


    // Public API
    fun watchChannelProgram(
        channelData: ChannelData,
        programInfo: ProgramInfo,
        trackingObject: Tracking.TrackingObject
    ) {
        // Uses the general builder, then leaves starting the request and its tracking to the
        // subclass.
        val request = watchRequestBuilder.createRecallRequest(channelData, programInfo)
        startWatchRequest(request, trackingObject)
    }

    fun watchTvod(tvodProvider: String, tvodFilmRental: TvodFilmRental, trackingObject: Tracking.TrackingObject) {
        val request = watchRequestBuilder.createTvodRequest(tvodProvider, tvodFilmRental)
        startWatchRequest(request, trackingObject)
    }

    protected abstract fun startWatchRequest(request: WatchRequest, refInfo: Tracking.TrackingObject)

    protected fun parseIntent(intent: Intent): PlayableInfo {
        val streamInfo =
            intent.getParcelableExtra<StreamInfo>("com.lanvonex.player.service.extra.WATCH")
        val request =
            intent.getParcelableExtra<WatchRequest>("com.lanvonex.player.service.extra.EXTRA_WATCH_REQUEST")

        // Null means the extra was absent, which is kept apart from a value that is present.
        var pinRequiredAtMillis: Long? = null
        if (intent.hasExtra("com.lanvonex.player.service.extra.EXTRA_PIN_REQUIRED_AT_MILLIS")) {
            pinRequiredAtMillis =
                intent.getLongExtra("com.lanvonex.player.service.extra.EXTRA_PIN_REQUIRED_AT_MILLIS", -1L)
        }
        // Falls back to -1 when no start position was passed.
        val startPositionMillis =
            intent.getLongExtra("com.lanvonex.player.service.extra.EXTRA_START_POSITION", -1L)

        return WatchRequestParams(
            streamInfo,
            pinRequiredAtMillis,
            null,
            request,
            startPositionMillis
        )
    }

    /**
     * Each null step along streamInfo, content and type gives UNKNOWN, so callers can compare the
     * result without null checks.
     */
    fun getStreamContentType(): StreamContent.TYPE {
        val streamContentType: StreamContent.TYPE
        val streamInfo = watchManager.streamInfo
        if (streamInfo == null || streamInfo.getStreamContent() == null
            || streamInfo.getStreamContent().getStreamContentType() == null
        ) {
            streamContentType = StreamContent.TYPE.UNKNOWN // safety
        } else {
            streamContentType = streamInfo.getStreamContent().getStreamContentType()
        }
        return streamContentType
    }


    // Player actions
    private fun findNextRecallableProgram(programInfo: ProgramInfo?): ProgramInfo? {
        // Walks forward through the guide from the given program and stops at the first recallable
        // one or when the guide runs out. For example, with A playing, B not recallable and C
        // recallable, the result is C.
        var result = programInfo
        result = getNextProgramInfo(result)
        while (result != null && !isRecallable(result)) {
            result = getNextProgramInfo(result)
        }

        // If only one non recallable program is available
        var condition = false
        if (result != null) {
            // A walk that arrives back at the starting program counts as finding nothing.
            condition = result == programInfo
        }
        if (condition) {
            result = null
        }
        return result
    }

    private fun isRecallable(data: ProgramInfo): Boolean {
        // A program counts when channel recall or selective recall is available for it.
        val channel = getChannelDataById(data.cid)
        return programInfoHelper.isRecallAvailable(channel, data) || programInfoHelper.isSelectiveRecallAvailable(
            data
        )
    }

    /**
     * Get the program following the given one
     *
     * @return ProgramInfo
     */
    fun getNextProgramInfo(programInfo: ProgramInfo?): ProgramInfo? {
        // Returns null while no guide has loaded.
        return if (powerGuide != null) powerGuide!!.getNext(programInfo) else null
    }

    private fun playNextRecallable() {
        // Continuous recall only applies while recall content is playing.
        if (getStreamContentType() != StreamContent.TYPE.RECALL) {
            return
        }
        val programInfo = currentProgram
        val channel = getChannelDataById(programInfo?.cid)
        if (channel == null) {
            AppLog.logError(TAG, "channel should not be null!")
            return
        }
        val nextProgram = findNextRecallableProgram(programInfo)
        // The next program must already have started; a future program, or none at all, switches
        // to live on the same channel.
        if (nextProgram != null && !nextProgram.getStartDateTime().isAfterNow()) {
            val request = recallWatchRequestBuilder.createRecallRequest(channel, nextProgram)
                .setTrackingObject(Tracking.Screen.CONTINUOUS_RECALL)
            watchManager.startWatch(request)
        } else {
            // no recall available, jump to live
            startWatch(LiveWatchIntentParams(channel.cid, Tracking.Screen.CONTINUOUS_RECALL, false))
        }
    }

    override fun injectComponent(playerControl: PlaybackController) {
        // Detaching from the previous controller stops its callbacks from reaching this fragment.
        if (this.playerControl != null) {
            this.playerControl!!.removeListener(this)
        }
        this.playerControl = playerControl
        this.playerControl!!.addListener(this)
    }

    private fun scheduleContinuousRecall() {
        // Cancelling first means each call replaces any pending timer, and an early return leaves
        // none armed.
        continuousRecallTimer.cancel()
        val control = playerControl
        // Scheduling needs recall content, a controller, and that controller's isLive flag set.
        if (StreamContent.TYPE.RECALL != getStreamContentType() || control == null || !control.isLive()) {
            return
        }

        val remainingDuration = getRemainingDuration()
        // A zero result also comes from a missing guide, missing content or an overrun program,
        // and each of these moves on at once.
        if (remainingDuration.isEqual(Duration.ZERO)) {
            playNextRecallable()
        } else {
            continuousRecallTimer.scheduleAfter(remainingDuration, this)
        }
    }

    /**
     * Get remaining duration of the playing program. Content type, program/channel
     * and player state are taken into consideration.
     */
    protected fun getRemainingDuration(): Duration {
        // Live and timeshift results run from one second after now to the program's end in the
        // guide. Recall and recording results are the program length minus the player position,
        // net of pre-padding and plus one second. For example, a 3,600,000 ms program with 300,000
        // ms pre-padding at position 900,000 gives 3,600,000 - 601,000 = 2,999,000 ms.
        val streamInfo = watchManager.streamInfo
        val content = watchManager.streamContent
        if (content == null || powerGuide == null) {
            return Duration.ZERO
        }
        val control = playerControl
        var duration: Duration? = null
        val now = DateTime.now()
        if (content.isTimeshift()) {
            val channel =
                streamInfo.getStreamContent()?.getStreamContentObject() as ShiftedChannel
            val playerPosition = getTimeshiftPosition()
            // The timeshift program is taken at the player's wall-clock position rather than at
            // now.
            val info = powerGuide!!.getAtTime(channel.channel.getCid(), playerPosition)
            // The guide's invalid sentinel means no program is known, so there is nothing to wait
            // for.
            if (PowerGuide.INVALID_PROGRAM_INFO == info) {
                return Duration.ZERO
            }
            duration = Duration(
                now.plus(1000L),
                info.getEndDateTime()
            )
        } else if (content.isLive()) {
            val channel =
                streamInfo.getStreamContent()?.getStreamContentObject() as Channel
            val info = powerGuide!!.getNow(channel.getCid())
            if (PowerGuide.INVALID_PROGRAM_INFO == info) {
                return Duration.ZERO
            }
            duration = Duration(
                now.plus(1000L),
                info.getEndDateTime()
            )
        } else if (content.isRecall()) {
            val info =
                streamInfo.getStreamContent()?.getStreamContentObject() as ProgramInfo
            if (control == null) {
                return Duration.ZERO
            }
            val playerPosition = control.position
            val paddingInfo = streamInfo.getPaddingInfo()
            // Subtracting the pre-padding turns the stream position into time since the program's
            // own start.
            val programStartTime =
                playerPosition - paddingInfo.getPre().getMillis()
            // This Duration is built from two instants, so its length is the second minus the
            // first.
            duration = Duration(
                programStartTime + 1000L,
                info.getEndDateTime().getMillis() - info.getStartDateTime().getMillis()
            )
        } else if (content.isRecording()) {
            val info =
                streamInfo.getStreamContent()?.getStreamContentObject() as RecordingInfo
            if (control == null) {
                return Duration.ZERO
            }
            val playerPosition = control.position
            val paddingInfo = streamInfo.getPaddingInfo()
            val programStartTime =
                playerPosition - paddingInfo.getPre().getMillis()
            duration = Duration(
                programStartTime + 1000L,
                info.getEndDateTime().getMillis() - info.getStartDateTime().getMillis()
            )
        }
        // A negative length means the program is already past its end, and it is clamped to zero.
        if (duration == null || duration.getMillis() < 0) {
            duration = Duration.ZERO
        }
        return duration!!

    }

    /**
     * Get seek position used to determine current program
     */
    protected fun getTimeshiftPosition(): Long {
        // Before the watch request is done, the result is the window's left edge; after it, the
        // player position is added to that edge. For example, an edge of E plus a position of
        // 60,000 gives E + 60,000 ms.
        val timeshift = watchManager.timeshift
        val streamStartInWallClock = timeshift.timeWindowLeftEdge
        val control = playerControl
        val currentProgramStartTime = control?.position ?: 0L

        return if (timeshift.isWatchRequestDone) streamStartInWallClock + currentProgramStartTime else streamStartInWallClock
    }

    /**
     * Get current program
     *
     * @return ProgramInfo
     */
    val currentProgram: ProgramInfo?
        get() {
            // With no stream content there is no current program; recall content is already a
            // ProgramInfo and is returned as it is.
            val content = watchManager.streamContent ?: return null
            return if (content.isLive()) {
                getLiveProgram()
            } else if (content.isTimeshift()) {
                getTimeshiftProgram()
            } else if (content.isRecall()) {
                content.getStreamContentObject() as ProgramInfo
            } else if (content.isRecording()) {
                getRecordingProgram()
            } else {
                null
            }
        }

    /**
     * Get ProgramInfo of playing live stream
     *
     * @return ProgramInfo in live or null
     */
    private fun getLiveProgram(): ProgramInfo? {
        val channel = getCurrentChannel()
        if (channel == null || powerGuide == null) {
            return null
        }
        // The guide's invalid sentinel is turned into null for callers.
        val info = powerGuide!!.getNow(channel.cid)
        return if (PowerGuide.INVALID_PROGRAM_INFO == info) {
            null
        } else info
    }

    /**
     * Get ProgramInfo of playing timeshift stream
     *
     * @return ProgramInfo in timeshift or null
     */
    private fun getTimeshiftProgram(): ProgramInfo? {
        val channel = getCurrentChannel()
        if (channel == null || powerGuide == null) {
            return null
        }
        val playerPosition = getTimeshiftPosition()
        // Looked up at the timeshift position, so seeking changes which program is returned.
        val info = powerGuide!!.getAtTime(channel.cid, playerPosition)
        return if (PowerGuide.INVALID_PROGRAM_INFO == info) {
            null
        } else info
    }

    /**
     * Get ProgramInfo of playing recording stream
     *
     * @return ProgramInfo
     */
    private fun getRecordingProgram(): ProgramInfo {
        val streamInfo = watchManager.streamInfo
        val recordingInfo =
            streamInfo.getStreamContent()?.getStreamContentObject() as RecordingInfo
        // Only the id, title, episode title, channel id and image token come from the recording;
        // all other arguments are fixed values.
        return ProgramInfo(
            recordingInfo.getProgramId(),
            recordingInfo.getTitle(),
            recordingInfo.getEpisodeTitle(),
            0,
            0,
            recordingInfo.getCid(),
            null,
            false,
            "",
            recordingInfo.getImageToken(),
            0,
            0,
            null,
            null,
            null,
            -1,
            false,
            false,
            null,
            -1,
            -1
        )
    }

    /**
     * Get current channel
     *
     * @return ChannelData or null
     */
    protected abstract fun getCurrentChannel(): ChannelData?

    /**
     * Find a channel by given id
     *
     * @return ChannelData or null
     */
    protected abstract fun getChannelDataById(cid: String?): ChannelData?


    // PlaybackControl
    override fun onPlay() {
        // Empty function
    }

    override fun onPlaybackPaused() {
        // Empty function
    }

    /**
     * Stream start, preparation, release, state changes and errors each recompute the
     * continuous-recall timer.
     */
    override fun onStreamStarted() {
        scheduleContinuousRecall()
    }

    override fun onPrepared() {
        scheduleContinuousRecall()
    }

    override fun onRelease() {
        scheduleContinuousRecall()
    }

    override fun onEnded() {
    }

    override fun onStateChanged(playbackState: Int) {
        scheduleContinuousRecall()
    }

    override fun onSeek() {
        // Empty function
    }

    override fun onError() {
        scheduleContinuousRecall()
    }

    override fun onTimeout() {
        // Runs when the continuous-recall timer, which was given this fragment as its callback,
        // fires.
        playNextRecallable()
    }

    override fun onAudioFocusChange(focus: Int) {
        // Gain restores full volume, ducking lowers it, a transient loss mutes it and a permanent
        // loss pauses; other focus values are ignored.
        when (focus) {
            AudioManager.AUDIOFOCUS_GAIN -> lanvonexPlayerControl.setVolume(
                VolumeLevel.FULL.value
            )
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> lanvonexPlayerControl.setVolume(
                VolumeLevel.LOW.value
            )
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> lanvonexPlayerControl.setVolume(
                VolumeLevel.MUTED.value
            )
            AudioManager.AUDIOFOCUS_LOSS -> pausePlayback()
        }
    }

    abstract fun pausePlayback()

    private fun subscribeToEpg() {
        if (epgDisposable != null) {
            epgDisposable!!.dispose()
        }
        val powerGuideSingle = epgRepository.getPowerGuide()
        // Errors are swallowed, so a failed load keeps the previous guide.
        epgDisposable = powerGuideSingle
            .subscribeOn(subscribeOnScheduler.fetchPrimary())
            .observeOn(observeOnScheduler.fetch()).subscribe(
                Consumer<PowerGuide> { powerGuide -> updatePowerGuide(powerGuide) },
                Consumer<Throwable> { }
            )
    }

    /**
     * Open so subclasses can react to new guide data; overrides must call this to keep powerGuide
     * set.
     */
    protected open fun updatePowerGuide(powerGuide: PowerGuide?) {
        this.powerGuide = powerGuide
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes again here as well, for the case where the view is destroyed without going
        // through onStop.
        if (epgDisposable != null) {
            epgDisposable!!.dispose()
        }
    }
}
