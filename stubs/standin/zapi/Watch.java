// Stand-in for the app's ZAPI backend: watch calls (with the youth protection PIN), timeshift registration, stream URLs and their stop URL.
package standin.zapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Watch {
    static final List<String> STREAM_TYPES =
            List.of("dash", "dash_widevine", "dash_playready", "hls", "smooth", "smooth_playready");
    static final int TIMESHIFT_SECONDS = 3 * 3600;
    static final int YOUTH_PIN_ATTEMPTS = 3;

    static final class Stream {
        long id;
        String kind;
        String what;
        String streamType;
        long length;
        long startedAt;
        long stoppedAt = -1;
    }

    private final Guide guide;
    private final Sessions sessions;
    private final Playlist playlist;
    private final Catalog catalog;
    final Map<Long, Stream> streams = new LinkedHashMap<>();
    /** session id + cid -> time of the timeshift registration */
    private final Map<String, Long> timeshift = new LinkedHashMap<>();
    private long nextStreamId = 1;
    int stopCalls;

    Watch(Guide guide, Sessions sessions, Playlist playlist, Catalog catalog) {
        this.guide = guide;
        this.sessions = sessions;
        this.playlist = playlist;
        this.catalog = catalog;
    }

    private static String streamType(Req req, List<String> allowed) {
        String type = req.param("stream_type");
        if (type == null || type.isEmpty()) {
            type = allowed.get(0);
        }
        type = type.toLowerCase(java.util.Locale.ROOT);
        if (!STREAM_TYPES.contains(type)) {
            throw new ZapiError(400, ZapiError.BAD_REQUEST, "unknown stream_type " + type);
        }
        if (!allowed.contains(type)) {
            throw new ZapiError(403, 240, "stream_type " + type + " not offered, use one of " + allowed);
        }
        return type;
    }

    /** Builds the WatchResponse: URLs on this server, one per quality level, and the stop URL. */
    private JsonObject respond(Req req, String kind, String what, String type, List<String> levels,
                               long length, boolean forwardSeeking, boolean timeshiftAllowed) {
        Stream s = new Stream();
        s.id = nextStreamId++;
        s.kind = kind;
        s.what = what;
        s.streamType = type;
        s.length = length;
        s.startedAt = Guide.now();
        streams.put(s.id, s);
        boolean drm = type.contains("widevine") || type.contains("playready");
        String ext = type.startsWith("hls") ? "m3u8" : type.startsWith("smooth") ? "ism" : "mpd";
        JsonArray urls = new JsonArray();
        for (String level : levels) {
            JsonObject u = new JsonObject();
            u.addProperty("url", req.baseUrl + "stream/" + s.id + "/" + level + "/manifest." + ext);
            u.addProperty("maxrate", "hd".equals(level) ? 5000 : 1500);
            u.addProperty("license_url", drm ? req.baseUrl + "license/" + s.id : null);
            urls.add(u);
        }
        JsonObject stream = new JsonObject();
        stream.add("watch_urls", urls);
        stream.addProperty("forward_seeking", forwardSeeking);
        stream.addProperty("stop_url", req.baseUrl + "zapi/watch/stop/" + s.id);
        JsonObject padding = new JsonObject();
        padding.addProperty("pre", 0);
        padding.addProperty("post", 0);
        stream.add("padding", padding);
        stream.addProperty("cast_url", req.baseUrl + "stream/" + s.id + "/" + levels.get(0) + "/manifest." + ext + "?cast=1");
        stream.addProperty("cast_license_url", drm ? req.baseUrl + "license/" + s.id : null);
        JsonObject o = Sessions.success();
        o.add("stream", stream);
        o.addProperty("register_timeshift_allowed", timeshiftAllowed);
        return o;
    }

    /**
     * Youth protection: for an account that has it on, content with a youth protection rating
     * (yp_r) needs the account's PIN (youth_protection_pin). Without one the answer tells from when
     * it is needed (youth_protection_pin_required_at, unix s: the given time); a wrong one is refused
     * (403, attempts_left). Gives that time, or -1 where no PIN is needed.
     */
    private static long youthPinRequiredAt(Req req, Sessions.Account a, JsonObject rated, long from) {
        if (a == null || !a.youthProtection || !rated.has("yp_r")) {
            return -1;
        }
        String pin = req.param("youth_protection_pin");
        if (pin == null || pin.isEmpty()) {
            return from;
        }
        if (!pin.equals(a.youthPin)) {
            a.youthPinAttemptsLeft = Math.max(0, a.youthPinAttemptsLeft - 1);
            throw new ZapiError(403, 270, "wrong youth protection PIN").with("attempts_left", a.youthPinAttemptsLeft);
        }
        a.youthPinAttemptsLeft = YOUTH_PIN_ATTEMPTS;
        return -1;
    }

    private static JsonObject withPinRequiredAt(JsonObject answer, long pinRequiredAt) {
        if (pinRequiredAt >= 0) {
            answer.addProperty("youth_protection_pin_required_at", pinRequiredAt);
        }
        return answer;
    }

    private static List<String> levels(Guide.Channel ch, boolean preview) {
        if (preview || "sd".equals(ch.bestLevel())) {
            return List.of("sd");
        }
        return List.of("hd", "sd");
    }

    private static List<String> channelTypes(Guide.Channel ch) {
        return ch.streamTypes();
    }

    /** POST zapi/watch/live/{cid}; guests may watch, members may also register timeshift. */
    Object live(Req req) {
        Sessions.Session s = sessions.session(req);
        Guide.Channel ch = guide.channel(req.pathValue(0));
        String type = streamType(req, channelTypes(ch));
        Guide.Program now = guide.programAt(ch, Guide.now());
        long pinAt = youthPinRequiredAt(req, s.account, now.show, now.start);
        return withPinRequiredAt(respond(req, "live", ch.cid + "/" + now.id, type, levels(ch, req.flag("preview")), 0, false,
                ch.timeshift && s.loggedIn()), pinAt);
    }

    Object recording(Req req) {
        Sessions.Account a = sessions.account(req);
        Guide.Program p = playlist.watchable(a, req.pathLong(0));
        String type = streamType(req, channelTypes(p.channel));
        long pinAt = youthPinRequiredAt(req, a, p.show, p.start);
        return withPinRequiredAt(respond(req, "recording", String.valueOf(req.pathLong(0)), type, levels(p.channel, req.flag("preview")),
                p.end - p.start, true, false), pinAt);
    }

    private Guide.Program recallProgram(Req req, boolean selective) {
        Sessions.Account a = sessions.account(req);
        Guide.Channel ch = guide.channel(req.pathValue(0));
        Guide.Program p = guide.program(req.pathLong(1));
        if (p.channel != ch) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "program " + p.id + " is not on " + ch.cid);
        }
        long now = Guide.now();
        if (!ch.recall) {
            throw new ZapiError(403, 251, "no recall on " + ch.cid);
        }
        if (a.recallActivatedAt < 0) {
            throw new ZapiError(403, 250, "recall is not activated");
        }
        if (p.start > now) {
            throw new ZapiError(403, 252, "program has not started");
        }
        // Selective recall follows the programme's sr_u (end + 7 days), recall the session's recall_seconds.
        long until = p.end + (selective ? 7 * 86400 : Sessions.RECALL_SECONDS);
        if (now > until) {
            throw new ZapiError(403, 253, "program is out of the recall window");
        }
        return p;
    }

    Object recall(Req req) {
        Guide.Program p = recallProgram(req, false);
        String type = streamType(req, channelTypes(p.channel));
        long pinAt = youthPinRequiredAt(req, sessions.account(req), p.show, p.start);
        return withPinRequiredAt(respond(req, "recall", p.channel.cid + "/" + p.id, type, levels(p.channel, req.flag("preview")),
                p.end - p.start, true, false), pinAt);
    }

    Object selectiveRecall(Req req) {
        Guide.Program p = recallProgram(req, true);
        String type = streamType(req, channelTypes(p.channel));
        long pinAt = youthPinRequiredAt(req, sessions.account(req), p.show, p.start);
        return withPinRequiredAt(respond(req, "selective_recall", p.channel.cid + "/" + p.id, type, levels(p.channel, req.flag("preview")),
                p.end - p.start, true, false), pinAt);
    }

    /** POST zapi/timeshift/register/{cid}: 403 where the channel has no timeshift. */
    Object register(Req req) {
        Sessions.Session s = sessions.session(req);
        sessions.account(req);
        Guide.Channel ch = guide.channel(req.pathValue(0));
        if (!ch.timeshift) {
            throw new ZapiError(403, 261, "no timeshift on " + ch.cid);
        }
        long now = Guide.now();
        timeshift.put(s.id + "/" + ch.cid, now);
        JsonObject o = Sessions.success();
        o.addProperty("registered_at", now);
        o.addProperty("allowed_offset", TIMESHIFT_SECONDS);
        o.addProperty("allowed_quality", ch.bestLevel());
        o.addProperty("forward_seeking", true);
        return o;
    }

    /** POST zapi/timeshift/watch/{cid}: resume_time is the time to play from, in seconds. */
    Object timeshift(Req req) {
        Sessions.Session s = sessions.session(req);
        sessions.account(req);
        Guide.Channel ch = guide.channel(req.pathValue(0));
        if (!ch.timeshift) {
            throw new ZapiError(403, 261, "no timeshift on " + ch.cid);
        }
        Long registeredAt = timeshift.get(s.id + "/" + ch.cid);
        if (registeredAt == null) {
            throw new ZapiError(403, 262, "timeshift not registered for " + ch.cid);
        }
        long now = Guide.now();
        if (now - registeredAt > 24 * 3600) {
            timeshift.remove(s.id + "/" + ch.cid);
            throw new ZapiError(403, 263, "timeshift registration expired");
        }
        // resume_time is the time (seconds) to play from: from the registration (the app sends its
        // registered_at) up to now, within the timeshift buffer.
        long resume = req.longParam("resume_time", now);
        if (resume < Math.max(registeredAt, now - TIMESHIFT_SECONDS) || resume > now) {
            throw new ZapiError(403, 264, "resume_time " + resume + " is outside the timeshift buffer");
        }
        long offset = now - resume;
        String type = streamType(req, channelTypes(ch));
        return respond(req, "timeshift", ch.cid + "/-" + offset, type, levels(ch, false), 0, true, true);
    }

    /** POST zapi/watch/vod/{token}: a trailer, or the video of an active rental of the account. */
    Object vod(Req req) {
        Sessions.Account a = sessions.account(req);
        catalog.checkProvider(req.param("provider"));
        String token = req.pathValue(0);
        JsonObject trailer = catalog.trailer(token);
        if (trailer != null) {
            String type = streamType(req, strings(trailer.getAsJsonArray("stream_types")));
            return respond(req, "trailer", token, type, List.of(trailer.get("quality").getAsString()), 120, true, false);
        }
        JsonObject rental = catalog.activeRental(a, token);
        JsonObject video = rental.getAsJsonObject("video");
        String type = streamType(req, strings(video.getAsJsonArray("stream_types")));
        long runtime = rental.getAsJsonObject("film").get("runtime").getAsLong();
        return respond(req, "vod", token, type, List.of(video.get("quality").getAsString()), runtime, true, false);
    }

    /** POST zapi/avod/videos/{token}/watch */
    Object avod(Req req) {
        Sessions.Session s = sessions.session(req);
        JsonObject video = catalog.avodVideo(req.pathValue(0));
        List<String> types = video.get("drm_required").getAsBoolean() ? List.of("dash_widevine") : List.of("dash", "hls");
        String type = streamType(req, types);
        // A rated video needs the PIN from its start, i.e. now.
        long pinAt = youthPinRequiredAt(req, s.account, video, Guide.now());
        return withPinRequiredAt(respond(req, "avod", req.pathValue(0), type, levelsFor(req.flag("preview")), video.get("duration").getAsLong(), true, false), pinAt);
    }

    private static List<String> levelsFor(boolean preview) {
        return preview ? List.of("sd") : List.of("hd", "sd");
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new java.util.ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsString());
        }
        return list;
    }

    private Stream stream(Req req) {
        Stream s = streams.get(req.pathLong(0));
        if (s == null) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown stream " + req.pathValue(0));
        }
        return s;
    }

    /** GET zapi/watch/stop/{id}: the stop URL; every call is counted, the first one ends the stream. */
    Object stop(Req req) {
        Stream s = stream(req);
        stopCalls++;
        if (s.stoppedAt < 0) {
            s.stoppedAt = Guide.now();
        }
        return Sessions.success();
    }

    /** GET stream/{id}/{level}/manifest.*: a small manifest naming the stream (the MPD: a video, German and English audio, German subtitles); 410 once stopped. */
    Object manifest(Req req) {
        Stream s = stream(req);
        if (s.stoppedAt >= 0) {
            throw new ZapiError(410, 265, "stream " + s.id + " was stopped");
        }
        String level = req.pathValue(1);
        if (req.path.endsWith(".m3u8")) {
            // Only a stream with a length gets a segment entry, and that entry, segment.ts, is
            // answered by this same stream/{id}/{level}/{file} route with an MPD rather than
            // media, so a player gets no video from it; a live stream's playlist lists no segments
            // at all.
            String body = "#EXTM3U\n#EXT-X-VERSION:3\n# stand-in stream " + s.id + " " + s.kind + " " + s.what + " " + level + "\n"
                    + (s.length > 0 ? "#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-TARGETDURATION:" + s.length + "\n#EXTINF:" + s.length + ",\nsegment.ts\n#EXT-X-ENDLIST\n" : "");
            return new ZapiServer.Raw(200, "application/vnd.apple.mpegurl", body.getBytes(StandardCharsets.UTF_8));
        }
        // The MPD gives representations but no BaseURL or segment addressing, so unlike a real
        // service's manifest it points a DASH player at no media.
        String body = "<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\""
                + (s.length > 0 ? "static\" mediaPresentationDuration=\"PT" + s.length + "S" : "dynamic")
                + "\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\">\n  <!-- stand-in stream " + s.id + " " + s.kind + " "
                + s.what + " " + level + " " + s.streamType + " -->\n  <Period id=\"0\">\n"
                + "    <AdaptationSet contentType=\"video\" mimeType=\"video/mp4\" codecs=\"avc1.64001f\">\n"
                + "      <Representation id=\"video-" + level + "\" bandwidth=\"" + ("hd".equals(level) ? 5000000 : 1500000)
                + "\" width=\"" + ("hd".equals(level) ? 1280 : 720) + "\" height=\"" + ("hd".equals(level) ? 720 : 404) + "\"/>\n    </AdaptationSet>\n"
                // two audio languages and German subtitles (TTML)
                + "    <AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\" lang=\"de\">\n"
                + "      <Representation id=\"audio-de\" bandwidth=\"128000\" audioSamplingRate=\"48000\"/>\n    </AdaptationSet>\n"
                + "    <AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\" lang=\"en\">\n"
                + "      <Representation id=\"audio-en\" bandwidth=\"128000\" audioSamplingRate=\"48000\"/>\n    </AdaptationSet>\n"
                + "    <AdaptationSet contentType=\"text\" mimeType=\"application/ttml+xml\" lang=\"de\">\n"
                + "      <Representation id=\"text-de\" bandwidth=\"1000\"/>\n    </AdaptationSet>\n  </Period>\n</MPD>\n";
        return new ZapiServer.Raw(200, "application/dash+xml", body.getBytes(StandardCharsets.UTF_8));
    }

    /** POST license/{id}: refuses licences of stopped streams; no real keys exist here, the answer is empty. */
    Object license(Req req) {
        Stream s = stream(req);
        if (s.stoppedAt >= 0 || !(s.streamType.contains("widevine") || s.streamType.contains("playready"))) {
            throw new ZapiError(403, 266, "no licence for stream " + s.id);
        }
        // A real Widevine or PlayReady licence server answers with a licence message; this empty
        // body gives a player nothing to decrypt with.
        return new ZapiServer.Raw(200, "application/octet-stream", new byte[0]);
    }

    JsonObject stats() {
        JsonObject o = Sessions.success();
        int stopped = 0;
        for (Stream s : streams.values()) {
            if (s.stoppedAt >= 0) {
                stopped++;
            }
        }
        o.addProperty("streams_started", streams.size());
        o.addProperty("streams_stopped", stopped);
        o.addProperty("stop_calls", stopCalls);
        return o;
    }
}
