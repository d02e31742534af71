/*
 * Retrofit turns each method into a Call. A Call is only sent when the caller runs execute or
 * enqueue on it. Every URL is relative, so Retrofit resolves it against the base URL of whatever
 * client built this interface. The response body is converted into the declared
 * ReceiverStatusEvent or MediaEvent type.
 */
package com.lanvonex.mobile.components.easycast;

import com.lanvonex.mobile.models.SetTopBoxEvent;
import com.lanvonex.mobile.models.SetTopBoxSeekTo;
import com.lanvonex.mobile.models.SetTopBoxSetAudioTrackEvent;
import com.lanvonex.mobile.models.SetTopBoxSetSubtitleTrackEvent;
import com.lanvonex.mobile.models.SetTopBoxSkip;
import com.lanvonex.mobile.models.SetTopBoxVolume;
import com.lanvonex.mobile.models.settopbox.MediaEvent;
import com.lanvonex.mobile.models.settopbox.ReceiverStatusEvent;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The set-top box's LAN API as SetTopBoxClient calls it. Every call goes to the box's API path
 * (from the receiver's api url) plus the command's name; commands carry a JSON body and answer
 * with the receiver's status, except get_media_info, which answers with the media being played.
 */
public interface SetTopBoxApi {

    /**
     * With encoded = true, Retrofit inserts the path value as given. Slashes in it stay as segment
     * separators instead of becoming %2F, so a value like a/b yields a/b/seek_to.
     */
    @POST("{path}/seek_to")
    Call<ReceiverStatusEvent> seekTo(@Path(value = "path", encoded = true) String path, @Body SetTopBoxSeekTo seekTo);

    @POST("{path}/skip")
    Call<ReceiverStatusEvent> skip(@Path(value = "path", encoded = true) String path, @Body SetTopBoxSkip skip);

    @POST("{path}/play")
    Call<ReceiverStatusEvent> play(@Path(value = "path", encoded = true) String path, @Body SetTopBoxEvent event);

    @POST("{path}/pause")
    Call<ReceiverStatusEvent> pause(@Path(value = "path", encoded = true) String path, @Body SetTopBoxEvent event);

    @POST("{path}/quit")
    Call<ReceiverStatusEvent> quit(@Path(value = "path", encoded = true) String path, @Body SetTopBoxEvent event);

    /**
     * This is a POST with a SetTopBoxEvent body even though it only reads. Unlike the other calls,
     * its reply is parsed as MediaEvent.
     */
    @POST("{path}/get_media_info")
    Call<MediaEvent> getMediaInfo(@Path(value = "path", encoded = true) String path, @Body SetTopBoxEvent event);

    @POST("{path}/get_subtitle_track_infos")
    Call<ReceiverStatusEvent> getSubtitleTrackInfos(@Path(value = "path", encoded = true) String path, @Body SetTopBoxEvent event);

    @POST("{path}/get_audio_track_infos")
    Call<ReceiverStatusEvent> getAudioTrackInfos(@Path(value = "path", encoded = true) String path, @Body SetTopBoxEvent event);

    @POST("{path}/enable_subtitle_track")
    Call<ReceiverStatusEvent> enableSubtitleTrack(@Path(value = "path", encoded = true) String path, @Body SetTopBoxSetSubtitleTrackEvent event);

    @POST("{path}/enable_audio_track")
    Call<ReceiverStatusEvent> enableAudioTrack(@Path(value = "path", encoded = true) String path, @Body SetTopBoxSetAudioTrackEvent event);

    /**
     * This is the only GET and the only call without a body, so the path alone selects the box.
     */
    @GET("{path}/get_status")
    Call<ReceiverStatusEvent> getStatus(@Path(value = "path", encoded = true) String path);

    /**
     * load sends the same MediaEvent type that getMediaInfo returns, so a value read from one box
     * can be sent back unchanged.
     */
    @POST("{path}/load")
    Call<ReceiverStatusEvent> load(@Path(value = "path", encoded = true) String path, @Body MediaEvent event);

    @POST("{path}/set_media_info")
    Call<ReceiverStatusEvent> setMediaInfo(@Path(value = "path", encoded = true) String path, @Body MediaEvent event);

    @POST("{path}/set_volume")
    Call<ReceiverStatusEvent> setVolume(@Path(value = "path", encoded = true) String path, @Body SetTopBoxVolume volume);
}
