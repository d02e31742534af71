package com.lanvonex.mobile.cast;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.lanvonex.core.component.timeshift.TimeshiftSettings;
import com.lanvonex.core.config.SessionStore;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.Bitrate;
import com.lanvonex.core.model.MediaTrack;
import com.lanvonex.core.model.PaddingInfo;
import com.lanvonex.core.model.PowerGuide;
import com.lanvonex.core.model.ProgramInfo;
import com.lanvonex.core.model.RecordingInfo;
import com.lanvonex.core.model.SessionInfo;
import com.lanvonex.core.model.ShiftedChannel;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamInfo;
import com.lanvonex.core.player.api.PlaybackController;
import com.lanvonex.core.player.api.PlaybackListener;
import com.lanvonex.core.player.api.StreamController;
import com.lanvonex.core.player.api.StreamingListener;
import com.lanvonex.core.provider.ProgramProvider;
import com.lanvonex.core.stream.ChannelData;
import com.lanvonex.core.util.AppLog;
import com.lanvonex.core.util.DateUtils;
import com.lanvonex.mobile.models.CastMetaData;
import com.lanvonex.mobile.models.CastMetaData.CastMetaDataBuilder;
import com.lanvonex.mobile.models.CastMetaData.NextData;
import com.lanvonex.mobile.models.CastMetaData.ProgramData;
import com.lanvonex.mobile.models.CastMetaData.RecordingData;
import com.lanvonex.mobile.models.CastMetaData.StreamData;
import com.lanvonex.mobile.models.settopbox.MediaTrackItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base class for all active casting variants.
 */
public abstract class BaseCastPlayer implements PlaybackController, StreamController {

    private static final String logTag = "l";

    // track types used as keys of the track map
    private static final int TRACK_TYPE_AUDIO = 1;
    private static final int TRACK_TYPE_VIDEO = 2;
    private static final int TRACK_TYPE_TEXT = 3;

    /**
     * Delay in milliseconds. It is static and non-final, so a change applies to every instance.
     */
    protected static int pollIntervalMs = 1000;

    // registered streaming listeners
    protected final Set<StreamingListener> castListeners = new CopyOnWriteArraySet<>();
    // registered player state listeners
    protected final Set<PlaybackListener> playerStateListeners = new CopyOnWriteArraySet<>();

    // media tracks per track type
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, List<MediaTrack>> trackMap = new HashMap<>();

    @Nullable
    protected StreamInfo streamInfo;
    @Nullable
    protected PowerGuide powerGuide;
    @Nullable
    protected Map<String, ChannelData> channels;

    /**
     * Fixed for the lifetime of the player; nothing in this class changes it.
     */
    protected final Bitrate bitrate = Bitrate.HIGH;

    /**
     * Stays -1 until captureStartPosition stores the current position.
     */
    protected long startPosition = -1;

    // requested timeshift offset, -1 if none is set
    protected long timeshiftOffset = -1;

    /**
     * Audio track index waiting to be applied; -1 means nothing is pending. applyPendingAudioTrack
     * resets it to -1 only after selection succeeds.
     */
    protected int audioTrackIndex = -1;
    protected int pendingTrackIndex = -1;

    // preferred subtitle language iso stored for later
    protected String preferredLanguage = null;
    protected String selectedLanguage = null;

    protected TimeshiftSettings timeshiftSettings;

    // provides the current time
    protected final ProgramProvider timeProvider;
    protected final String imageBaseUrl;

    /**
     * List of media tracks present for the current active item
     */
    private List<MediaTrackItem> audioTrackItems = new ArrayList<>();
    private List<MediaTrackItem> subtitleTrackItems = new ArrayList<>();
    private ChannelData.Builder channelMapper;
    private String audioTrackId = null;
    private String subtitleTrackId = null;

    /**
     * The track map gets an empty list for each of the three types here and again in reset. So
     * getTracks never returns null for types 1 to 3, and callers use those lists without a null
     * check. Without a session the image base URL is an empty string.
     */
    public BaseCastPlayer(SessionStore sessionStore, TimeshiftSettings timeshiftSettings, ProgramProvider timeProvider,
                          ChannelData.Builder channelMapper) {
        this.timeshiftSettings = timeshiftSettings;
        this.timeProvider = timeProvider;
        this.channelMapper = channelMapper;
        SessionInfo session = sessionStore.getSession();
        this.imageBaseUrl = session != null ? session.getImageBaseUrl() : "";
        trackMap.put(TRACK_TYPE_AUDIO, new ArrayList<>());
        trackMap.put(TRACK_TYPE_TEXT, new ArrayList<>());
        trackMap.put(TRACK_TYPE_VIDEO, new ArrayList<>());
    }

    public final void setPowerGuide(PowerGuide powerGuide) {
        this.powerGuide = powerGuide;
    }

    public final void setChannels(Map<String, ChannelData> channels) {
        this.channels = channels;
    }

    public final void captureStartPosition() {
        startPosition = getPosition();
    }

    /**
     * Returns an empty string, never null, in four cases: no items, no selected id, no matching
     * item, or a match with no language code.
     */
    public final String getSelectedAudioLanguage() {
        if (audioTrackItems == null || audioTrackItems.isEmpty() || audioTrackId == null || audioTrackId.isEmpty()) {
            return "";
        }
        for (MediaTrackItem item : audioTrackItems) {
            if (item.getId() != null && item.getId().equals(audioTrackId)) {
                return item.getLanguageCode() == null ? "" : item.getLanguageCode();
            }
        }
        return "";
    }

    /**
     * Index of the first enabled track of the type. Returns -1 when none is enabled, the list is
     * empty or the type is not in the map.
     */
    @Override
    public final int getTrackState(int trackType) {
        List<MediaTrack> tracks = getTracks(trackType);
        if (tracks != null && !tracks.isEmpty()) {
            for (int i = 0; i < tracks.size(); i++) {
                if (tracks.get(i).isEnabled()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 0 for track types outside the map.
     */
    public final int getTrackCount(int trackType) {
        List<MediaTrack> tracks = getTracks(trackType);
        return tracks == null ? 0 : tracks.size();
    }

    /**
     * Returns the list held in the map, not a copy. setAudioTrackItems, setSubtitleTrackItems and
     * reset replace that list, so a list obtained earlier keeps the old tracks. Returns null for
     * any type other than audio, video or text.
     */
    @Override
    public final List<MediaTrack> getTracks(int trackType) {
        return trackMap.get(trackType);
    }

    @Override
    public final void addListener(PlaybackListener playerStateListener) {
        // Set.add returns false for a listener already present, so duplicates are ignored and only
        // a real addition is logged.
        if (playerStateListener != null && playerStateListeners.add(playerStateListener)) {
            AppLog.logDebug(logTag, "Successfully added the new PlayerStateListener: " + playerStateListener);
        }
    }

    @Override
    public final void removeListener(PlaybackListener playerStateListener) {
        if (playerStateListener != null && playerStateListeners.remove(playerStateListener)) {
            AppLog.logDebug(logTag, "Successfully removed the existing PlayerStateListener: " + playerStateListener);
        }
    }

    /**
     * Get currently enabled subtitle, if any.
     *
     * @return The language code of the currently enabled subtitle, or null if none is enabled.
     */
    public String getEnabledSubtitleLanguage() {
        // No null check is needed, because the constructor and reset always put a text list in the
        // map.
        List<MediaTrack> subtitleTracks = getTracks(TRACK_TYPE_TEXT);
        int subtitleCount = subtitleTracks.size();
        for (int i = 0; i < subtitleCount; i++) {
            MediaTrack track = subtitleTracks.get(i);
            if (track != null && track.isEnabled()) {
                return track.getLanguageIso();
            }
        }
        return null;
    }

    @Override
    public final void addStreamingListener(StreamingListener listener) {
        if (listener != null) {
            this.castListeners.add(listener);
        }
    }

    @Override
    public final void removeStreamingListener(StreamingListener listener) {
        if (listener != null) {
            this.castListeners.remove(listener);
        }
    }

    @Override
    public final StreamController.StreamType getStreamType() {
        return StreamController.StreamType.CAST;
    }

    @Override
    public final boolean isPlaying() {
        return true;
    }

    @Override
    public final long getBufferedPosition() {
        return 0L;
    }

    @Override
    public final void setSeekPosition(long positionInMs) {
    }

    @Override
    public final void setBitrate(int trackIndex) {
        this.audioTrackIndex = trackIndex;
    }

    @Override
    public void setStreamToken(String language) {
        this.preferredLanguage = language;
    }

    @Override
    public boolean isCasting() {
        return false;
    }

    /**
     * If selectTrack returns false the index is kept, so the next call retries the same audio
     * track.
     */
    protected final void applyPendingAudioTrack() {
        if (audioTrackIndex >= 0 && selectTrack(TRACK_TYPE_AUDIO, audioTrackIndex)) {
            audioTrackIndex = -1;
        }
    }

    /**
     * Only the first track whose ISO code equals the preferred language is tried. The preference
     * is cleared only when selecting it succeeds; otherwise a later call tries again.
     */
    protected final void applyPreferredSubtitle() {
        if (preferredLanguage == null) {
            return;
        }
        List<MediaTrack> subtitleTracks = getTracks(TRACK_TYPE_TEXT);
        int trackCount = subtitleTracks.size();
        for (int i = 0; i < trackCount; i++) {
            MediaTrack track = subtitleTracks.get(i);
            if (track != null && preferredLanguage.equals(track.getLanguageIso())) {
                if (selectTrack(TRACK_TYPE_TEXT, i)) {
                    preferredLanguage = null;
                }
                break;
            }
        }
    }

    /**
     * Reset the media track state of the player
     */
    final void reset() {
        // These clear, in place, the lists handed to setAudioTrackItems and setSubtitleTrackItems,
        // since those are stored without copying.
        audioTrackItems.clear();
        subtitleTrackItems.clear();
        audioTrackId = null;
        subtitleTrackId = null;
        // New lists rather than clear(), so lists already returned by getTracks are left as they
        // were.
        trackMap.put(TRACK_TYPE_AUDIO, new ArrayList<>());
        trackMap.put(TRACK_TYPE_TEXT, new ArrayList<>());
        trackMap.put(TRACK_TYPE_VIDEO, new ArrayList<>());
    }

    /**
     * Update the audio media track items in the player
     *
     * @param audioTracks  holds list of audio track items to be updated
     * @param audioTrackId holds the id of audio track item to be set as current
     */
    protected final void setAudioTrackItems(List<MediaTrackItem> audioTracks, String audioTrackId) {
        // The list is stored by reference, and reset later clears this same list. The id is
        // assigned before building because buildAudioTracks marks the track with this id as
        // enabled.
        audioTrackItems = audioTracks;
        this.audioTrackId = audioTrackId;
        trackMap.put(TRACK_TYPE_AUDIO, buildAudioTracks(audioTrackItems));
    }

    /**
     * Update the subtitle media track items in the player
     *
     * @param subtitleTracks  holds list of subtitle track items to be updated
     * @param subtitleTrackId holds the id of subtitle track item to be set as current
     */
    protected final void setSubtitleTrackItems(List<MediaTrackItem> subtitleTracks, String subtitleTrackId) {
        // As for audio, the id is assigned first because buildSubtitleTracks reads it to mark the
        // enabled track.
        subtitleTrackItems = subtitleTracks;
        this.subtitleTrackId = subtitleTrackId;
        trackMap.put(TRACK_TYPE_TEXT, buildSubtitleTracks(subtitleTrackItems));
    }

    /**
     * Method to build list of available subtitle tracks
     *
     * @param subtitleItems holds the list of subtitle track items
     * @return returns the list of subtitle media tracks
     */
    private List<MediaTrack> buildSubtitleTracks(List<MediaTrackItem> subtitleItems) {
        List<MediaTrack> subtitleTracks = new ArrayList<>();
        for (MediaTrackItem subtitleTrackItem : subtitleItems) {
            String subtitleLanguageCode = null;
            // An item with id "subtitle-off" or language "off" becomes an entry with language
            // "subtitle-off".
            if ("subtitle-off".equals(subtitleTrackItem.getId()) || "off".equals(subtitleTrackItem.getLanguageCode())) {
                subtitleLanguageCode = "subtitle-off";
            } else if (subtitleTrackItem.getLanguageCode() != null) {
                subtitleLanguageCode = subtitleTrackItem.getLanguageCode();
            }
            // Items with no language code are dropped, so indices in the text track list can
            // differ from those in subtitleTrackItems.
            if (subtitleLanguageCode != null) {
                subtitleTracks.add(new MediaTrack("application/mp4", subtitleTrackItem.getId(), subtitleLanguageCode, isSelectedSubtitleId(subtitleTrackItem.getId())));
            }
        }
        return subtitleTracks;
    }

    /**
     * Method to build list of available audio tracks
     *
     * @param audioTrackItems holds the list of audio track items
     * @return the list of audio media tracks
     */
    private List<MediaTrack> buildAudioTracks(List<MediaTrackItem> audioTrackItems) {
        // Every item is kept, even with a null language code, so audio track indices match
        // audioTrackItems one to one.
        List<MediaTrack> audioTracks = new ArrayList<>();
        for (MediaTrackItem audioTrackItem : audioTrackItems) {
            MediaTrack audioTrack = new MediaTrack("audio/mp4", audioTrackItem.getId(),
                    audioTrackItem.getLanguageCode(), isSelectedAudioId(audioTrackItem.getId()));
            audioTracks.add(audioTrack);
        }
        return audioTracks;
    }

    /**
     * Method to check whether the selected item is current audio track item
     *
     * @param id holds the id of the selected audio track media item
     * @return holds true if the item is current item else false
     */
    private boolean isSelectedAudioId(String id) {
        // A null selected id matches nothing, so then no track is marked enabled.
        if (audioTrackId == null) {
            return false;
        } else {
            return audioTrackId.equals(id);
        }
    }

    /**
     * Method to check whether the selected item is current subtitle track item
     *
     * @param id holds the id of the selected subtitle track media item
     * @return holds true if the item is current item else false
     */
    private boolean isSelectedSubtitleId(String id) {
        if (subtitleTrackId == null) {
            return false;
        } else {
            return subtitleTrackId.equals(id);
        }
    }

    /**
     * Result is in milliseconds. It is the left edge of the timeshift window when a timeshift is
     * registered, otherwise the provider's current time.
     */
    final long getPlaybackPosition() {
        if (timeshiftSettings != null && timeshiftSettings.isRegistered()) {
            return timeshiftSettings.getTimeWindowLeftEdgeInMs();
        } else {
            return timeProvider.currentTimeMillis();
        }
    }

    /**
     * Create the meta data used to populate a cast receiver for a live stream
     *
     * @param streamInfo           holds the audio and drm parameters for the playback
     * @param channelData          holds the id, name and logo token for the playing channel
     * @param guide          powerGuide object for now/next programInfo data
     * @param streamingUrl         streaming url
     * @param licenseUrl           license url
     * @param cdmSessionId         streaming session id
     * @param imageBaseUrl         image base url
     *
     * @return the cast meta data
     */
    CastMetaData buildLiveMetaData(StreamInfo streamInfo, ChannelData channelData, PowerGuide guide,
                                   String streamingUrl, String licenseUrl, String cdmSessionId, String imageBaseUrl) {

        // Start, end and program id stay 0 and the titles null when there is no guide or no valid
        // current program; thumbnail and next are then left unset.
        CastMetaDataBuilder builder = new CastMetaDataBuilder().withStreamInfo(streamInfo);
        // Channel Data
        builder.withChannel(new CastMetaData.ChannelData(channelData.getCid(), channelData.getDisplayTitle(), channelData.getLogoToken(true)));

        // Program data
        long start = 0;
        long end = 0;
        long pid = 0;
        String programTitle = null;
        String episodeTitle = null;
        if (guide != null) {
            ProgramInfo now = guide.getNow(channelData.getCid());
            ProgramInfo next = guide.getNext(channelData.getCid());
            if (!PowerGuide.INVALID_PROGRAM_INFO.equals(now)) {
                start = now.getStartInSeconds();
                end = now.getEndInSeconds();
                pid = now.getProgramId();
                programTitle = now.getTitle();
                episodeTitle = now.getEpisodeTitle();

                builder.withThumbnail(now.getThumbnailImageUrl(imageBaseUrl));
            }
            if (!PowerGuide.INVALID_PROGRAM_INFO.equals(next)) {
                builder.withNext(new NextData(0, next.getTitle(), next.getEpisodeTitle()));
            }
        }

        // A live stream carries no padding, availability start, window size or target position;
        // only the session id is passed.
        builder.withStream(new StreamData("live", start, end, 0.0, 0.0, 0L, 0L, streamInfo.isForwardSeekingAllowed(), 0L, null, null, cdmSessionId))
                .withProgram(new ProgramData(pid, start, end, programTitle, episodeTitle))
                .withUrl(streamingUrl)
                .withLicenseUrl(licenseUrl);

        return builder.build();
    }

    /**
     * Create the meta data used to populate a cast receiver for a timeshift stream
     *
     * @param streamInfo           holds the audio and drm parameters for the playback
     * @param shiftedChannel       holds the channel and its timeshift settings
     * @param guide          powerGuide object for now/next programInfo data
     * @param streamingUrl         streaming url
     * @param licenseUrl           license url
     * @param imageBaseUrl         image base url
     * @param targetTimestampSec   the time on the channel to start playback
     *
     * @return the cast meta data
     */
    CastMetaData buildTimeshiftMetaData(StreamInfo streamInfo, ShiftedChannel shiftedChannel, PowerGuide guide,
                                        String streamingUrl, String licenseUrl, String imageBaseUrl, long targetTimestampSec) {

        CastMetaDataBuilder builder = new CastMetaDataBuilder().withStreamInfo(streamInfo);

        // Channel Data
        ChannelData channelData = channelMapper.build(shiftedChannel.getChannel());

        // Uses the shifted channel's own settings, not the timeshiftSettings field, which this
        // local variable hides.
        TimeshiftSettings timeshiftSettings = shiftedChannel.getSettings();
        long progStartSec = 0;
        long progEndSec = 0;
        long pid = 0;
        String programTitle = null;
        String episodeTitle = null;

        // Timeshift Data
        long availabilityStartSec = timeshiftSettings.getRegisteredAtInSec();
        // Milliseconds to whole seconds, truncated: 7 200 500 ms gives 7200 s.
        long timeWindowSizeSec = timeshiftSettings.getTimeWindowSizeInMs() / 1000;
        boolean canSkipForward = timeshiftSettings.isForwardSeekingAllowed();
        builder.withChannel(new CastMetaData.ChannelData(channelData.getCid(), channelData.getDisplayTitle(), channelData.getLogoToken(true)));

        if (guide != null) {
            ProgramInfo now = guide.getNow(channelData.getCid());
            ProgramInfo next = guide.getNext(channelData.getCid());
            if (!PowerGuide.INVALID_PROGRAM_INFO.equals(now)) {
                progStartSec = now.getStartInSeconds();
                progEndSec = now.getEndInSeconds();
                pid = now.getProgramId();
                programTitle = now.getTitle();
                episodeTitle = now.getEpisodeTitle();

                builder.withThumbnail(now.getThumbnailImageUrl(imageBaseUrl));
            }
            if (!PowerGuide.INVALID_PROGRAM_INFO.equals(next)) {
                builder.withNext(new NextData(0, next.getTitle(), next.getEpisodeTitle()));
            }
        }

        // Unlike the live case, this passes availability start, window size and target time, but
        // no session id.
        builder.withStream(new StreamData("timeshift", progStartSec, progEndSec, 0.0, 0.0,
                availabilityStartSec, timeWindowSizeSec, canSkipForward, targetTimestampSec, null, null, null))
                .withProgram(new ProgramData(pid, progStartSec, progEndSec, programTitle, episodeTitle))
                .withUrl(streamingUrl)
                .withLicenseUrl(licenseUrl);

        return builder.build();
    }

    /**
     * Create the meta data used to populate a cast receiver for a recording
     *
     * @param streamInfo       holds the audio and drm parameters for the playback
     * @param recordingInfo    the recording currently watched
     * @param streamingUrl     streaming url
     * @param licenseUrl       license url
     * @param cdmSessionId     streaming session id
     * @param channels         the known channels by cid
     * @param targetTimestampSec the position to start playback
     *
     * @return the cast meta data
     */
    CastMetaData buildRecordingMetaData(StreamInfo streamInfo, RecordingInfo recordingInfo,
                                        String streamingUrl, String licenseUrl, String cdmSessionId, Map<String, ChannelData> channels, long targetTimestampSec) {

        CastMetaDataBuilder builder = new CastMetaDataBuilder().withStreamInfo(streamInfo);

        // Parsed times are in milliseconds; integer division gives whole seconds, e.g. 1 500 ms
        // gives 1 s.
        long recStartSec = DateUtils.parseDateTime(recordingInfo.getStart()) / 1000;
        long recEndSec = DateUtils.parseDateTime(recordingInfo.getEnd()) / 1000;
        String programTitle = recordingInfo.getTitle();
        String episodeTitle = recordingInfo.getEpisodeTitle();

        // Without a channel map or a known cid no channel is set at all. buildRecallMetaData
        // instead falls back to the cid.
        ChannelData channelData = null;
        if (channels != null) {
            channelData = channels.get(recordingInfo.getCid());
            if (channelData != null) {
                builder.withChannel(new CastMetaData.ChannelData(channelData.getCid(), channelData.getDisplayTitle(), channelData.getLogoToken(true)));
            }
        }

        PaddingInfo paddingInfo = streamInfo.getPaddingInfo();
        // Padding is truncated to whole seconds, so 90 500 ms becomes 90 s. Recall padding is
        // instead rounded down to whole minutes.
        long prePadSec = paddingInfo.getPre().getMillis() / 1000;
        long postPadSec = paddingInfo.getPost().getMillis() / 1000;


        // ProgramData gets null start and end here; the recording's times travel in RecordingData
        // and StreamData.
        builder.withRecording(new RecordingData(recordingInfo.getId(), recStartSec, recEndSec))
                .withStream(new StreamData("recording", recStartSec, recEndSec, prePadSec, postPadSec, 0L, 0L, streamInfo.isForwardSeekingAllowed(), 0L, null, null, cdmSessionId))
                .withProgram(new ProgramData(recordingInfo.getProgramId(), null, null, programTitle, episodeTitle))
                .withThumbnail(recordingInfo.getImageUrl())
                .withUrl(streamingUrl)
                .withLicenseUrl(licenseUrl)
                .withPosition(targetTimestampSec);

        return builder.build();
    }

    /**
     * Create the meta data used to populate a cast receiver for a recall
     *
     * @param streamInfo      holds the audio and drm parameters for the playback
     * @param programInfo     the programInfo currently watched
     * @param streamingUrl    streaming url
     * @param licenseUrl      license url
     * @param cdmSessionId    streaming session id
     * @param channels        the known channels by cid
     * @param targetTimestampSec the position to start playback
     *
     * @return the cast meta data
     */
    protected CastMetaData buildRecallMetaData(StreamInfo streamInfo, ProgramInfo programInfo,
                                               String streamingUrl, String licenseUrl, String cdmSessionId,
                                               Map<String, ChannelData> channels, long targetTimestampSec) {

        CastMetaDataBuilder builder = new CastMetaDataBuilder().withStreamInfo(streamInfo);

        // Channel Data
        if (channels != null && channels.containsKey(programInfo.getCid())) {
            ChannelData channelData = channels.get(programInfo.getCid());
            if (channelData != null) {
                builder.withChannel(new CastMetaData.ChannelData(channelData.getCid(), channelData.getDisplayTitle(), channelData.getLogoToken(true)));
            } else {
                builder.withChannel(new CastMetaData.ChannelData(programInfo.getCid(), null, null));
            }
        } else {
            builder.withChannel(new CastMetaData.ChannelData(programInfo.getCid(), null, null));
        }


        // Padding comes from whole minutes: 2 min 30 s of pre-padding gives 120000 ms and 120.0 s.
        builder.withStream(new StreamData("recall",
                programInfo.getStartInSeconds(), programInfo.getEndInSeconds(),
                getPrePaddingMs(streamInfo) / 1000d, getPostPaddingMs(streamInfo) / 1000d,
                0L, 0L, streamInfo.isForwardSeekingAllowed(), 0L, null, null, cdmSessionId))
                .withProgram(new ProgramData(programInfo.getProgramId(), programInfo.getStartInSeconds(), programInfo.getEndInSeconds(), programInfo.getTitle(), programInfo.getEpisodeTitle()))
                .withUrl(streamingUrl)
                .withLicenseUrl(licenseUrl)
                .withPosition(targetTimestampSec);

        return builder.build();
    }

    /**
     * Create the meta data used to populate a cast receiver for an avod video
     *
     * @param streamInfo      holds the audio and drm parameters for the playback
     * @param video           the avod video to play
     * @param streamingUrl    streaming url
     * @param licenseUrl      license url
     * @param cdmSessionId    streaming session id
     * @param targetTimestampSec the time in the video to start playback
     *
     * @return the cast meta data
     */
    protected static CastMetaData buildAvodMetaData(StreamInfo streamInfo, AvodVideo video,
                                                    String streamingUrl, String licenseUrl, String cdmSessionId, long targetTimestampSec) {
        // Static, so it reads no player state. No channel, program or thumbnail is set, and the
        // stream has no start or end.
        CastMetaDataBuilder builder = new CastMetaDataBuilder().withStreamInfo(streamInfo);

        StreamData stream = new StreamData("avod", null, null, 0.0, 0.0, 0L, 0L,
                streamInfo.isForwardSeekingAllowed(), 0L, video.getBrandTitle(), video.getBrandLogoToken(), cdmSessionId);

        builder.withStream(stream).withUrl(streamingUrl).withLicenseUrl(licenseUrl).withPosition(targetTimestampSec);
        return builder.build();
    }

    /**
     * Rounds down to whole minutes before converting: a 90 s padding gives 60000 ms.
     */
    static int getPrePaddingMs(final StreamInfo streamInfo) {
        return streamInfo.getPaddingInfo().getPre().toStandardMinutes().getMinutes() * 60 * 1000;
    }

    static int getPostPaddingMs(final StreamInfo streamInfo) {
        return streamInfo.getPaddingInfo().getPost().toStandardMinutes().getMinutes() * 60 * 1000;
    }

    /**
     * Returns null unless the content type is TIMESHIFT. For that type the content object is cast
     * to ShiftedChannel, so any other object there throws ClassCastException.
     */
    protected TimeshiftSettings getTimeshiftSettings(@Nullable StreamInfo streamInfo) {
        if (streamInfo != null && streamInfo.getStreamContent() != null &&
                StreamContent.TYPE.TIMESHIFT.equals(streamInfo.getStreamContent().getStreamContentType())) {
            return ((ShiftedChannel) streamInfo.getStreamContent().getStreamContentObject()).getSettings();
        }
        return null;
    }

    /**
     * False when there is no stream info or content. streamType must not be null.
     */
    protected boolean isStreamType(StreamContent.TYPE streamType) {
        return streamInfo != null && streamInfo.getStreamContent() != null && streamType.equals(streamInfo.getStreamContent().getStreamContentType());
    }

    /**
     * Result is in seconds, with 0 meaning the live edge. Returns 0 when the content or settings
     * are missing.
     */
    protected Long getTimeshiftOffsetSeconds(ShiftedChannel activeContent) {
        if (activeContent != null && timeshiftSettings != null) {
            final long windowDuration = timeshiftSettings.getTimeWindowSizeInMs();
            final long streamOffsetPtr;
            // -1 means no offset was requested, so the offset is derived from the window's left
            // edge. A left edge 90 000 ms before now gives -90 000 ms, which returns -90 s. A
            // non-negative result, or one further back than the window size, falls back to 0.
            if (timeshiftOffset == -1) {
                streamOffsetPtr = timeshiftSettings.getTimeWindowLeftEdgeInMs() - timeProvider.currentTimeMillis();
                if (streamOffsetPtr >= 0) {
                    AppLog.logWarning(logTag, "invalid positive timeshift offset " + streamOffsetPtr + "ms beyond live edge");
                    return 0L;
                }
                if (Math.abs(streamOffsetPtr) > windowDuration) {
                    AppLog.logWarning(logTag, "invalid timeshift offset " + streamOffsetPtr + "ms outside " + windowDuration + "ms window");
                    return 0L;
                }
                return streamOffsetPtr / 1000;
            } else if (timeshiftOffset <= 0) {
                if (Math.abs(timeshiftOffset) < windowDuration) {
                    return timeshiftOffset / 1000;
                } else {
                    AppLog.logWarning(logTag, "invalid timeshift offset " + timeshiftOffset + "ms outside " + windowDuration + "ms window");
                    return 0L;
                }

            } else {
                return timeshiftOffset / 1000;
            }
        }
        return 0L;
    }

}
