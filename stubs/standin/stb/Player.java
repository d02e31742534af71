// Stand-in for the set-top box's LAN API: the box's player state (media, play/pause, position on a clock, volume, tracks).
package standin.stb;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One box. Without a cast it is in "tv" mode and plays nothing the phone knows of; a load switches
 * it to "cast" mode and plays the stream, quit goes back to "tv". Positions are seconds and
 * durations milliseconds, as ReceiverStatusEvent reads them.
 * <ul>
 *   <li>On demand content (recording, recall, avod, tvod, trailer, unknown): the position runs
 *   from 0 (or the stream's positive "offset") to the length, from the manifest or else from the
 *   stream's start/end plus paddings; at the end the box pauses. seek_to and skip move it within
 *   that range.</li>
 *   <li>live and timeshift: the box keeps how far it is behind the live edge (a negative "offset"
 *   starts that far back). Pausing lets it fall back; skip and seek_to move it between the live
 *   edge and the timeshift window ("allowed_offset", else back to the programme's start, none when
 *   streamInfo.isTimeshiftAllowed is false). The position counts from the programme's start (or
 *   from the load when the stream names none).</li>
 * </ul>
 * With "forward_seeking" false, seeks forward are refused. All methods are called under the
 * server's lock.
 */
final class Player {

    static final Set<String> MODES = Set.of("live", "timeshift", "recording", "recall", "avod", "tvod", "trailer", "unknown");

    /** A refused command: answered with the status and success false. */
    static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private int volume = 50;
    private long lastStamp;

    // the media being cast; null in tv mode
    private JsonObject media;
    private String kind;
    private boolean liveKind;
    private boolean playing;
    private boolean forwardSeeking;
    private long startSec, endSec, startPadding, endPadding, allowedOffset;
    private Boolean timeshiftAllowed;
    private long manifestDurationMs = -1;
    private long loadedAt;
    /** On demand: the position in ms at sampledAt. live/timeshift: ms behind the live edge at sampledAt. */
    private long value;
    private long sampledAt;

    private List<Manifest.Track> audio = new ArrayList<>();
    private List<Manifest.Track> subtitles = new ArrayList<>();
    private String audioId;
    private String subtitleId;

    private static long now() {
        return System.currentTimeMillis();
    }

    // ---- commands ----

    /** Starts casting the media: mode cast, playing from its start offset. */
    void load(JsonObject event, Manifest manifest) {
        long now = now();
        media = event;
        JsonObject stream = event.getAsJsonObject("stream");
        kind = str(stream, "mode");
        liveKind = kind.equals("live") || kind.equals("timeshift");
        readStream(event);
        manifestDurationMs = manifest.durationMs;
        audio = manifest.audio;
        subtitles = manifest.subtitles;
        audioId = null;
        for (Manifest.Track t : audio) {
            if (audioId == null || t.isDefault) {
                audioId = t.id;
                if (t.isDefault) {
                    break;
                }
            }
        }
        subtitleId = null;
        loadedAt = now;
        sampledAt = now;
        long offset = num(stream, "offset", -1);
        value = liveKind ? (offset < 0 ? -offset * 1000 : 0) : (offset > 0 ? offset * 1000 : 0);
        playing = true;
        settle(now);
    }

    /** Updates what is shown for the media (programme, channel...) without touching playback. */
    void setMediaInfo(JsonObject event) throws Refused {
        requireMedia();
        String mode = str(event.getAsJsonObject("stream"), "mode");
        if (!mode.equals(kind)) {
            throw new Refused("set_media_info cannot change a " + kind + " stream to " + mode + "; load it");
        }
        settle(now());
        if (!event.has("url") || event.get("url").isJsonNull()) {
            event.add("url", media.get("url"));
        }
        media = event;
        readStream(event);
    }

    void play() throws Refused {
        requireMedia();
        settle(now());
        if (!liveKind && durationMs() > 0 && value >= durationMs()) {
            throw new Refused("at the end of the media");
        }
        playing = true;
    }

    void pause() throws Refused {
        requireMedia();
        settle(now());
        playing = false;
    }

    /** Stops casting: back to tv mode, media and tracks gone. */
    void quit() {
        media = null;
        kind = null;
        playing = false;
        audio = new ArrayList<>();
        subtitles = new ArrayList<>();
        audioId = null;
        subtitleId = null;
        manifestDurationMs = -1;
    }

    /** Absolute position in seconds. */
    void seekTo(long seconds) throws Refused {
        requireMedia();
        long now = now();
        settle(now);
        moveTo(seconds * 1000, now);
    }

    /** Relative move in seconds; negative goes back. */
    void skip(long seconds) throws Refused {
        requireMedia();
        long now = now();
        settle(now);
        moveTo(positionMs(now) + seconds * 1000, now);
    }

    void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    void enableAudio(String id) throws Refused {
        requireMedia();
        if (find(audio, id) == null) {
            throw new Refused("no audio track " + id);
        }
        audioId = id;
    }

    /** An empty or null id turns subtitles off. */
    void enableSubtitle(String id) throws Refused {
        requireMedia();
        if (id == null || id.isEmpty()) {
            subtitleId = null;
            return;
        }
        if (find(subtitles, id) == null) {
            throw new Refused("no subtitle track " + id);
        }
        subtitleId = id;
    }

    void requireMedia() throws Refused {
        if (media == null) {
            throw new Refused("nothing is being cast");
        }
    }

    // ---- answers ----

    /** ReceiverStatusEvent: the state now, stamped with a strictly increasing box time. */
    JsonObject status(boolean success) {
        long now = now();
        if (media != null) {
            settle(now);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("updated_at", Long.toString(stamp(now)));
        o.addProperty("player_state", media == null ? "unknown" : playing ? "playing" : "paused");
        o.addProperty("position", media == null ? 0 : Math.max(0, positionMs(now)) / 1000);
        o.addProperty("duration", media == null ? 0 : Math.max(0, durationMs()));
        o.add("audio_tracks", tracks(audio));
        o.addProperty("audio_track_id", audioId);
        o.add("subtitle_tracks", tracks(subtitles));
        o.addProperty("subtitle_track_id", subtitleId);
        o.addProperty("volume", volume);
        o.addProperty("receiver_state", "active");
        o.addProperty("mode", media == null ? "tv" : "cast");
        o.add("public_id", JsonNull.INSTANCE);
        return o;
    }

    /** MediaEvent of get_media_info: the media being cast (none in tv mode) with success and the player state. */
    JsonObject mediaInfo() {
        JsonObject o = media == null ? new JsonObject() : media.deepCopy();
        o.addProperty("success", true);
        o.addProperty("mode", media == null ? "tv" : "cast");
        o.addProperty("player_state", media == null ? "unknown" : playing ? "playing" : "paused");
        o.add("public_id", JsonNull.INSTANCE);
        return o;
    }

    // ---- the clock ----

    private long stamp(long now) {
        lastStamp = Math.max(now, lastStamp + 1);
        return lastStamp;
    }

    /** Folds the time since sampledAt into value. */
    private void settle(long now) {
        long elapsed = Math.max(0, now - sampledAt);
        if (liveKind) {
            if (!playing) {
                value += elapsed;
            }
            value = Math.max(0, Math.min(value, windowMs(now)));
        } else {
            if (playing) {
                value += elapsed;
            }
            long duration = durationMs();
            if (duration > 0 && value >= duration) {
                value = duration;
                playing = false;
            }
            value = Math.max(0, value);
        }
        sampledAt = now;
    }

    private void moveTo(long targetMs, long now) throws Refused {
        long current = positionMs(now);
        if (!forwardSeeking && targetMs > current) {
            throw new Refused("forward seeking is not allowed for this stream");
        }
        if (liveKind) {
            long behind = (now - anchorMs()) - targetMs;
            value = Math.max(0, Math.min(behind, windowMs(now)));
        } else {
            long duration = durationMs();
            value = Math.max(0, duration > 0 ? Math.min(targetMs, duration) : targetMs);
            if (duration > 0 && value >= duration) {
                playing = false;
            }
        }
    }

    /** Position in ms (value must be settled to now). */
    private long positionMs(long now) {
        return liveKind ? now - value - anchorMs() : value;
    }

    /** Where position 0 of a live stream lies: the programme's start with its padding, else the load. */
    private long anchorMs() {
        return startSec > 0 ? (startSec - startPadding) * 1000 : loadedAt;
    }

    /** How far a live stream may fall behind its live edge. */
    private long windowMs(long now) {
        if (Boolean.FALSE.equals(timeshiftAllowed)) {
            return 0;
        }
        if (allowedOffset > 0) {
            return allowedOffset * 1000;
        }
        return Math.max(0, now - anchorMs());
    }

    private long durationMs() {
        if (!liveKind && manifestDurationMs > 0) {
            return manifestDurationMs;
        }
        return endSec > startSec && startSec > 0 ? (endSec - startSec + startPadding + endPadding) * 1000 : 0;
    }

    private void readStream(JsonObject event) {
        JsonObject stream = event.getAsJsonObject("stream");
        forwardSeeking = bool(stream, "forward_seeking", true);
        startSec = num(stream, "start", 0);
        endSec = num(stream, "end", 0);
        startPadding = Math.max(0, num(stream, "startPadding", 0));
        endPadding = Math.max(0, num(stream, "endPadding", 0));
        allowedOffset = num(stream, "allowed_offset", -1);
        JsonElement info = event.get("streamInfo");
        JsonElement allowed = info != null && info.isJsonObject() ? info.getAsJsonObject().get("isTimeshiftAllowed") : null;
        timeshiftAllowed = allowed == null || allowed.isJsonNull() ? null : allowed.getAsBoolean();
    }

    // ---- helpers ----

    private static JsonArray tracks(List<Manifest.Track> list) {
        JsonArray a = new JsonArray();
        for (Manifest.Track t : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("language_code", t.language);
            a.add(o);
        }
        return a;
    }

    private static Manifest.Track find(List<Manifest.Track> list, String id) {
        for (Manifest.Track t : list) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String key, long fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsLong();
    }

    private static boolean bool(JsonObject o, String key, boolean fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsBoolean();
    }
}
