package com.lanvonex.mobile.models;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.mobile.models.settopbox.MediaTrackItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A message from the Chromecast receiver on the app's namespace. The type names the message
 * (get_audio_track_infos, get_subtitle_track_infos, error_occurred, system_volume_changed,
 * get_system_volume, ads_load, ads_stream_restore, ads_info_update); each type fills only its
 * own fields.
 */
public class ChromecastResponse {
    @SerializedName("type")
    private String type;

    @SerializedName("audio_tracks")
    private List<MediaTrackItem> audioTracks = new ArrayList<>();

    @SerializedName("selected_audio_track_id")
    private String selectedAudioTrackId;

    @SerializedName("subtitle_tracks")
    private List<MediaTrackItem> subtitleTracks = new ArrayList<>();

    @SerializedName("selected_subtitle_track_id")
    private String selectedSubtitleTrackId;

    @SerializedName("volume_info")
    private VolumeInfo volumeInfo;

    @SerializedName("autoplay_forbidden")
    private boolean autoplayForbidden;

    @SerializedName("ad_cue_points")
    private List<Float> adCuePoints = new ArrayList<>();

    public String getType() {
        return type;
    }

    public List<MediaTrackItem> getAudioTracks() {
        return audioTracks;
    }

    public String getSelectedAudioTrackId() {
        return selectedAudioTrackId;
    }

    public List<MediaTrackItem> getSubtitleTracks() {
        return subtitleTracks;
    }

    public String getSelectedSubtitleTrackId() {
        return selectedSubtitleTrackId;
    }

    public VolumeInfo getVolumeInfo() {
        return volumeInfo;
    }

    /**
     * True when the receiver's browser refused to start playback by itself after an error.
     */
    public boolean isAutoplayForbidden() {
        return autoplayForbidden;
    }

    /**
     * Ad break positions, each a fraction of the content duration.
     */
    public List<Float> getAdCuePoints() {
        return adCuePoints;
    }

    /**
     * The receiver device's system volume.
     */
    public static class VolumeInfo {
        @SerializedName("device_volume")
        private float deviceVolume;

        @SerializedName("is_muted")
        private boolean muted;

        public float getDeviceVolume() {
            return deviceVolume;
        }

        public boolean isMuted() {
            return muted;
        }
    }
}
