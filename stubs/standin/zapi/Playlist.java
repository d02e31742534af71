// Stand-in for the app's ZAPI backend: the recordings playlist (record, series record, remove, undelete, position).
package standin.zapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Playlist {
    static final long KEEP_SECONDS = 90L * 86400;

    static final class Recording {
        long id;
        long programId;
        long createdAt;
        boolean deleted;
        String position;
    }

    static final class SeriesRecording {
        int seriesId;
        String cid;
        long since;
    }

    private final Guide guide;
    private final Sessions sessions;

    Playlist(Guide guide, Sessions sessions) {
        this.guide = guide;
        this.sessions = sessions;
    }

    private static long minutes(Guide.Program p) {
        return (p.end - p.start + 59) / 60;
    }

    long usedMinutes(Sessions.Account a) {
        long sum = 0;
        for (Recording r : a.recordings.values()) {
            if (!r.deleted) {
                sum += minutes(guide.program(r.programId));
            }
        }
        return sum;
    }

    private Recording find(Sessions.Account a, long programId) {
        for (Recording r : a.recordings.values()) {
            if (r.programId == programId) {
                return r;
            }
        }
        return null;
    }

    private Recording recording(Sessions.Account a, long recordingId) {
        Recording r = a.recordings.get(recordingId);
        if (r == null) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown recording " + recordingId);
        }
        return r;
    }

    /** A programme the account may record: in the guide, on a recording channel, not past the recall window. */
    private Guide.Program recordable(long programId) {
        Guide.Program p = guide.program(programId);
        if (p.end <= Guide.windowStart() || p.start >= Guide.windowEnd()) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "program " + programId + " is not in the guide");
        }
        if (!p.channel.recording) {
            throw new ZapiError(403, 410, "channel " + p.channel.cid + " cannot be recorded");
        }
        if (p.end <= Guide.now() && !p.channel.recall) {
            throw new ZapiError(403, 411, "program " + programId + " is over");
        }
        return p;
    }

    private Recording add(Sessions.Account a, Guide.Program p) {
        Recording r = find(a, p.id);
        if (r != null) {
            r.deleted = false;
            return r;
        }
        r = new Recording();
        r.id = a.nextRecordingId++;
        r.programId = p.id;
        r.createdAt = Guide.now();
        a.recordings.put(r.id, r);
        return r;
    }

    JsonObject recordingJson(Req req, Recording r) {
        Guide.Program p = guide.program(r.programId);
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("cid", p.channel.cid);
        o.addProperty("start", Guide.iso(p.start));
        o.addProperty("end", Guide.iso(p.end));
        o.addProperty("program_id", p.id);
        o.addProperty("title", p.title());
        o.addProperty("episode_title", p.episodeTitle());
        o.addProperty("image_url", req.baseUrl + "images/" + p.imageToken() + "/format_480x270.jpg");
        o.addProperty("image_url_large", req.baseUrl + "images/" + p.imageToken() + "/format_1280x720.jpg");
        o.addProperty("position", r.position);
        o.addProperty("partial", r.createdAt > p.start && r.createdAt < p.end && !p.channel.recall);
        o.addProperty("level", p.channel.bestLevel());
        o.addProperty("image_token", p.imageToken());
        o.addProperty("tv_series_id", p.seriesId());
        o.addProperty("series_recording_eligible", p.isSeries() && p.channel.recording);
        o.addProperty("expiration", Guide.iso(p.end + KEEP_SECONDS));
        return o;
    }

    private JsonObject recordingResponse(Req req, Recording r) {
        JsonObject o = Sessions.success();
        o.add("recording", recordingJson(req, r));
        return o;
    }

    /** Records the episodes of recorded series that have come into the guide since the series was recorded. */
    private void expandSeries(Sessions.Account a) {
        long used = usedMinutes(a);
        for (SeriesRecording sr : a.series.values()) {
            for (Guide.Program p : guide.programs(guide.channel(sr.cid), sr.since, Guide.windowEnd())) {
                if (p.seriesId() == sr.seriesId && p.start >= sr.since && find(a, p.id) == null
                        && used + minutes(p) <= Sessions.PLAYLIST_MINUTES) {
                    add(a, p);
                    used += minutes(p);
                }
            }
        }
    }

    /** GET zapi/playlist */
    Object list(Req req) {
        Sessions.Account a = sessions.account(req);
        expandSeries(a);
        JsonArray recordings = new JsonArray();
        Set<String> cids = new LinkedHashSet<>();
        for (Recording r : a.recordings.values()) {
            if (!r.deleted) {
                recordings.add(recordingJson(req, r));
                cids.add(guide.program(r.programId).channel.cid);
            }
        }
        JsonArray channels = new JsonArray();
        for (String cid : cids) {
            channels.add(guide.channelJson(guide.channel(cid), a.favorites));
        }
        JsonObject o = Sessions.success();
        o.add("channels", channels);
        o.add("recordings", recordings);
        o.addProperty("playlist_duration", usedMinutes(a));
        o.addProperty("max_playlist_duration", Sessions.PLAYLIST_MINUTES);
        return o;
    }

    /** POST zapi/playlist/program: one programme, or (series=True) every episode of its series in the guide from it on. */
    Object record(Req req) {
        Sessions.Account a = sessions.account(req);
        Guide.Program p = recordable(req.requiredLong("program_id"));
        if (!req.flag("series")) {
            Recording existing = find(a, p.id);
            if ((existing == null || existing.deleted)
                    && usedMinutes(a) + minutes(p) > Sessions.PLAYLIST_MINUTES) {
                throw new ZapiError(403, 428, "recording quota reached");
            }
            Recording r = add(a, p);
            if (req.param("position") != null && !req.param("position").isEmpty()) {
                r.position = checkedPosition(req.param("position"));
            }
            return recordingResponse(req, r);
        }
        if (!p.isSeries()) {
            throw new ZapiError(400, ZapiError.BAD_REQUEST, "program " + p.id + " is not part of a series");
        }
        List<Guide.Program> episodes = new ArrayList<>();
        for (Guide.Program e : guide.programs(p.channel, p.start, Guide.windowEnd())) {
            if (e.seriesId() == p.seriesId() && find(a, e.id) == null) {
                episodes.add(e);
            }
        }
        long left = Sessions.PLAYLIST_MINUTES - usedMinutes(a);
        int fit = 0;
        for (Guide.Program e : episodes) {
            if (left < minutes(e)) {
                break;
            }
            left -= minutes(e);
            fit++;
        }
        if (fit < episodes.size() && !req.flag("series_force")) {
            throw new ZapiError(409, 409, "only " + fit + " of " + episodes.size() + " episodes fit")
                    .with("num_to_record", fit);
        }
        if (fit == 0 && find(a, p.id) == null) {
            throw new ZapiError(403, 428, "recording quota reached");
        }
        for (int i = 0; i < fit; i++) {
            add(a, episodes.get(i));
        }
        SeriesRecording sr = new SeriesRecording();
        sr.seriesId = p.seriesId();
        sr.cid = p.channel.cid;
        sr.since = p.start;
        a.series.put(sr.seriesId, sr);
        Recording first = find(a, p.id);
        if (first.deleted) {
            first.deleted = false;
        }
        return recordingResponse(req, first);
    }

    /** POST zapi/playlist/remove: marks the recording deleted (undelete brings it back). */
    Object remove(Req req) {
        Sessions.Account a = sessions.account(req);
        Recording r = recording(a, req.requiredLong("recording_id"));
        if (r.deleted) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "recording " + r.id + " is already deleted");
        }
        r.deleted = true;
        JsonObject o = Sessions.success();
        o.addProperty("playlist_duration", usedMinutes(a));
        o.addProperty("max_playlist_duration", Sessions.PLAYLIST_MINUTES);
        return o;
    }

    Object undelete(Req req) {
        Sessions.Account a = sessions.account(req);
        Recording r = recording(a, req.requiredLong("recording_id"));
        if (r.deleted && usedMinutes(a) + minutes(guide.program(r.programId)) > Sessions.PLAYLIST_MINUTES) {
            throw new ZapiError(403, 428, "recording quota reached");
        }
        r.deleted = false;
        return recordingResponse(req, r);
    }

    /** POST zapi/playlist/recording: stores the playback position (ISO time within the programme). */
    Object position(Req req) {
        Sessions.Account a = sessions.account(req);
        Recording r = recording(a, req.requiredLong("recording_id"));
        if (r.deleted) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "recording " + r.id + " is deleted");
        }
        r.position = checkedPosition(req.required("position"));
        return recordingResponse(req, r);
    }

    private static String checkedPosition(String position) {
        try {
            Guide.parseIso(position);
            return position;
        } catch (RuntimeException e) {
            throw new ZapiError(400, ZapiError.BAD_REQUEST, "position is not an ISO time: " + position);
        }
    }

    /** POST zapi/series_recording/remove: stops the series and drops its episodes that have not started. */
    Object removeSeries(Req req) {
        Sessions.Account a = sessions.account(req);
        int seriesId = (int) req.requiredLong("tv_series_id");
        SeriesRecording sr = a.series.get(seriesId);
        String cid = req.param("cid");
        if (sr == null || (cid != null && !cid.equals(sr.cid))) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "series " + seriesId + " is not recorded");
        }
        a.series.remove(seriesId);
        long now = Guide.now();
        int dropped = 0;
        for (Recording r : a.recordings.values()) {
            Guide.Program p = guide.program(r.programId);
            if (!r.deleted && p.seriesId() == seriesId && p.start > now) {
                r.deleted = true;
                dropped++;
            }
        }
        JsonObject o = Sessions.success();
        o.addProperty("async", false);
        o.addProperty("removed_recordings", dropped);
        return o;
    }

    /** The account's live recording of a programme (for zapi/watch/recording). */
    Guide.Program watchable(Sessions.Account a, long recordingId) {
        Recording r = recording(a, recordingId);
        if (r.deleted) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "recording " + recordingId + " is deleted");
        }
        Guide.Program p = guide.program(r.programId);
        if (p.start > Guide.now()) {
            throw new ZapiError(403, 412, "recording " + recordingId + " has not started");
        }
        return p;
    }
}
