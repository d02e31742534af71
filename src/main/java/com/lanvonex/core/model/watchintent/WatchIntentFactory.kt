/*
 * Turns watch-intent parameters into live, recording or on-demand watch intents, either as a
 * direct return value or through a listener callback. Both createWatchIntent paths first ask
 * WatchIntentParamsValidator. On Successful they wrap the built intent in WatchIntentCreated;
 * otherwise they wrap the validator's result in ValidationError. Each builder picks a player
 * stream type and a nullable cast stream type from DRM need and cast capabilities, then hands them
 * to the intent along with the shared ZapiApi. createFromPlayable skips validation and maps an
 * existing PlayableInfo onto the same builders.
 */
package com.lanvonex.core.model.watchintent

import com.lanvonex.core.cast.CastWrapper
import com.lanvonex.core.loader.FavoriteChannelLoader
import com.lanvonex.core.model.AvodVideo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.StreamContent
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.player.PlayableInfo
import com.lanvonex.core.player.WatchRequestParams
import com.lanvonex.core.provider.ConnectivityProvider
import com.lanvonex.core.service.retrofit.ZapiApi
import com.lanvonex.core.service.validation.WatchRequestValidator
import com.lanvonex.core.stream.ChannelData

class WatchIntentFactory constructor(
    private val channelsDataProvider: FavoriteChannelLoader,
    private val connectivityProvider: ConnectivityProvider,
    private val castWrapper: CastWrapper,
    private val drmProvider: WatchRequestValidator,
    private val watchIntentParamsValidator: WatchIntentParamsValidator,
    private val zapiInterface: ZapiApi
) {
    interface Listener {
        fun onWatchIntentResult(result: WatchIntentResult)
    }

    /**
     * The inner when has no else, so it compiles only while every WatchIntentParams subtype has a
     * branch. A new subtype needs a branch here and in the listener overload.
     */
    fun createWatchIntent(watchIntentParams: WatchIntentParams): WatchIntentResult {
        return when (val result = watchIntentParamsValidator.validate(watchIntentParams)) {
            Successful ->
                    WatchIntentCreated(
                        when (watchIntentParams) {
                            is LiveWatchIntentParams -> createLiveWatchIntent(watchIntentParams)
                            is RecordingWatchIntentParams -> createRecordingWatchIntent(watchIntentParams)
                            is AvodWatchIntentParams -> createAvodWatchIntent(watchIntentParams)
                        }
                    )

            else -> ValidationError(result)
        }
    }

    /**
     * Does the same mapping as the synchronous overload, but builds the intent inside the
     * validator's callback. When and on which thread it runs is therefore up to the validator.
     */
    fun createWatchIntent(watchIntentParams: WatchIntentParams, listener: Listener) {
        val validatorListener = object : WatchIntentParamsValidator.Listener {
            override fun onValidationResult(validationResult: ValidationResult) =
                when (validationResult) {
                    Successful -> listener.onWatchIntentResult(
                        WatchIntentCreated(
                            when (watchIntentParams) {
                                is LiveWatchIntentParams -> createLiveWatchIntent(watchIntentParams)
                                is RecordingWatchIntentParams -> createRecordingWatchIntent(
                                    watchIntentParams
                                )

                                is AvodWatchIntentParams -> createAvodWatchIntent(watchIntentParams)
                            }
                        )
                    )

                    else -> listener.onWatchIntentResult(
                        ValidationError(
                            validationResult
                        )
                    )
                }
        }

        watchIntentParamsValidator.validate(watchIntentParams, validatorListener)
    }

    private fun createLiveWatchIntent(params: LiveWatchIntentParams): LiveWatchIntent {
        val channelData = this@WatchIntentFactory.channelsDataProvider.getChannelById(params.cid)
        // Time-shift support travels as the string flag "True" or "False" from the companion
        // object, not as a Boolean.
        val supportTimeShift =
            if (this@WatchIntentFactory.connectivityProvider.isTimeShiftSupported()) FLAG_TRUE else FLAG_FALSE
        val streamType: StreamType =
            this@WatchIntentFactory.getStreamType(channelData, params.preview)

        // This is null when a preview cannot be cast. Only the serialized form of the type is
        // passed to LiveWatchIntent.
        val castStreamType: StreamType? =
            this@WatchIntentFactory.getCastStreamType(params.preview, channelData)

        // isGoogleCast() is read now, so the intent carries the cast state at the moment it is
        // built.
        return LiveWatchIntent(
            this@WatchIntentFactory.zapiInterface,
            channelData.channel,
            streamType,
            supportTimeShift,
            params.preview,
            castStreamType?.serialized,
            null,
            this@WatchIntentFactory.castWrapper.isGoogleCast(),
            params.trackingObject
        )
    }

    /**
     * The channel comes from the recording's own cid, so DRM decisions follow that channel. Unlike
     * the live intent, the cast type is passed as a StreamType, and startPosition and
     * playWhenReady are forwarded.
     */
    private fun createRecordingWatchIntent(params: RecordingWatchIntentParams): RecordingWatchIntent {
        val channelData =
            this@WatchIntentFactory.channelsDataProvider.getChannelById(params.recordingInfo.cid)
        val supportTimeShift =
            if (this@WatchIntentFactory.connectivityProvider.isTimeShiftSupported()) FLAG_TRUE else FLAG_FALSE
        val playerStreamType: StreamType =
            this@WatchIntentFactory.getStreamType(channelData, params.preview)


        val castStreamType: StreamType? =
            this@WatchIntentFactory.getCastStreamType(params.preview, channelData)


        return RecordingWatchIntent(
            this@WatchIntentFactory.zapiInterface,
            params.recordingInfo,
            playerStreamType,
            castStreamType,
            supportTimeShift,
            params.preview,
            null,
            params.startPosition,
            params.playWhenReady,
            this@WatchIntentFactory.castWrapper.isGoogleCast(),
            params.trackingObject
        )
    }

    /**
     * There is no channel lookup or time-shift flag here. DRM need comes only from the video's
     * isDrmRequired.
     */
    private fun createAvodWatchIntent(params: AvodWatchIntentParams): AvodWatchIntent {

        val playerStreamType: StreamType =
            this@WatchIntentFactory.getStreamType(params.avodVideo)

        val castStreamType: StreamType? =
            this@WatchIntentFactory.getCastStreamType(params.preview, params.avodVideo)

        return AvodWatchIntent(
            this@WatchIntentFactory.zapiInterface,
            params.avodVideo,
            playerStreamType,
            castStreamType,
            params.preview,
            null,
            this@WatchIntentFactory.castWrapper.isGoogleCast(),
            params.trackingObject
        )
    }
    
    /**
     * WatchRequestParams playables become a LegacyWatchIntent around their watchRequest.
     * Everything else is dispatched on streamContentType. For recordings, isLive fills the preview
     * slot, and positionMs and isAutoPlay become startPosition and playWhenReady.
     */
    fun createFromPlayable(playable: PlayableInfo): WatchIntent {
        return if (playable is WatchRequestParams) {
            LegacyWatchIntent(playable.watchRequest)
        } else {
            when (playable.streamInfo.streamContent?.streamContentType) {
                StreamContent.TYPE.AVOD -> {
                    // The as cast throws if streamContentObject is null or is not an AvodVideo.
                    // The same applies to the RecordingInfo cast below.
                    createAvodWatchIntent(
                        AvodWatchIntentParams(
                            playable.streamInfo.streamContent?.streamContentObject as AvodVideo,
                            playable.trackingObject,
                            playable.isLive
                        )
                    )
                }
                StreamContent.TYPE.LIVE -> {
                    createLiveWatchIntent(
                        LiveWatchIntentParams(
                            playable.streamInfo.cid,
                            playable.trackingObject,
                            playable.isLive
                        )
                    )
                }
                StreamContent.TYPE.RECORDING -> {
                    createRecordingWatchIntent(
                        RecordingWatchIntentParams(
                            playable.streamInfo.streamContent?.streamContentObject as RecordingInfo,
                            playable.trackingObject,
                            playable.isLive,
                            playable.positionMs,
                            playable.isAutoPlay
                        )
                    )
                }
                else -> {
                    // Any other type, including a missing streamContent, throws here. When the
                    // type is absent, the message shows "null".
                    throw Exception("WatchIntent for ${playable.streamInfo.streamContent?.streamContentType?.name} not implemented yet")
                }
            }
        }
    }

    /**
     * An on-demand video uses Widevine DASH when it requires DRM and plain DASH otherwise.
     */
    private fun getStreamType(video: AvodVideo): StreamType {
        return if (video.isDrmRequired) StreamType.DASH_WIDEVINE else StreamType.DASH
    }

    /**
     * Makes the same choice for channels, but the DRM decision comes from needsDrm, so it also
     * depends on the cast state and the preview flag.
     */
    private fun getStreamType(channelData: ChannelData, preview: Boolean): StreamType {
        val needsDrm = needsDrm(channelData, preview)
        val streamType = when {
            needsDrm -> StreamType.DASH_WIDEVINE
            else -> StreamType.DASH
        }

        return streamType
    }

    private fun getCastStreamType(preview: Boolean, channelData: ChannelData): StreamType? {
        val needsDrm = needsDrm(channelData, preview)
        return getCastStreamType(preview, needsDrm)
    }

    private fun getCastStreamType(preview: Boolean, video: AvodVideo): StreamType? {
        val needsDrm = video.isDrmRequired
        return getCastStreamType(preview, needsDrm)
    }

    /**
     * For example, a preview on a receiver that is neither Google Cast nor able to cast previews
     * gets null. On Google Cast, a DRM stream gets DASH_PLAYREADY if supportsPlayReady() is true,
     * else DASH_WIDEVINE. A non-DRM stream always gets DASH.
     */
    private fun getCastStreamType(preview: Boolean, needsDrm: Boolean): StreamType? {
        if (preview && !castWrapper.isGoogleCast() && !castWrapper.canCastPreview()) return null
        return when {
            needsDrm -> if (castWrapper.supportsPlayReady()) {
                StreamType.DASH_PLAYREADY
            } else {
                StreamType.DASH_WIDEVINE
            }

            else -> StreamType.DASH
        }
    }

    /**
     * The result of canWatchStream is used directly as "needs DRM", so true selects a DRM stream
     * type for both player and cast.
     */
    private fun needsDrm(channelData: ChannelData, preview: Boolean): Boolean {
        return drmProvider.canWatchStream(
            channelData,
            castWrapper.isGoogleCast(),
            preview
        )
    }

    /**
     * These are the string values used for the time-shift argument of live and recording intents.
     */
    companion object {
        val FLAG_TRUE = "True"
        val FLAG_FALSE = "False"
    }
}
