/*
 * Translates in both directions between the app's StreamInfo and the MediaEvent model exchanged
 * with a cast receiver. toStreamInfo rebuilds playable content from an incoming event: it turns
 * the stream mode into a content type, then resolves channels, recordings and guide programs
 * through the loaders, falling back to the event's own data. toMediaEvent goes the other way: it
 * resolves the program once and feeds it, with its time range in seconds, to the private builders
 * that fill each part of the event. Events carry times as epoch seconds, while the app side uses
 * milliseconds or DateTime.
 */
package com.lanvonex.mobile.cast2

import android.os.Parcelable
import com.google.android.gms.cast.MediaMetadata
import com.lanvonex.core.component.timeshift.TimeshiftSettings
import com.lanvonex.core.config.SessionStore
import com.lanvonex.core.loader.FavoriteChannelLoader
import com.lanvonex.core.loader.RecordingLoaderBase
import com.lanvonex.core.model.AvodVideo
import com.lanvonex.core.model.LogoBackColor
import com.lanvonex.core.model.PaddingInfo
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.QualityLevel
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.ShiftedChannel
import com.lanvonex.core.model.StreamContent
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.WatchUrl
import com.lanvonex.core.stream.ChannelData
import com.lanvonex.mobile.models.settopbox.Channel
import com.lanvonex.mobile.models.settopbox.LogoBlack
import com.lanvonex.mobile.models.settopbox.MediaEvent
import com.lanvonex.mobile.models.settopbox.NextMetadata
import com.lanvonex.mobile.models.settopbox.Program
import com.lanvonex.mobile.models.settopbox.Recording
import com.lanvonex.mobile.models.settopbox.Stream
import org.joda.time.DateTime
import java.util.Locale

class MediaEventMapper(
    private val channelsDataProvider: FavoriteChannelLoader,
    private val recordingsDataProvider: RecordingLoaderBase,
    private val sessionPrefs: SessionStore
) {

    /**
     * Returns null when the event, its stream or its stream info is missing, or when no content
     * object can be built for the stream mode, as with TVOD or TRAILER.
     */
    fun toStreamInfo(
        metadata: MediaMetadata?,
        event: MediaEvent?,
        guide: PowerGuide?
    ): StreamInfo? {
        if (event == null ||
            event.stream == null ||
            event.streamInfo == null) {
            return null
        }

        val streamContent = createStreamContent(metadata, event, guide) ?: return null

        return StreamInfo().apply {
            cid = event.streamInfo.cid
            streamType = StreamType.find(event.streamInfo.streamType)
            setStreamContent(streamContent)
            castUrl = event.url
            isForwardSeekingAllowed = event.stream.forwardSeeking
            // Padding arrives as integers and is widened to Long.
            paddingInfo = PaddingInfo(
                event.stream.startPadding.toLong(),
                event.stream.endPadding.toLong()
            )
            watchUrlList = mutableListOf(WatchUrl(event.url))
            // An event without a timeshift flag is treated as allowing timeshift.
            isTimeshiftAllowed = event.streamInfo.isTimeshiftAllowed ?: true
        }
    }

    /**
     * Only a null info yields null; a missing channel or program makes those parts fall back to
     * empty strings and zeros.
     */
    fun toMediaEvent(
        info: StreamInfo?,
        liveCastRequestId: Long,
        guide: PowerGuide?
    ): MediaEvent? {
        info ?: return null

        val channelData = channelsDataProvider.getChannelById(info.cid)

        // Resolved once and shared by the next-up, stream, recording, program and stream info
        // builders, so they all describe the same program.
        val programBaseInfo = resolveProgramInfo(info, guide)

        val timeRangeSeconds = getTimeRangeSeconds(info, programBaseInfo)
        val brandInfo = getBrandInfo(info)
        return MediaEvent(
            adPod = 0,
            nextMetadata = buildNextMetadata(programBaseInfo, guide),
            stream = buildStream(info, timeRangeSeconds, brandInfo, liveCastRequestId),
            showTrickPlay = true,
            channel = buildChannel(channelData),
            recording = buildRecording(programBaseInfo, timeRangeSeconds),
            streamInfo = buildStreamInfo(info, programBaseInfo),
            program = buildProgram(programBaseInfo, timeRangeSeconds),
            isShowRestart = true,
            url = info.castUrl
        )
    }

    /**
     * The content list always has two entries: an empty array, then the program content, which is
     * null when no program resolved.
     */
    private fun buildStreamInfo(
        info: StreamInfo,
        programBaseInfo: ProgramBaseInfo?
    ): com.lanvonex.mobile.models.settopbox.StreamInfo =
        com.lanvonex.mobile.models.settopbox.StreamInfo(
            info.cid,
            info.isTimeshiftAllowed, // timeshiftAllowed
            listOf(emptyArray<Any>(), buildProgramContent(programBaseInfo)),
            info.streamType.serialized // streamtype
        )

    private fun buildProgramContent(info: ProgramBaseInfo?): com.lanvonex.mobile.models.settopbox.StreamContent? {
        if (info == null) {
            return null
        }

        return com.lanvonex.mobile.models.settopbox.StreamContent(
            info.programId,
            info.title ?: "",
            info.episodeTitle ?: "",
            info.title ?: "",
            info.episodeTitle ?: ""
        )
    }

    /**
     * A next title and subtitle are looked up only when the program is a ProgramInfo and a guide
     * is given; otherwise both are empty strings.
     */
    private fun buildNextMetadata(info: ProgramBaseInfo?, guide: PowerGuide?): NextMetadata {
        val next = (info as? ProgramInfo)?.let { guide?.getNext(it) }
        return NextMetadata(next?.title ?: "", next?.subtitle ?: "")
    }

    private fun buildStream(
        info: StreamInfo,
        timeRangeSeconds: Pair<Long, Long>,
        brandInfo: Pair<String?, String?>,
        liveCastRequestId: Long
    ): Stream {
        // The content type name is lowercased, so LIVE is sent as "live", and createStreamContent
        // uppercases it again to find the enum. Padding goes as whole seconds, a timeshift window
        // of 7,200,000 ms goes as 7200, and liveCastRequestId is narrowed to Int, keeping only its
        // low 32 bits.
        return Stream(
            (info.streamContent?.streamContentType ?: StreamContent.TYPE.UNKNOWN).name.toLowerCase(Locale.ROOT),
            info.isForwardSeekingAllowed,
            timeRangeSeconds.first,
            timeRangeSeconds.second,
            info.paddingInfo.pre.standardSeconds.toInt(),
            info.paddingInfo.post.standardSeconds.toInt(),
            getTimeshiftMode(info),
            getTimeshiftWindowMillis(info) / 1000,
            liveCastRequestId.toInt(),
            brandInfo.first,
            brandInfo.second
        )
    }

    /**
     * Without channel data the logo is null and the id and title are empty; otherwise the
     * black-background logo at ChannelData.dimension84x48 is used.
     */
    private fun buildChannel(channelData: ChannelData?): Channel {
        return Channel(
            channelData?.getLogoUri(LogoBackColor.BLACK, ChannelData.dimension84x48, true)?.let { LogoBlack(it.toString()) },
            channelData?.cid ?: "",
            channelData?.displayTitle ?: ""
        )
    }

    /**
     * Recording and program share the range from getTimeRangeSeconds, and a missing program gives
     * id 0.
     */
    private fun buildRecording(info: ProgramBaseInfo?, timeRangeSeconds: Pair<Long, Long>): Recording {
        return Recording(
            timeRangeSeconds.first,
            timeRangeSeconds.second,
            info?.programId ?: 0L
        )
    }

    private fun buildProgram(info: ProgramBaseInfo?, timeRangeSeconds: Pair<Long, Long>): Program {
        return Program(
            info?.subtitle ?: "",
            timeRangeSeconds.first,
            timeRangeSeconds.second,
            info?.programId ?: 0L,
            info?.title ?: ""
        )
    }

    private fun resolveProgramInfo(info: StreamInfo, guide: PowerGuide?): ProgramBaseInfo? {
        return info.streamContent?.getProgramBaseInfo(guide, info.cid, sessionPrefs.logoBaseUrl)
    }

    /**
     * Integer division turns epoch millis into seconds, so 1,700,000,123,456 ms becomes
     * 1,700,000,123. Both ends are 0 when there is no content or no program.
     */
    private fun getTimeRangeSeconds(info: StreamInfo, programBaseInfo: ProgramBaseInfo?): Pair<Long, Long> =
        if (info.streamContent != null && programBaseInfo != null) {
            Pair(
                programBaseInfo.startDateTime.millis / 1000,
                programBaseInfo.endDateTime.millis / 1000
            )
        } else Pair(0L, 0L)

    /**
     * Only AVOD content carries brand data, read from its AvodVideo object; every other case gives
     * a pair of nulls.
     */
    private fun getBrandInfo(info: StreamInfo): Pair<String?, String?> =
        info.streamContent?.let {
            if (it.isAvod) {
                val avodContent = it.streamContentObject as AvodVideo
                Pair(avodContent.brandTitle, avodContent.brandLogoToken)
            } else {
                null
            }
        } ?: Pair(null, null)

    /**
     * A content object that is not a ShiftedChannel, or that has no settings, yields 0 here and in
     * getTimeshiftWindowMillis.
     */
    private fun getTimeshiftMode(streamInfo: StreamInfo): Int {
        return (streamInfo.streamContent?.streamContentObject as? ShiftedChannel)?.settings?.registeredAtInSec ?: 0
    }

    private fun getTimeshiftWindowMillis(streamInfo: StreamInfo): Int {
        return (streamInfo.streamContent?.streamContentObject as? ShiftedChannel)?.settings?.timeWindowSizeInMs?.toInt() ?: 0
    }

    /**
     * The stream mode picks the content type, and each type builds its own content object. A type
     * with no object, or a return null inside a branch, makes the whole result null.
     */
    private fun createStreamContent(
        metadata: MediaMetadata?,
        event: MediaEvent,
        guide: PowerGuide?
    ): StreamContent? {
        event.stream?.let {
            // valueOf throws IllegalArgumentException when the uppercased mode matches no enum
            // name.
            val type = StreamContent.TYPE.valueOf(it.mode.toUpperCase(Locale.ROOT))

            val streamObject: Parcelable? = when (type) {
                StreamContent.TYPE.LIVE -> {
                    // Live content needs a channel known to the channel loader; otherwise the
                    // method returns null.
                    event.channel?.let { channel ->
                        channelsDataProvider.getChannelById(channel.id)?.channel
                    } ?: return null
                }
                StreamContent.TYPE.RECORDING -> {
                    // In the fallback, the stream's second values are multiplied into millis for
                    // DateTime, so 1500 s becomes the instant at 1,500,000 ms. Title and subtitle
                    // prefer the event's program, then the cast metadata.
                    val recordingId = event.recording?.id
                    // Recordings unknown locally are rebuilt from the event data
                    val recordingInfo = recordingId?.let { id ->
                        recordingsDataProvider.recordings.firstOrNull { r -> r.id == id }
                    } ?: RecordingInfo(
                        recordingId ?: 0,
                        event.channel?.id,
                        DateTime(it.startInSeconds * 1000).toString(),
                        DateTime(it.endInSeconds * 1000).toString(),
                        event.program?.id ?: 0,
                        event.program?.title ?: metadata?.getString(MediaMetadata.KEY_TITLE),
                        event.program?.subtitle ?: metadata?.getString(MediaMetadata.KEY_SUBTITLE),
                        null, null, null, false, null, null, 0, false, null
                    )
                    recordingInfo
                }
                StreamContent.TYPE.RECALL -> {
                    // First looks in the guide for an entry on the event's channel whose programId
                    // equals the event's program id.
                    val summary = event.channel?.let { channel ->
                        event.program?.let { program ->
                            guide?.guide?.get(channel.id)?.find { it?.programId == program.id }
                        }
                    }

                    // Without a guide match, a ProgramInfo is assembled from the event's program
                    // and the stream's second-based times. A missing channel or program returns
                    // null.
                    summary ?: event.channel?.let { channel ->
                        event.program?.let { program ->
                            ProgramInfo(
                                program.id,
                                program.title,
                                program.subtitle,
                                it.startInSeconds,
                                it.endInSeconds,
                                channel.id,
                                null, false, null, null, 0L, 0, null, null, null, 0, false, false, null, 0, 0
                            )
                        }
                    } ?: return null
                }
                StreamContent.TYPE.TIMESHIFT -> {
                    // The allowed offset is converted to milliseconds (30 s becomes 30,000), and
                    // the pause point is passed both in seconds and in milliseconds. An unknown
                    // channel leaves the object null.
                    event.channel?.let { channel ->
                        channelsDataProvider.getChannelById(channel.id)?.let { channelData ->

                            val settings = TimeshiftSettings(it.allowedOffsetInSeconds * 1000L,
                                    it.pausedAtInSeconds,
                                    it.pausedAtInSeconds * 1000L,
                                    true,
                                    QualityLevel.UNKNOWN,
                                    it.forwardSeeking)

                            ShiftedChannel(channelData.channel, settings)
                        }
                    }
                }
                StreamContent.TYPE.AVOD -> {
                    // The brand title and logo token go into a map under "title" and "logo_token";
                    // title and subtitle come only from the cast metadata.
                    AvodVideo(
                        null,
                        HashMap<String, String?>().apply {
                            put("title", it.brandTitle)
                            put("logo_token", it.brandLogoToken)
                        },
                        null, null, null, 0L, 0, null, null, 0L, 0,
                        metadata?.getString(MediaMetadata.KEY_SUBTITLE),
                        metadata?.getString(MediaMetadata.KEY_TITLE),
                        null, 0, false, null)
                }
                // These modes have no content object, so the method returns null for them.
                StreamContent.TYPE.TVOD,
                StreamContent.TYPE.TRAILER,
                StreamContent.TYPE.UNKNOWN -> null
            }
            // The outer elvis applies only when the event has no stream.
            return streamObject?.let { StreamContent(type, it) }
        } ?: return null
    }
}
