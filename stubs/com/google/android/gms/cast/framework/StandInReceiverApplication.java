// Stand-in only (the app's own Chromecast receiver application, run by the stand-in Chromecast): answers the sender's track messages on the app's custom namespace from the tracks of the stream the device plays, and has the device play the track the sender chooses.
package com.google.android.gms.cast.framework;

import android.util.Log;

import com.google.android.exoplayer2.C;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Messages (JSON, each with a "type"):
 * <pre>
 *   get_audio_track_infos    -> {type, audio_tracks: [{id, language_code}], selected_audio_track_id}
 *   get_subtitle_track_infos -> {type, subtitle_tracks: [{id, language_code}, ..., {id: "subtitle-off", language_code: "off"}],
 *                                selected_subtitle_track_id ("subtitle-off" while none plays)}
 *   enable_audio_track {audio_channel_id}, enable_subtitle_track {subtitle_id ("subtitle-off" or empty: off)}: no answer
 * </pre>
 * Track infos are answered once the stream being loaded is ready (or failed). Other types and messages on other
 * namespaces are ignored; so is a choice of a track the stream does not have.
 */
final class StandInReceiverApplication implements StandInChromecast.ReceiverApplication {
    static final String NAMESPACE = "urn:x-cast:com.lanvonex.cast.media";
    static final String SUBTITLE_OFF = "subtitle-off";
    private static final String TAG = "StandInReceiverApp";

    @Override
    public void onMessage(StandInChromecast device, String namespace, String message) {
        if (!NAMESPACE.equals(namespace)) {
            return;
        }
        try {
            JSONObject request = new JSONObject(message);
            String type = request.optString("type");
            switch (type) {
                case "get_audio_track_infos":
                    answerTrackInfos(device, namespace, C.TRACK_TYPE_AUDIO, type);
                    break;
                case "get_subtitle_track_infos":
                    answerTrackInfos(device, namespace, C.TRACK_TYPE_TEXT, type);
                    break;
                case "enable_audio_track":
                    choose(device, C.TRACK_TYPE_AUDIO, request.optString("audio_channel_id", null));
                    break;
                case "enable_subtitle_track":
                    String id = request.optString("subtitle_id", null);
                    choose(device, C.TRACK_TYPE_TEXT, id == null || id.isEmpty() || SUBTITLE_OFF.equals(id) ? null : id);
                    break;
                default:
                    Log.d(TAG, "Ignored message: " + message);
            }
        } catch (JSONException e) {
            Log.d(TAG, "Unreadable message: " + message);
        }
    }

    /** The tracks are known once the device's player has loaded the stream: answered then. */
    private static void answerTrackInfos(final StandInChromecast device, final String namespace, final int trackType,
                                         final String type) {
        device.afterLoad(new Runnable() {
            @Override
            public void run() {
                try {
                    device.sendToSender(namespace, trackInfos(device, trackType, type).toString());
                } catch (JSONException e) {
                    Log.d(TAG, "Track infos not written: " + e);
                }
            }
        });
    }

    private static JSONObject trackInfos(StandInChromecast device, int trackType, String type) throws JSONException {
        boolean audio = trackType == C.TRACK_TYPE_AUDIO;
        List<String[]> tracks = device.getStreamTracks(trackType);
        JSONArray list = new JSONArray();
        for (String[] track : tracks) {
            list.put(new JSONObject().put("id", track[0]).put("language_code", track[1]));
        }
        String selected = device.getPlayingTrackId(trackType);
        if (!audio && !tracks.isEmpty()) {
            list.put(new JSONObject().put("id", SUBTITLE_OFF).put("language_code", "off"));
            if (selected == null) {
                selected = SUBTITLE_OFF;
            }
        }
        return new JSONObject()
                .put("type", type)
                .put(audio ? "audio_tracks" : "subtitle_tracks", list)
                .put(audio ? "selected_audio_track_id" : "selected_subtitle_track_id", selected);
    }

    private static void choose(StandInChromecast device, int trackType, String id) {
        if (!device.playTrack(trackType, id)) {
            Log.d(TAG, "No track " + id + " of type " + trackType + " in the stream");
        }
    }
}
