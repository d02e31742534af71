// Stand-in for the app's ZAPI backend: channels and programme guide, computed from guide.json and the clock.
package standin.zapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each channel repeats its list of shows back to back from the epoch, so a programme's id
 * (channel id * 10^8 + number of programmes since the epoch) gives back its times without any
 * stored schedule. The guide shows yesterday, today and tomorrow (UTC days) around the current time.
 */
final class Guide {
    static final long ID_FACTOR = 100_000_000L;
    static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT).withZone(ZoneOffset.UTC);

    static final class Channel {
        int id;
        String cid;
        String title;
        String group;
        boolean recording;
        boolean recall;
        boolean timeshift;
        JsonArray qualities;
        List<JsonObject> shows = new ArrayList<>();
        long[] offsets;
        long cycle;

        List<String> streamTypes() {
            List<String> types = new ArrayList<>();
            for (JsonElement q : qualities) {
                for (JsonElement t : q.getAsJsonObject().getAsJsonArray("stream_types")) {
                    if (!types.contains(t.getAsString())) {
                        types.add(t.getAsString());
                    }
                }
            }
            return types;
        }

        String bestLevel() {
            for (JsonElement q : qualities) {
                if ("hd".equals(q.getAsJsonObject().get("level").getAsString())) {
                    return "hd";
                }
            }
            return "sd";
        }
    }

    static final class Program {
        final long id;
        final Channel channel;
        final JsonObject show;
        final int index;
        final long cycleNo;
        final long start;
        final long end;

        Program(Channel channel, long slot) {
            this.channel = channel;
            int n = channel.shows.size();
            this.cycleNo = slot / n;
            this.index = (int) (slot % n);
            this.id = channel.id * ID_FACTOR + slot;
            this.show = channel.shows.get(index);
            this.start = cycleNo * channel.cycle + channel.offsets[index];
            this.end = start + show.get("min").getAsLong() * 60;
        }

        boolean isSeries() {
            return show.has("series") && show.get("series").getAsBoolean();
        }

        int seriesId() {
            return isSeries() ? channel.id * 100 + index : 0;
        }

        int episode() {
            return isSeries() ? (int) (cycleNo % 40) + 1 : 0;
        }

        int season() {
            return isSeries() ? (int) (cycleNo / 40 % 9) + 1 : 0;
        }

        String title() {
            return show.get("t").getAsString();
        }

        String episodeTitle() {
            return show.has("et") ? show.get("et").getAsString() + " " + episode() : null;
        }

        String imageToken() {
            return "img-" + channel.cid + "-" + index;
        }
    }

    final JsonObject data;
    final Map<String, Channel> channels = new LinkedHashMap<>();
    private final Map<Integer, Channel> channelsById = new LinkedHashMap<>();

    Guide() {
        try (InputStream in = Guide.class.getResourceAsStream("/standin/zapi/guide.json")) {
            if (in == null) {
                throw new IllegalStateException("standin/zapi/guide.json is not on the class path");
            }
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement g : data.getAsJsonArray("channel_groups")) {
            JsonObject group = g.getAsJsonObject();
            for (JsonElement c : group.getAsJsonArray("channels")) {
                JsonObject json = c.getAsJsonObject();
                Channel ch = new Channel();
                ch.id = json.get("id").getAsInt();
                ch.cid = json.get("cid").getAsString();
                ch.title = json.get("title").getAsString();
                ch.group = group.get("name").getAsString();
                ch.recording = json.get("recording").getAsBoolean();
                ch.recall = json.get("recall").getAsBoolean();
                ch.timeshift = json.get("timeshift").getAsBoolean();
                ch.qualities = json.getAsJsonArray("qualities");
                for (JsonElement s : json.getAsJsonArray("shows")) {
                    ch.shows.add(s.getAsJsonObject());
                }
                ch.offsets = new long[ch.shows.size()];
                long offset = 0;
                for (int i = 0; i < ch.shows.size(); i++) {
                    ch.offsets[i] = offset;
                    offset += ch.shows.get(i).get("min").getAsLong() * 60;
                }
                ch.cycle = offset;
                channels.put(ch.cid, ch);
                channelsById.put(ch.id, ch);
            }
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String iso(long epochSeconds) {
        return ISO.format(Instant.ofEpochSecond(epochSeconds));
    }

    static long parseIso(String value) {
        return Instant.from(ISO.parse(value)).getEpochSecond();
    }

    /** Start of yesterday (UTC). */
    static long windowStart() {
        long now = now();
        return now - now % 86400 - 86400;
    }

    /** End of tomorrow (UTC). */
    static long windowEnd() {
        return windowStart() + 3 * 86400;
    }

    Channel channel(String cid) {
        Channel ch = channels.get(cid);
        if (ch == null) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown channel " + cid);
        }
        return ch;
    }

    Program programAt(Channel ch, long time) {
        long cycleNo = Math.floorDiv(time, ch.cycle);
        long within = time - cycleNo * ch.cycle;
        int index = 0;
        while (index + 1 < ch.offsets.length && ch.offsets[index + 1] <= within) {
            index++;
        }
        return new Program(ch, cycleNo * ch.shows.size() + index);
    }

    /** Finds a programme of the guide window by id; 404 for an id that no channel has. */
    Program program(long id) {
        Channel ch = channelsById.get((int) (id / ID_FACTOR));
        if (ch == null || id % ID_FACTOR < 0) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown program " + id);
        }
        return new Program(ch, id % ID_FACTOR);
    }

    /** Programmes of a channel overlapping [from, to), clamped to the guide window. */
    List<Program> programs(Channel ch, long from, long to) {
        from = Math.max(from, windowStart());
        to = Math.min(to, windowEnd());
        List<Program> list = new ArrayList<>();
        if (from >= to) {
            return list;
        }
        Program p = programAt(ch, from);
        long slot = p.id % ID_FACTOR;
        while (p.start < to) {
            list.add(p);
            p = new Program(ch, ++slot);
        }
        return list;
    }

    /** ProgramInfo with the short keys the app's model reads. */
    JsonObject programInfo(Program p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("t", p.title());
        o.addProperty("et", p.episodeTitle());
        o.addProperty("s", p.start);
        o.addProperty("e", p.end);
        o.addProperty("i_t", p.imageToken());
        o.addProperty("cid", p.channel.cid);
        o.addProperty("d", p.show.get("d").getAsString());
        o.addProperty("bo", false);
        o.add("c", p.show.getAsJsonArray("c"));
        o.add("g", p.show.getAsJsonArray("g"));
        o.addProperty("sr_u", p.channel.recall ? p.end + 7 * 86400 : -1);
        if (p.show.has("year")) {
            o.addProperty("year", p.show.get("year").getAsInt());
        }
        if (p.show.has("country")) {
            o.addProperty("country", p.show.get("country").getAsString());
        }
        o.addProperty("ts_id", p.seriesId());
        o.addProperty("ser_e", p.isSeries() && p.channel.recording);
        o.addProperty("r_e", p.channel.recording);
        if (p.show.has("yp_r")) {
            o.addProperty("yp_r", p.show.get("yp_r").getAsString());
        }
        o.addProperty("e_no", p.episode());
        o.addProperty("s_no", p.season());
        return o;
    }

    /** ProgramDetails (search results) with long keys and ISO times. */
    JsonObject programDetails(Program p, String imageBaseUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("title", p.title());
        o.addProperty("episode_title", p.episodeTitle());
        o.addProperty("start", iso(p.start));
        o.addProperty("end", iso(p.end));
        o.addProperty("channel_title", p.channel.title);
        o.addProperty("cid", p.channel.cid);
        o.addProperty("image_url", imageBaseUrl + "/" + p.imageToken() + "/format_640x360.jpg");
        o.add("categories", p.show.getAsJsonArray("c"));
        o.addProperty("selective_recall_until", p.channel.recall ? iso(p.end + 7 * 86400) : null);
        o.addProperty("image_token", p.imageToken());
        o.addProperty("tv_series_id", p.seriesId());
        return o;
    }

    /** A channel as the app's Channel model reads it; favorite_order is the 1-based place in the favourites, 0 if none. */
    JsonObject channelJson(Channel ch, List<String> favorites) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ch.id);
        o.addProperty("cid", ch.cid);
        o.addProperty("title", ch.title);
        o.addProperty("recording", ch.recording);
        o.addProperty("recall", ch.recall);
        o.addProperty("timeshift", ch.timeshift);
        o.addProperty("favorite_order", favorites.indexOf(ch.cid) + 1);
        o.add("qualities", ch.qualities);
        return o;
    }

    /** The channel list: groups in file order. */
    JsonObject channelsResponse(List<String> favorites) {
        JsonArray groups = new JsonArray();
        Map<String, JsonArray> byGroup = new LinkedHashMap<>();
        for (Channel ch : channels.values()) {
            byGroup.computeIfAbsent(ch.group, k -> new JsonArray()).add(channelJson(ch, favorites));
        }
        for (Map.Entry<String, JsonArray> e : byGroup.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("name", e.getKey());
            g.add("channels", e.getValue());
            groups.add(g);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("channel_groups", groups);
        return o;
    }

    /** Power guide for [start, end) and the given cids (all when none). */
    JsonObject powerGuide(long start, long end, List<String> cids) {
        JsonArray list = new JsonArray();
        for (Channel ch : channels.values()) {
            if (!cids.isEmpty() && !cids.contains(ch.cid)) {
                continue;
            }
            JsonArray programs = new JsonArray();
            for (Program p : programs(ch, start, end)) {
                programs.add(programInfo(p));
            }
            JsonObject c = new JsonObject();
            c.addProperty("cid", ch.cid);
            c.add("programs", programs);
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("start", Math.max(start, windowStart()));
        o.addProperty("end", Math.min(end, windowEnd()));
        o.add("channels", list);
        return o;
    }

    JsonObject powerDetails(List<Long> ids) {
        JsonArray programs = new JsonArray();
        for (long id : ids) {
            programs.add(programInfo(program(id)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("programs", programs);
        return o;
    }

    /**
     * Programme search over the guide window: the query matches title, episode title or
     * description (case-insensitive), or a tv_series_id; time is one of the app's codes: g future,
     * l past, e now, ge now and future, le past and now, ne past and future, "" all.
     */
    JsonObject search(String query, long seriesId, String time, String imageBaseUrl) {
        long now = now();
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (Channel ch : channels.values()) {
            for (Program p : programs(ch, windowStart(), windowEnd())) {
                if (seriesId > 0 ? p.seriesId() != seriesId : !matches(p, q)) {
                    continue;
                }
                String when = p.end <= now ? "l" : p.start > now ? "g" : "e";
                if (!inTime(time, when)) {
                    continue;
                }
                groups.computeIfAbsent(p.title(), k -> new JsonArray()).add(programDetails(p, imageBaseUrl));
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("title", e.getKey());
            g.add("programs", e.getValue());
            list.add(g);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("time", time == null ? "" : time);
        o.add("groups", list);
        return o;
    }

    private static boolean inTime(String time, String when) {
        switch (time == null ? "" : time) {
            case "": return true;
            case "ne": return !when.equals("e");
            case "g": case "l": case "e": case "ge": case "le": return time.contains(when);
            default: throw new ZapiError(400, ZapiError.BAD_REQUEST, "unknown time " + time);
        }
    }

    private static boolean matches(Program p, String q) {
        if (q.isEmpty()) {
            return false;
        }
        String et = p.episodeTitle();
        return p.title().toLowerCase(Locale.ROOT).contains(q)
                || (et != null && et.toLowerCase(Locale.ROOT).contains(q))
                || p.show.get("d").getAsString().toLowerCase(Locale.ROOT).contains(q);
    }
}
