package com.lanvonex.core.player

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaCodec
import android.media.UnsupportedSchemeException
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.util.MimeTypes
import com.quickline.player.R
import com.lanvonex.core.AppPreferences
import com.lanvonex.core.model.Bitrate
import com.lanvonex.core.model.MediaTrack
import com.lanvonex.core.model.StreamContent
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.TvodFilmRental
import com.lanvonex.core.player.api.PlaybackController
import com.lanvonex.core.player.api.PlaybackListener
import com.lanvonex.core.player.api.PlayerView
import com.lanvonex.core.player.api.StreamingListener
import com.lanvonex.core.config.SessionStore
import com.lanvonex.core.config.SettingsStore
import com.lanvonex.core.provider.ConnectivityProvider
import com.lanvonex.core.provider.ResourceProvider
import com.lanvonex.core.provider.language.LanguageProvider
import com.lanvonex.core.service.StreamController
import com.lanvonex.core.util.AppLog
import com.lanvonex.core.util.Tracker
import com.lanvonex.core.util.Tracking
import com.lanvonex.core.util.getColorCompat
import com.lanvonex.core.util.getDrawableCompat
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArraySet

open class StreamPlayer(private val context: Context,
                        private val sessionPrefs: SessionStore,
                        private val stringProvider: ResourceProvider,
                        private val languageProvider: LanguageProvider,
                        private val zapiHelper: StreamController,
                        private val appPrefs: AppPreferences,
                        private val trackingHelper: Tracker,
                        private val settingsPrefs: SettingsStore,
                        private val connectivityProvider: ConnectivityProvider,
                        private val exoPlayerFactory: PlayerFactory,
                        private val mediaSourceFactory: MediaSourceFactory,
                        private val imaAdsLoaderFactory: ImaAdsLoaderFactory) : Player.EventListener, PlaybackController, PlayerControls {

    private var adsLoader: ImaAdsLoader? = null
    private var adIndex = 0

    private val handler: Handler = Handler()
    private val playerStateListeners =
            CopyOnWriteArraySet<PlaybackListener>()
    /**
     * Maps track type to the renderer index that holds it.
     */
    private val trackGroupIndices = SparseIntArray()

    private val playbackListeners = HashSet<StreamingListener>()
    @SuppressLint("UseSparseArrays")
    private val mediaTracks = HashMap<Int, MutableList<MediaTrack>>()

    // used in construction of user agent
    private val packageName: String = context.packageName

    // the preferred bitrate, set when retrieved from preferences
    private var preferredBitrate: Bitrate = preferredPlaybackBitrate

    private var mediaSourceListener: MediaSourceEventListener? = null
    private var analyticsListener: AnalyticsListener? = null

    private var exoPlayer: SimpleExoPlayer? = null
    private var mediaSource: MediaSource? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * -1 means unset. release() restores it.
     */
    private var resumePosition: Long = -1

    private var streamInfo: StreamInfo? = null
    private var videoRenderer: PlayerView? = null

    private var savedPosition: Long = -1
    private var savedLanguage: String? = null
    private var savedAudioTrack = -1
    /**
     * -1 means no pending value.
     */
    private var pendingSeek: Long = -1
    private var pendingAudioTrack = -1
    private var audioLanguage: String? = null
    private var subtitleLanguage: String? = null

    private var contentPaused = false
    private var tracksNotified = false

    private var skipTimer: CountDownTimer? = null

    private val adsLoadedListener = AdsLoader.AdsLoadedListener { event ->
        val adsManager = event.adsManager
        val adsLoadedListener = AdEvent.AdEventListener {
            when (it.type) {
                AdEvent.AdEventType.STARTED -> {
                    AppLog.logDebug(TAG, "AdEvent: STARTED")
                    // Incremented before tracking, so the first ad is labelled "CS1". COMPLETED
                    // and SKIPPED reuse the current index so they pair with their START. release()
                    // does not reset the count.
                    adIndex++
                    trackingHelper.track(null,
                            null,
                            Tracking.UserActions.ADVERTISING,
                            Tracking.PlaybackEvents.START,
                            getAdLabel(adIndex))
                }
                AdEvent.AdEventType.COMPLETED -> {
                    AppLog.logDebug(TAG, "AdEvent: COMPLETED")
                    trackingHelper.track(null,
                            null,
                            Tracking.UserActions.ADVERTISING,
                            Tracking.PlaybackEvents.COMPLETE,
                            getAdLabel(adIndex))
                }
                AdEvent.AdEventType.SKIPPED -> {
                    AppLog.logDebug(TAG, "AdEvent: SKIPPED")
                    trackingHelper.track(null,
                            null,
                            Tracking.UserActions.ADVERTISING,
                            Tracking.PlaybackEvents.SKIP,
                            getAdLabel(adIndex))
                }
                AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                    AppLog.logDebug(TAG, "AdEvent: CONTENT_PAUSE_REQUESTED")
                    // The flag is set before listeners are told, so isCasting and isStreaming
                    // already reflect the ad break when they query the player.
                    setContentPaused(true)
                    notifyAdsPlayStarted()
                    notifyAdsPlayPaused()
                }
                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                    AppLog.logDebug(TAG, "AdEvent: CONTENT_RESUME_REQUESTED")
                    setContentPaused(false)
                    notifyPlaybackResumed()
                }
                AdEvent.AdEventType.LOG -> {
                    val adData = it.adData
                    // Missing keys print as "null".
                    val s = "Ads: Code: ${adData["errorCode"]}, message: ${adData["errorMessage"]}"
                    AppLog.logDebug(TAG, s)
                }

                else -> {
                }
            }

            // Runs for every event type, including those ignored above, so the skip label follows
            // the ad lifecycle.
            updateForcedSkip(it)
        }

        // Cue points reach listeners before the event listener is attached.
        handleAdsManager(adsManager)
        adsManager.addAdEventListener(adsLoadedListener)
    }

    // player info
    private val userAgent = buildUserAgent()

    init {
        // Uses the companion bandwidthMeter, shared by every instance, so bandwidth estimates
        // carry across streams.
        mediaSourceFactory.initDataSourceFactory(userAgent, bandwidthMeter)
        // The three lists are created once and only cleared afterwards. getTracks and
        // clearTrackSelection rely on these keys.
        mediaTracks[C.TRACK_TYPE_AUDIO] = ArrayList()
        mediaTracks[C.TRACK_TYPE_TEXT] = ArrayList()
        mediaTracks[C.TRACK_TYPE_VIDEO] = ArrayList()

        // A settings change recomputes the bitrate and may restart the playing stream.
        settingsPrefs.addListener(object : SettingsStore.Listener {
            override fun onSettingsChanged() {
                updatePreferredBitrate()
            }
        })
    }

    /**
     * For example, index 2 gives "CS2".
     */
    private fun getAdLabel(index: Int) = "CS$index"

    private fun handleAdsManager(event: AdsManager) {
        playbackListeners.forEach {
            it.onAvailableSpeeds(event.adCuePoints)
        }
    }

    /**
     * Whether the player is ready but not set to play
     */
    private fun isPaused(): Boolean {
        // Only READY with playWhenReady false counts. A missing player yields false through the ==
        // true comparison.
        return exoPlayer?.let { it.playbackState == Player.STATE_READY && !it.playWhenReady } == true
    }

    override val isBuffering: Boolean
        get() = exoPlayer?.let { Player.STATE_BUFFERING == it.playbackState } == true


    /**
     * Builds the user agent from the package name and the version name
     */
    private fun buildUserAgent(): String {
        // get the version name or default to unknown
        val version = try {
            // Falls back to "?" when the package is not found.
            context.packageManager.getPackageInfo(packageName, 0).versionName
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            "?"
        }

        return "VideoPlayer/$version (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.8.2"
    }

    /**
     * Cancels the skip timer, if running
     */
    private fun cancelSkipTimer() {
        // Cancelled before being dropped, so a finished stream's timer cannot keep writing into a
        // reused label.
        if (skipTimer != null) {
            skipTimer!!.cancel()
            skipTimer = null
        }
    }

    /**
     * Starts the countdown text in the skip label
     */
    private fun startSkipCountdown(millis: Long, textView: TextView) {
        // Only one countdown runs at a time.
        cancelSkipTimer()
        skipTimer = object : CountDownTimer(millis, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Rounds to the nearest second, for example 4600 ms left shows 5. Ticks arrive
                // every 1000 ms.
                val numSeconds = Math.round(millisUntilFinished.toDouble() / 1000).toInt()
                textView.text = stringProvider.getQuantityString(
                        R.plurals.skip_ad_seconds_plurals, numSeconds, numSeconds)
            }

            // After the countdown the label turns into a clickable skip button that stops the
            // current ad. If the loader was released by then, a click does nothing.
            override fun onFinish() {
                textView.text = stringProvider.getString(R.string.skip_ad)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        textView.context
                                .resources
                                .getDimensionPixelSize(R.dimen.text_size_s).toFloat())
                textView.setBackgroundColor(
                        textView.context.getColorCompat(R.color.video_ad_forced_skip_background))
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        textView.context.getDrawableCompat(
                                R.drawable.ic_ad_skip_white_24dp),
                        null)
                textView.setOnClickListener {
                    adsLoader?.stopAd()
                }
            }
        }
        // Started after assignment so cancelSkipTimer can reach it.
        skipTimer!!.start()
    }

    /**
     * Removes all views in the ad playback layout, if it exists
     */
    private fun clearAdContainer() {
        videoRenderer?.let {
            val adContainer = it.adUiContainer
            adContainer?.removeAllViews()
        }
    }

    /**
     * Plays the stream found at the url
     *
     * @param streamInfo  the stream to play
     * @param noAds       whether to load without ad support
     * @param autoPlay    whether to start playing automatically
     * @param resumePosition the position in milliseconds at which to start playback
     */
    fun play(streamInfo: StreamInfo?, noAds: Boolean, autoPlay: Boolean, resumePosition: Long) {
        // A null stream is ignored and current playback is left untouched.
        if (streamInfo != null) {
            // Release has to come first. It saves the position and track state of the previous
            // stream and resets resumePosition to -1, so the assignments below must follow it,
            // never precede it.
            release()
            this.resumePosition = resumePosition
            this.streamInfo = streamInfo

            // determine which bitrate should be selected
            val selectedWatchUrl = zapiHelper.selectWatchUrl(streamInfo, preferredBitrate)

            // ...if that is null, don't continue playing.
            if (selectedWatchUrl != null) {
                // the watch url to play
                val url = selectedWatchUrl.url

                // retrieve the stream type and construct a media source form it
                val streamType = streamInfo.streamType
                var mediaSource = mediaSourceFactory.createMediaSource(url, streamType, userAgent)

                // if ads are enabled, wrap the source with ad support
                if (!noAds) {
                    // wrapWithAds reads the streamInfo field, which is why that field is assigned
                    // above.
                    mediaSource = wrapWithAds(mediaSource)
                }

                // if no resume position was already set beforehand, set
                // one now
                if (this.resumePosition == -1L) {
                    // -1 means no position was given, so the start padding is used. Zero is a
                    // valid explicit start.
                    this.resumePosition = getStartPadding(streamInfo)
                }

                // Set before the player exists, so the first onTracksChanged can pick the audio
                // track.
                audioLanguage = getAudioLanguage(streamInfo)
                createPlayer(streamInfo.streamType, selectedWatchUrl.licenseUrl, autoPlay)
                // If createPlayer returned early, prepare only logs and nothing plays.
                prepare(mediaSource)
            }
        }
    }

    /**
     * Sets up an ads loader for the current stream, registers the ads loaded listener on it and
     * returns the given source wrapped with ad support.
     */
    private fun wrapWithAds(mediaSource: MediaSource): MediaSource {
        // The loader is built from the streamInfo field. Any previous loader was detached in
        // release().
        adsLoader = imaAdsLoaderFactory.createAdsLoader(streamInfo)
        adsLoader?.adsLoader?.addAdsLoadedListener(adsLoadedListener)

        // videoRenderer may still be null here; the factory receives it as is. Without an ads
        // loader (no ad for this stream) the factory gives no ads source: the content plays alone.
        return mediaSourceFactory.
                createAdsMediaSource(mediaSource, userAgent, bandwidthMeter, videoRenderer, adsLoader) ?: mediaSource
    }

    /**
     * Determines the start position from the pre padding of the stream and, for rentals, the
     * stored rental position
     *
     * @return the position in milliseconds to start playback at
     */
    private fun getStartPadding(streamInfo: StreamInfo): Long {
        val startPadding = streamInfo.paddingInfo.pre.millis
        return streamInfo.streamContent?.let {
            when (it.streamContentType) {
                StreamContent.TYPE.TVOD -> {
                    // Adds the rental position in milliseconds, for example positionInSec 90 adds
                    // 90000. The cast fails with ClassCastException if a TVOD content object is
                    // not a TvodFilmRental.
                    startPadding + (streamInfo.streamContent?.streamContentObject as TvodFilmRental).positionInSec * 1000
                }
                else -> startPadding
            }
        } ?: startPadding
    }

    /**
     * Sets the flag if the content is being/is paused
     */
    fun setContentPaused(paused: Boolean) {
        contentPaused = paused
    }

    /**
     * Shows the timer for forcedSkip when an ad is started, and hides it at other events
     *
     * @param event the ad event
     */
    private fun updateForcedSkip(event: AdEvent) {
        // don't continue if the rendererPlayerView is not available
        val playerControlView = videoRenderer ?: return

        // don't continue either if the view could not be found, like in the audio view
        val skipLabel = playerControlView.adForcedSkip ?: return

        // Other event types leave the label unchanged.
        when (event.type) {
            AdEvent.AdEventType.STARTED -> {
                val ad = event.ad

                val sessionInfo = sessionPrefs.session

                // the cuepoint at which forced skip appears
                val adSkipTimeDuration = sessionInfo?.adSkipTimeDuration

                // if the ad is skippable by itself, is not longer than the skip time or if the
                // session info is not there, set the label gone
                if (ad == null || adSkipTimeDuration == null || ad.isSkippable
                        || adSkipTimeDuration.standardSeconds >= ad.duration) {
                    skipLabel.visibility = View.GONE
                    cancelSkipTimer()
                } else {
                    // set the title and font size
                    skipLabel.text = stringProvider.getQuantityString(
                            R.plurals.skip_ad_seconds_plurals,
                            adSkipTimeDuration.standardSeconds.toInt(),
                            *arrayOf<Any>(adSkipTimeDuration.standardSeconds))
                    // The countdown uses the smaller size; onFinish switches to text_size_s.
                    skipLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            context.resources.getDimensionPixelSize(R.dimen.text_size_xs).toFloat())
                    // set the background color
                    skipLabel.setBackgroundColor(context.getColorCompat(
                            R.color.video_ad_forced_skip_seconds_background))
                    // remove previous compound drawables
                    skipLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    // and the visibility
                    skipLabel.visibility = View.VISIBLE
                    // and the onClick listener
                    skipLabel.setOnClickListener(null)

                    // start the timer
                    startSkipCountdown(adSkipTimeDuration.millis, skipLabel)
                }
            }
            // LOADED hides the label until STARTED decides whether the next ad needs it.
            AdEvent.AdEventType.LOADED, AdEvent.AdEventType.SKIPPED, AdEvent.AdEventType.CONTENT_RESUME_REQUESTED, AdEvent.AdEventType.COMPLETED -> {
                skipLabel.visibility = View.GONE
                cancelSkipTimer()
            }
            else -> {
            }
        }
    }

    /**
     * Release all resources
     */
    protected fun release() {
        // save the current position and track state
        savedPosition = getStartPosition()
        // These reads depend on the player and on mediaTracks, which are nulled and cleared
        // further down. Saving them after that would always yield -1 or null.
        savedAudioTrack = getTrackState(C.TRACK_TYPE_AUDIO)
        savedLanguage = getStreamId()

        if (exoPlayer != null) {
            exoPlayer!!.release()
            exoPlayer!!.removeAnalyticsListener(analyticsListener)
            exoPlayer = null
        }
        analyticsListener = null

        if (mediaSource != null) {
            mediaSource!!.removeEventListener(mediaSourceListener)
            mediaSource = null
        }
        mediaSourceListener = null

        // Resets the ad state so the next stream does not start as paused for ads.
        setContentPaused(false)

        // clear the layout & free it
        clearAdContainer()

        // Lets the next stream's first onTracksChanged notify attachment again.
        tracksNotified = false

        trackSelector = null
        // Runs after the saved state has been read.
        clearTrackSelection()

        if (adsLoader != null) {
            // Detaches this player so the old loader no longer calls into it.
            adsLoader!!.adsLoader.removeAdsLoadedListener(adsLoadedListener)
            adsLoader!!.release()
            adsLoader = null
        }
        // -1 lets play() tell a caller-given position from none.
        resumePosition = -1

        // The timer would otherwise keep updating the label after the stream is gone.
        cancelSkipTimer()
    }

    /**
     * Returns null for anything but TVOD. A TVOD rental without a stored audio track falls back to
     * the device locale language.
     */
    private fun getAudioLanguage(streamInfo: StreamInfo): String? {
        // get the tvod metadata, if available
        val streamContent = streamInfo.streamContent
        val audioLanguage: String?
        audioLanguage = if (streamContent != null &&
                StreamContent.TYPE.TVOD == streamContent.streamContentType) {
            // get the audio language
            val tvodFilmRental = streamInfo.streamContent?.streamContentObject as TvodFilmRental
            if (tvodFilmRental.selectedAudioTrack.isNullOrEmpty()) {
                languageProvider.localeLanguage.language
            } else {
                tvodFilmRental.selectedAudioTrack
            }
        } else {
            null
        }
        return audioLanguage
    }

    /**
     * Creates the player
     *
     * @param streamType    the stream type this player will support. This is used directly for
     * building the track selector
     * @param licenseServer for drm protected widevine streams
     * @param playWhenReady whether the player starts playing when ready
     */
    private fun createPlayer(streamType: StreamType?, licenseServer: String?, playWhenReady: Boolean) {
        val playerControlView = videoRenderer

        // don't continue if the player view could not be found
        if (streamType == null || playerControlView == null) {
            AppLog.logError(TAG, "Invalid initialization of ExoPlayer")
            return
        }

        // check if the stream is protected by widevine and if session has a license server information

        if (StreamType.DASH_WIDEVINE == streamType) {
            // Widevine streams need a license URL. Without one, no player is created.
            if (licenseServer.isNullOrEmpty()) {
                AppLog.logError(TAG, "Invalid initialization of ExoPlayer")
                return
            }
        }

        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(bandwidthMeter)
        trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

        // build the player and assign it to the view
        exoPlayer = exoPlayerFactory.createPlayer(trackSelector as MappingTrackSelector, streamType, licenseServer, userAgent, handler)
        // A SurfaceView is preferred when the view has one; otherwise the raw surface is used.
        if (playerControlView.surfaceView != null) {
            exoPlayer?.setVideoSurfaceView(playerControlView.surfaceView)
        } else {
            exoPlayer?.setVideoSurface(playerControlView.surface)
        }
        exoPlayer?.addListener(this)

        analyticsListener = PlayerAnalyticsListener(
                trackSelector!!,
                streamType,
                playerControlView.videoFormatDebugOutput)
        exoPlayer?.addAnalyticsListener(analyticsListener)
        exoPlayer?.setTextOutput(playerControlView.textOutput)
        // Set last, once listeners and outputs are attached.
        exoPlayer?.playWhenReady = playWhenReady
    }

    /**
     * Prepares the player with the given source
     *
     * @param mediaSource the source to play
     */
    private fun prepare(mediaSource: MediaSource?) {
        // don't continue if neither a player nor source are available
        if (mediaSource != null && exoPlayer != null) {
            // prepare the player and assign a listener to it
            this.mediaSource = mediaSource
            mediaSourceListener = MediaSourceEventLogger()
            mediaSource.addEventListener(handler, mediaSourceListener)
            // prepare() must run before the seek so the resume position applies to this source.
            exoPlayer!!.prepare(mediaSource)

            seekTo(resumePosition)

            // onStreamPrepared also fires on the first onTracksChanged, so listeners receive it
            // twice per stream.
            notifyListenersAttached()
            playerStateListeners.forEach {
                it.onSeek()
            }
        } else {
            AppLog.logError(TAG, "Player was not initialized")
        }
    }

    /**
     * Clears the internal track selector info and the track indexer
     */
    private fun clearTrackSelection() {
        // The lists are kept and only emptied, so mediaTracks[type] stays non-null for the three
        // types.
        trackGroupIndices.clear()
        for (i in mediaTracks.keys) {
            mediaTracks[i]?.clear()
        }
    }

    //
    // Player.EventListener events
    //

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {

    }

    override fun onTracksChanged(trackGroups: TrackGroupArray,
                                 trackSelections: TrackSelectionArray) {
        // Track lists are rebuilt from scratch on every change.
        clearTrackSelection()

        // build the track info from the track selector & process it
        val trackInfo = trackSelector?.currentMappedTrackInfo

        // when there are no track selections, notify the media tracks update and return
        if (trackInfo == null) {
            // Listeners are still notified so they see the emptied lists.
            notifyTracksUpdated()
            return
        }

        // traverse all the renderers
        for (rendererIndex in 0 until trackInfo.rendererCount) {

            // get the tracks belonging to each renderer
            val track = trackInfo.getTrackGroups(rendererIndex)
            // The selection array is indexed by renderer, in step with the mapped track info.
            val trackSelection = trackSelections.get(rendererIndex)

            if (track.length > 0) {
                for (trackGroupIndex in 0 until track.length) {
                    val trackGroup = track.get(trackGroupIndex)
                    if (trackGroup.length > 0) {
                        val type: Int
                        // The type is decided by the first format's sample MIME type. Only TTML
                        // counts as text; groups of any other type are skipped entirely.
                        val format = trackGroup.getFormat(0).sampleMimeType
                        type = when {
                            MimeTypes.isVideo(format) -> C.TRACK_TYPE_VIDEO
                            MimeTypes.isAudio(format) -> C.TRACK_TYPE_AUDIO
                            MimeTypes.APPLICATION_TTML == format -> C.TRACK_TYPE_TEXT
                            else -> continue
                        }

                        // get the adaptive support level for the current track group
                        val supportLevel = trackInfo.getAdaptiveSupport(
                                rendererIndex,
                                trackGroupIndex,
                                false)

                        // add it to the media track indexer
                        val mediaTracks = mediaTracks[type]

                        // A group of two or more formats that the renderer can adapt across
                        // becomes a single MediaTrack built from format 0. Any other group lists
                        // each FORMAT_HANDLED format separately.
                        if (trackGroup.length >= 2 && (RendererCapabilities.ADAPTIVE_SEAMLESS == supportLevel
                                        || RendererCapabilities.ADAPTIVE_NOT_SEAMLESS == supportLevel)) {
                            // an adaptive group is added as a single track
                            mediaTracks?.add(toMediaTrack(trackGroup, 0, trackSelection))
                            // Maps track type to renderer index. If several renderers carry the
                            // same type, the last one visited wins.
                            trackGroupIndices.put(type, rendererIndex)
                        } else {
                            for (trackIndex in 0 until trackGroup.length) {
                                // Formats that are not handled are left out. List positions can
                                // therefore differ from in-group track indices, which is why
                                // selectTrackInternal matches by format id rather than by
                                // position.
                                if (RendererCapabilities.FORMAT_HANDLED == trackInfo.getTrackSupport(
                                                rendererIndex,
                                                trackGroupIndex,
                                                trackIndex)) {
                                    mediaTracks?.add(toMediaTrack(trackGroup, trackIndex, trackSelection))
                                    trackGroupIndices.put(type, rendererIndex)
                                }
                            }
                        }
                    }
                }
            }
        }

        // notify the listeners once per playback that the player is attached
        if (!tracksNotified) {
            notifyListenersAttached()
            tracksNotified = true
        }

        notifyTracksUpdated()
    }

    /**
     * Called by the media tracks update
     */
    protected open fun notifyTracksUpdated() {
        // Stored audio and subtitle choices are applied before listeners hear that tracks changed.
        selectPreferredAudioTrack()
        selectPendingSubtitle()
        notifyTracksChanged()
    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        when (playbackState) {
            Player.STATE_IDLE -> {
                AppLog.logDebug(TAG, "onPlayerStateChanged -> onPlayerIdle")
                playerStateListeners.forEach {
                    // IDLE is reported as state 0.
                    it.onStateChanged(0)
                }
            }
            Player.STATE_BUFFERING -> {
                AppLog.logDebug(TAG, "onPlayerStateChanged -> onPlayerBuffering")
                playerStateListeners.forEach {
                    it.onBuffering()
                }
            }
            Player.STATE_READY -> if (playWhenReady) {
                AppLog.logDebug(TAG, "onPlayerStateChanged -> onPlayerIsPlaying")
                // The pending offset is applied once, on the first READY with playWhenReady,
                // relative to the current position minus 20 s. For example, position 600000 and
                // offset 60000 seek to 640000. Resetting to -1 keeps it one-shot.
                if (pendingSeek != -1L) {
                    val playerControlView = exoPlayer ?: return
                    seekTo(playerControlView.currentPosition + pendingSeek - 20 * 1000)
                    pendingSeek = -1L
                }
                playerStateListeners.forEach {
                    it.onPrepared()
                }
                // During an ad break, content resume is not announced here.
                // CONTENT_RESUME_REQUESTED announces it instead.
                if (!contentPaused) {
                    notifyPlaybackResumed()
                }
            } else {
                // READY without playWhenReady is reported to state listeners as onRelease.
                AppLog.logDebug(TAG, "onPlayerStateChanged -> onPlayerPaused")
                playerStateListeners.forEach {
                    it.onRelease()
                }
            }
            Player.STATE_ENDED -> {
                AppLog.logDebug(TAG, "onPlayerStateChanged -> onPlayerFinished")
                // Progress is stored with finished set to true before listeners hear that the
                // stream stopped.
                notifyPlaybackFinished()
                playerStateListeners.forEach {
                    it.onEnded()
                }
            }
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onPlayerError(exoPlaybackException: ExoPlaybackException) {

        AppLog.logError(TAG, "onPlayError", exoPlaybackException)
        var errorTracked = false
        var handled = true
        var shouldRetry = false
        // Referencing UnsupportedSchemeException can fail with NoClassDefFoundError on platform
        // versions that lack the class. Catching it leaves shouldRetry false, so such errors fall
        // through to the unhandled branch below.
        try {
            shouldRetry = exoPlaybackException.cause is UnsupportedSchemeException
        } catch (e: NoClassDefFoundError) {
            // don't care
        }

        // Falling behind the live window restarts the stream without ads. handled stays true, so
        // the player is not released and no error is reported. The cause is still tracked below.
        if (exoPlaybackException.cause is BehindLiveWindowException) {
            retryPlayback(true)
        } else if (exoPlaybackException.cause is MediaCodec.CryptoException) {
            val cryptoException = exoPlaybackException.cause as MediaCodec.CryptoException
            // Tracked as the class name plus error code, for example "CryptoException_2".
            // errorTracked suppresses the generic tracking below so the error is not counted
            // twice.
            trackingHelper.track(
                    null,
                    null,
                    Tracking.UserActions.ERROR,
                    Tracking.PlaybackEvents.EXO_PLAYER,
                    cryptoException.javaClass.simpleName + "_" + cryptoException.errorCode)

            // Only NO_KEY and KEY_EXPIRED leave the persistent crypto flag untouched. Every other
            // code sets it once.
            when (cryptoException.errorCode) {
                MediaCodec.CryptoException.ERROR_NO_KEY, MediaCodec.CryptoException.ERROR_KEY_EXPIRED -> {
                }
                MediaCodec.CryptoException.ERROR_RESOURCE_BUSY, MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION, MediaCodec.CryptoException.ERROR_SESSION_NOT_OPENED, MediaCodec.CryptoException.ERROR_UNSUPPORTED_OPERATION ->
                    if (!appPrefs.isCryptoException()) {
                        appPrefs.setCryptoException(true)
                    }
                else -> {
                    if (!appPrefs.isCryptoException()) {
                        appPrefs.setCryptoException(true)
                    }
                }
            }
            // Every crypto error restarts playback without ads, whatever its code.
            retryPlayback(true)
            errorTracked = true
        } else if (shouldRetry && !appPrefs.isCryptoException()) {
            appPrefs.setCryptoException(true)
            release()
            playerStateListeners.forEach {
                it.onError()
            }
        } else {
            handled = false
        }

        if (!errorTracked) {
            // Tracks the cause's class name, or the exception's own when there is no cause.
            val _throwable = exoPlaybackException.cause ?: exoPlaybackException
            trackingHelper.track(
                    null,
                    null,
                    Tracking.UserActions.ERROR,
                    Tracking.PlaybackEvents.EXO_PLAYER,
                    _throwable.javaClass.simpleName)
        }

        if (!handled) {
            release()
            playerStateListeners.forEach {
                it.onError()
            }
        }
    }

    override fun onSeekProcessed() {}
    //
    // end of Player.EventListener events
    //

    /**
     * Retrieves the language of the selected subtitle
     *
     * @return the language of the subtitle, or null if disabled
     */
    open fun getStreamId(): String? {
        val selectedTrack = getSelectedTrack(C.TRACK_TYPE_TEXT)
        return selectedTrack?.let { if (it.isEnabled) it.languageIso else null }
    }

    /**
     * Returns any selected track if it is valid, else null
     */
    private fun getSelectedTrack(type: Int): MediaTrack? {
        // don't continue if there is no selected video
        val currentTrackState = getTrackState(type)
        if (currentTrackState <= -1) {
            return null
        }

        val tracks = getTracks(type)
        if (currentTrackState >= tracks.size) {
            return null
        }

        // get the selected track
        val selectedTrack = tracks[currentTrackState]
        return if (!selectedTrack.isEnabled) {
            null
        } else selectedTrack

    }

    override fun pause() {
        if (exoPlayer != null) {
            exoPlayer!!.playWhenReady = false
        }
    }

    override fun play() {
        if (exoPlayer != null) {
            exoPlayer!!.playWhenReady = true
        }
    }


    /**
     * Returns the current playout position in milliseconds
     *
     * @return playout position in milliseconds
     */
    override fun getPosition(): Long =
        if (exoPlayer != null) exoPlayer!!.currentPosition else C.TIME_UNSET

    /**
     * Returns the duration of the playout in milliseconds
     *
     * @return playout duration in milliseconds
     */
    override fun getDuration(): Long =
        if (exoPlayer != null) {
            // Returns -1, not C.TIME_UNSET, when there is no player or no known position. Callers
            // check for -1.
            if (getPosition() == C.TIME_UNSET) -1 else exoPlayer!!.duration
        } else -1

    /**
     * Seeks to a position within the playback
     *
     * @param positionMs position in milliseconds
     */
    override fun seekTo(positionMs: Long) {
        if (exoPlayer != null) {
            exoPlayer!!.seekTo(positionMs)
        }
    }

    /**
     * Returns a value that indicates whether the player is playing
     */
    override fun isPlaying(): Boolean =
        exoPlayer?.let { it.playbackState == Player.STATE_READY && it.playWhenReady } == true

    /**
     * Retrieves a flag that indicates whether the player is in live state. This also returns
     * false if the playback is paused.
     *
     * @return the flag which indicates whether the player is playing or not.
     */
    override fun isLive(): Boolean = exoPlayer != null
                && exoPlayer!!.playbackState == Player.STATE_READY && isSubtitleEnabled() ?: false

    /**
     * Retrieves a flag that indicates whether the player plays when ready
     *
     * @return the flag, or null if there is no player
     */
    override fun isSubtitleEnabled(): Boolean? = exoPlayer?.playWhenReady

    /**
     * Returns the current buffered position in milliseconds
     *
     * @return buffered position in milliseconds
     */
    override fun getBufferedPosition(): Long =
        if (exoPlayer != null) exoPlayer!!.bufferedPosition else 0

    override fun setVolume(volume: Float) {
        if (exoPlayer != null) {
            exoPlayer!!.volume = volume
        }
    }

    /**
     * Selects a track for the given type for the currently available tracks.
     *
     * @param type     the type to select
     * @param position the position to select.
     * @return the flag which indicates whether the track was selected or not
     */
    override fun selectTrack(type: Int, position: Int): Boolean {
        AppLog.logDebug(TAG, "setSelectedTrack: " + type.toString() + ", " + position.toString())
        val tracks = mediaTracks[type]
        val selectedTracks = if (tracks != null) {
            // An out-of-range position, such as -1, passes null, which disables the renderer for
            // that type.
            selectTrackInternal(type, if (position < 0 || position >= tracks.size)
                null
            else
                tracks[position])
        } else {
            false
        }

        return selectedTracks
    }

    /**
     * Selects a track for handling
     *
     * @param type the track type
     * @param track the track to select, or null to turn off the selected track
     * @return the flag which indicates whether the track could be selected or not
     */
    open fun selectTrackInternal(type: Int, track: MediaTrack?): Boolean {
        // If no selector is defined, don't continue
        if (trackSelector == null) {
            return false
        }
        // if the current track info cannot be determined, don't continue
        val trackInfo = trackSelector!!.currentMappedTrackInfo
        if (trackInfo == null) {
            return false
        }

        // continue with the track selection
        return if (mediaTracks[type] == null) {
            false

        } else {
            // find the renderer index for the track type
            val rendererIndex = trackGroupIndices.get(type, -1)
            if (rendererIndex == -1) {
                false
            } else if (rendererIndex >= trackInfo.rendererCount) {
                false
            } else {
                // determine the change in parameters that will apply the selection. initialize
                // the group/track index
                var groupIndex = -1
                var trackIndex = -1

                // begin building the track update parameters
                val parametersBuilder = trackSelector!!.buildUponParameters()
                // A null track disables the renderer. Any existing override is left as it is.
                if (track == null) {
                    // disable renderer if nothing was selected
                    parametersBuilder.setRendererDisabled(rendererIndex, true)
                    trackSelector!!.setParameters(parametersBuilder)

                    // return with success
                    true

                } else {
                    // get track to enable
                    val groups = trackInfo.getTrackGroups(rendererIndex)
                    var gi = 0
                    outer@ while (gi < groups.length) {
                        val group = groups.get(gi)
                        var ti = 0
                        while (ti < group.length) {
                            // Formats are matched by id across all groups of the renderer, and the
                            // first match wins. The override names one group and one track, so
                            // selecting an adaptive entry pins format 0 instead of adapting.
                            if (track.id == group.getFormat(ti).id) {
                                // set indices
                                groupIndex = gi
                                trackIndex = ti

                                // a correct track index was found, so break out
                                break@outer
                            }
                            ti++
                        }
                        gi++
                    }

                    // construct selection override, and make sure it could
                    // actually be created
                    if (trackIndex == -1 || groupIndex == -1) {
                        // Without a format carrying that id, nothing is applied and false is
                        // returned.
                        false
                    } else {
                        // construct the selection override
                        val selectionOverride = DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex)
                        parametersBuilder.setSelectionOverride(rendererIndex,
                                trackInfo.getTrackGroups(rendererIndex),
                                selectionOverride)
                        // Re-enables the renderer in case an earlier null selection disabled it.
                        parametersBuilder.setRendererDisabled(rendererIndex, false)
                        trackSelector!!.setParameters(parametersBuilder)
                        // return with success
                        true
                    }
                }
            }
        }
    }

    /**
     * Returns the track index for the given track type
     *
     * @param type the track type
     * @return the track index
     */
    override fun getTrackState(type: Int): Int {
        val tracks = mediaTracks[type]
        if (tracks != null) {
            // The enabled flags are fixed when onTracksChanged builds the lists. A selectTrack
            // call is reflected here only after the next onTracksChanged.
            for ((i, track) in tracks.withIndex()) {
                if (track.isEnabled) {
                    return i
                }
            }
            return -1
        } else {
            return -1
        }
    }

    /**
     * Attaches a playback state listener to the player
     *
     * @param playerStateListener the listener to attach
     */
    override fun addListener(playerStateListener: PlaybackListener) {
        // The copy-on-write set tolerates listeners that add or remove themselves during dispatch.
        // Duplicates are ignored.
        playerStateListeners.add(playerStateListener)
    }

    /**
     * Detaches a playback state listener to the player
     *
     * @param playerStateListener the listener to detach
     */
    override fun removeListener(playerStateListener: PlaybackListener) {
        playerStateListeners.remove(playerStateListener)
    }

    /**
     * Gets all available tracks for the given type
     *
     * @param type the track type
     * @return all available tracks for the type
     */
    override fun getTracks(type: Int): List<MediaTrack> {
        // An unknown type gets a fresh empty list that is not stored.
        return mediaTracks[type] ?: ArrayList()
    }

    /**
     * Restarts the current stream without ads at the current position, either when forced or
     * when the player is not playing
     *
     * @param noAds the flag which forces the restart even while playing
     */
    private fun retryPlayback(noAds: Boolean) {
        // When noAds is true, the restart always happens; otherwise it happens only when isLive is
        // false. The restart itself always runs without ads and autoplays.
        if (noAds || !isLive()) {
            play(streamInfo, true, true, getPosition())
        }
    }

    /**
     * Restarts the current stream at the current position while playing.
     */
    private fun seekToResume() {
        if (isLive()) {
            // Restarts only while isLive, with ads allowed again.
            play(streamInfo, false, true, getPosition())
        }
    }

    /**
     * Converts the given track group information to media track object
     *
     * @param trackGroup  the group to convert
     * @param trackIndex  the track index
     * @param trackSelection the track selection object
     * @return the media track
     */
    private fun toMediaTrack(trackGroup: TrackGroup,
                             trackIndex: Int,
                             trackSelection: TrackSelection?): MediaTrack {
        val format = trackGroup.getFormat(trackIndex)
        val mediaTrack = MediaTrack(format.sampleMimeType, format.id, format.language, false)
        // The track counts as enabled only if this renderer's selection uses this exact group
        // instance (identity, not equality) and contains the index.
        mediaTrack.isEnabled = trackSelection != null && trackSelection.trackGroup === trackGroup
                && trackSelection.indexOf(trackIndex) != -1
        return mediaTrack
    }

    //
    // Caching
    //

    /**
     * Stores the audio track index to select once tracks are available
     *
     * @param id the audio track index
     */
    override fun setBitrate(id: Int) {
        // Consumed by selectPreferredAudioTrack once tracks arrive.
        pendingAudioTrack = id
    }

    /**
     * Stores the subtitle language to select once tracks are available
     *
     * @param id the subtitle language
     */
    override fun setStreamToken(id: String?) {
        subtitleLanguage = id
    }

    /**
     * Returns the audio track index if playing, else the stored index
     *
     * @return the audio track index
     */
    override fun getBitrate(): Int =
        if (isLive()) getTrackState(C.TRACK_TYPE_AUDIO) else savedAudioTrack

    /**
     * Returns the subtitle language if playing, else the stored language
     *
     * @return the subtitle language
     */
    override fun getStreamUrl(): String? =
        if (isLive()) getStreamId() else savedLanguage

    /**
     * Returns whether the player is active while the content is paused for ads
     */
    override fun isCasting(): Boolean =
        (isLive() || isPaused() || isBuffering) && contentPaused

    /**
     * Returns whether the player is active and the content is not paused for ads
     */
    override fun isStreaming(): Boolean =
        (isLive() || isPaused() || isBuffering) && !contentPaused

    /**
     * Returns whether the player is playing, buffering or the content is paused for ads
     */
    override fun isPreviewEnabled(): Boolean =
        isLive() || isBuffering || contentPaused

    /**
     * Starts the streaming with the passed [StreamInfo]
     *
     * @param streamInfo the stream info
     * @param noAds      the flag which indicates whether the stream should be played without ads
     * @param autoPlay   the flag which indicates whether the playback should be played
     */
    override fun startStream(streamInfo: StreamInfo, noAds: Boolean, autoPlay: Boolean) {
        // -1 asks play() to start at the stream's start padding.
        startStreamAt(streamInfo, noAds, autoPlay, -1)
    }

    /**
     * Starts the stream
     *
     * @param streamInfo    the stream info
     * @param noAds         the flag which indicates whether the stream should be played without ads
     * @param autoPlay      the flag which indicates whether the playback should be played
     * @param startPosition the start position of the stream
     */
    override fun startStreamAt(streamInfo: StreamInfo, noAds: Boolean, autoPlay: Boolean, startPosition: Long) {
        play(streamInfo, noAds, autoPlay, startPosition)
    }


    /**
     * Stops playback, and releases the stream
     */
    override fun setMuted(shouldStop: Boolean) {
        exoPlayer?.stop()

        // only update the progress position when the content is not paused for ads
        if (!contentPaused) {
            // The position is saved before release(), because release nulls the player and
            // getStartPosition then falls back to savedPosition. The save is skipped during an ad
            // break.
            zapiHelper.updateProgressPosition(streamInfo, getStartPosition(), false)
            appPrefs.setLastStreamPos(getStartPosition())
        }

        release()

        playerStateListeners.forEach {
            it.onStopped()
        }

        if (shouldStop) {
            zapiHelper.stopStream(streamInfo)
        }

        // Cleared only after stopStream, which still needs the stream.
        streamInfo = null
    }

    /**
     * Returns the current stream position, or the one saved on release
     *
     * @return the start position
     */
    override fun getStartPosition(): Long {
        // -1 means no live position, so the position saved at the last release is used.
        var start = if (getPosition() == C.TIME_UNSET) -1L else getPosition()
        if (start == -1L) {
            start = savedPosition
        }

        return start
    }

    /**
     * Adds a player listener
     *
     * @param playerListener the player listener to add
     */
    override fun addStreamingListener(playerListener: StreamingListener?) {
        // Null is ignored.
        if (playerListener != null) {
            playbackListeners.add(playerListener)
        }
    }

    override fun removeStreamingListener(playerListener: StreamingListener?) {
        playbackListeners.remove(playerListener)
    }

    override fun getStreamType(): com.lanvonex.core.player.api.StreamController.StreamType =
        com.lanvonex.core.player.api.StreamController.StreamType.LOCAL

    /**
     * Stores the offset applied to the next seek once the player is ready
     */
    override fun setSeekOffset(offset: Long) {
        // An offset in milliseconds, consumed on the next READY with playWhenReady.
        pendingSeek = offset
    }

    /**
     * Sets the renderer and moves its streaming listener over from the previous one
     */
    override fun setRenderer(videoRenderer: PlayerView) {
        // Only the current view's streaming listener stays registered.
        this.videoRenderer?.let {
            removeStreamingListener(it.streamingListener)
        }
        this.videoRenderer = videoRenderer
        addStreamingListener(videoRenderer.streamingListener)
    }

    override fun retry(noAds: Boolean) {
        retryPlayback(noAds)
    }

    /** The PlayerView name of setRenderer. */
    override fun setTextListener(textListener: PlayerView) = setRenderer(textListener)

    /** The PlayerView name of setSeekOffset. */
    override fun setSeekPosition(streamPosition: Long) = setSeekOffset(streamPosition)

    /** The PlayerView name of retry (no caller uses either yet). */
    override fun setMuted2(isMuted: Boolean) = retry(isMuted)

    /**
     * Determines the preferred bit rate that should be used for the current connection type
     */
    protected fun updatePreferredBitrate() {
        AppLog.logDebug(TAG, "updatePreferredBitrate: " + preferredPlaybackBitrate.name)
        setPreferredBitrate(preferredPlaybackBitrate)
    }

    /**
     * Sets the preferred bitrate to use for the video and audio
     *
     * @param preferredBitrate the preferred bit rate
     */
    private fun setPreferredBitrate(preferredBitrate: Bitrate) {
        // if a new preferred bitrate is detected, apply the choice and retry the current stream
        if (preferredBitrate != this.preferredBitrate) {
            // Only an actual change restarts; an equal bitrate does nothing.
            this.preferredBitrate = preferredBitrate

            // retry the current video, if already playing. keep ads in consideration
            seekToResume()
        }
    }

    /**
     * Selects the subtitle track matching the stored subtitle language
     */
    private fun selectPendingSubtitle() {
        if (subtitleLanguage == null) {
            return
        }
        val tracks = getTracks(C.TRACK_TYPE_TEXT)
        // The language is cleared once it matches, so it is applied once. If nothing matches, it
        // stays pending for the next track change.
        for (index in tracks.indices) {
            val track = tracks[index]
            if (subtitleLanguage == track.languageIso) {
                selectTrack(C.TRACK_TYPE_TEXT, index)
                subtitleLanguage = null
            }
        }
    }

    /**
     * Selects the stored audio track index, or the track matching the audio language
     */
    private fun selectPreferredAudioTrack() {
        // Nothing to apply when there is neither a language nor a pending index.
        if (audioLanguage.isNullOrEmpty() && pendingAudioTrack < 0) {
            return
        }
        val tracks = getTracks(C.TRACK_TYPE_AUDIO)
        val pendingValid = pendingAudioTrack in tracks.indices
        for (index in tracks.indices) {
            val track = tracks[index]
            // A pending index among the tracks wins over the language. When several tracks match
            // the language, each call replaces the override, so the last selectTrack wins.
            if (pendingAudioTrack == index) {
                selectTrack(C.TRACK_TYPE_AUDIO, index)
                pendingAudioTrack = -1
                continue
            }
            if (!pendingValid && track.languageIso == audioLanguage) {
                selectTrack(C.TRACK_TYPE_AUDIO, index)
                pendingAudioTrack = -1
            }
        }
        // The language is consumed after one pass even without a match. pendingAudioTrack stays
        // set if its index was not among the tracks.
        audioLanguage = null
    }

    /**
     * Notifies the listeners that ads started playing.
     */
    private fun notifyAdsPlayStarted() {
        for (listener in playbackListeners) {
            listener.onAdsStarted()
        }
    }

    private fun notifyAdsPlayPaused() {
        for (listener in playbackListeners) {
            listener.onStreamError()
        }
    }

    protected open fun notifyListenersAttached() {
        for (listener in playbackListeners) {
            listener.injectComponent(this)
        }
    }

    private fun notifyPlaybackFinished() {
        // Passes true so progress is stored as finished.
        zapiHelper.updateProgressPosition(streamInfo, getStartPosition(), true)

        for (listener in playbackListeners) {
            listener.onStreamStopped()
        }
    }

    private fun notifyPlaybackResumed() {
        for (listener in playbackListeners) {
            listener.onStreamStarted()
        }
    }

    private fun notifyTracksChanged() {
        for (listener in playbackListeners) {
            listener.onTracksChanged()
        }
    }

    /**
     * Gets the preferred bitrate to set on the initial stream playback. This check is done by retrieving the
     * connection type and returning either the wifi or the mobile bitrate
     *
     * @return the preferred bitrate
     */
    private val preferredPlaybackBitrate: Bitrate
        get() {
            // Reloads settings on each read and picks by the current connection type.
            val settingsInfo = settingsPrefs.load()
            return if (connectivityProvider.isWifiConnected)
                settingsInfo.wifiBitrate
            else
                settingsInfo.mobileBitrate
        }


    companion object {

        val TAG = "k"

        /**
         * One meter for all instances and streams.
         */
        private val bandwidthMeter = DefaultBandwidthMeter()
    }
}
