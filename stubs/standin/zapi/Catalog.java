// Stand-in for the app's ZAPI backend: pages, teaser collections, AVOD videos, TVOD films, rentals, watch list.
package standin.zapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalog {
    static final String START_PAGE = "start";
    static final String VOD_PAGE = "vod";
    static final String BROADCAST_PAGE = "broadcasts";
    static final String RECORDINGS_PAGE = "recordings";

    /** A teaser collection: its page, title, style and size of one page on the page. */
    private static final class Collection {
        final String id;
        final String page;
        final String title;
        final String style;
        final int perPage;

        Collection(String id, String page, String title, String style, int perPage) {
            this.id = id;
            this.page = page;
            this.title = title;
            this.style = style;
            this.perPage = perPage;
        }
    }

    private final Map<String, String> pageTitles = new LinkedHashMap<>();
    private final Map<String, Collection> collections = new LinkedHashMap<>();
    private final Guide guide;
    private final Sessions sessions;
    private long nextRentalId = 1;

    Catalog(Guide guide, Sessions sessions) {
        this.guide = guide;
        this.sessions = sessions;
        pageTitles.put(START_PAGE, "Highlights");
        pageTitles.put(VOD_PAGE, "Films");
        pageTitles.put(BROADCAST_PAGE, "Series");
        pageTitles.put(RECORDINGS_PAGE, "Recording tips");
        add(new Collection("start-marquee", START_PAGE, "Now on TV", "marquee", 5));
        add(new Collection("start-next", START_PAGE, "Coming up", "carrousel", 10));
        add(new Collection("start-recall", START_PAGE, "Missed it?", "carrousel", 10));
        add(new Collection("start-avod", START_PAGE, "On demand", "carrousel", 10));
        add(new Collection("vod-films", VOD_PAGE, "Films to rent", "carrousel", 10));
        add(new Collection("vod-avod", VOD_PAGE, "Free to watch", "carrousel", 10));
        add(new Collection("broadcasts-series", BROADCAST_PAGE, "Next episodes", "carrousel", 10));
        add(new Collection("recordings-suggested", RECORDINGS_PAGE, "Worth recording", "carrousel", 10));
    }

    private void add(Collection c) {
        collections.put(c.id, c);
    }

    // ---- pages and teasers ----

    private static JsonObject ad(String style, String key, String id) {
        JsonObject ad = new JsonObject();
        ad.addProperty("type", "display");
        ad.addProperty("style", style);
        ad.addProperty("zapi_path", "zapi/v2/ad/display?ad_style=" + style + "&" + key + "=" + id);
        return ad;
    }

    /** Sponsored tiles go only to viewers who get ads (session ads_allowed): guests. */
    private boolean adsAllowed(Req req) {
        return !sessions.session(req).loggedIn();
    }

    /** GET zapi/v2/cached/{pgHash}/pages/{pageId} */
    Object page(Req req) {
        sessions.checkHash(req.pathValue(0));
        String pageId = req.pathValue(1);
        String title = pageTitles.get(pageId);
        if (title == null) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown page " + pageId);
        }
        JsonArray elements = new JsonArray();
        for (Collection c : collections.values()) {
            if (!c.page.equals(pageId)) {
                continue;
            }
            JsonObject content = new JsonObject();
            content.addProperty("style", c.style);
            content.addProperty("per_page", String.valueOf(c.perPage));
            content.addProperty("title", c.title);
            JsonObject e = new JsonObject();
            e.addProperty("element_type", "teaser-collection-link");
            e.add("content", content);
            e.addProperty("element_content_type", "teaser_collection");
            e.addProperty("element_content_id", c.id);
            elements.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("elements", elements);
        o.addProperty("public_id", pageId);
        o.addProperty("title", title);
        o.addProperty("logo_token", VOD_PAGE.equals(pageId) ? "logo-" + provider() : null);
        if (adsAllowed(req)) {
            o.add("ad", ad("mobile-medrect", "page_public_id", pageId));
        }
        return o;
    }

    /** GET zapi/v2/cached/{pgHash}/teaser_collections/{id}?page=&per_page= (page counts from 0). */
    Object teaserCollection(Req req) {
        sessions.checkHash(req.pathValue(0));
        Collection c = collections.get(req.pathValue(1));
        if (c == null) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown teaser collection " + req.pathValue(1));
        }
        long page = req.longParam("page", 0);
        long perPage = req.longParam("per_page", c.perPage);
        if (page < 0 || perPage <= 0 || perPage > 100) {
            throw new ZapiError(400, ZapiError.BAD_REQUEST, "bad page " + page + " / per_page " + perPage);
        }
        List<JsonObject> all = teasers(req, c.id);
        JsonArray teasers = new JsonArray();
        for (long i = page * perPage; i < Math.min(all.size(), (page + 1) * perPage); i++) {
            teasers.add(all.get((int) i));
        }
        JsonObject o = new JsonObject();
        o.add("teasers", teasers);
        o.addProperty("public_id", c.id);
        // No collection links to a page of its own, so the app's "more" opens it in full (drill-down).
        o.add("page_public_id", null);
        o.addProperty("title", c.title);
        o.addProperty("subtitle", all.size() + " titles");
        o.addProperty("logo_token", c.page.equals(VOD_PAGE) ? "logo-" + provider() : null);
        o.addProperty("teasers_total", all.size());
        if (adsAllowed(req)) {
            o.add("ad", ad("mobile-medrect", "teaser_collection_public_id", c.id));
        }
        return o;
    }

    /** The teasers of a collection, worked out from the guide and the clock at the time of the call. */
    private List<JsonObject> teasers(Req req, String collection) {
        long now = Guide.now();
        List<Guide.Program> programs = new ArrayList<>();
        List<JsonObject> list = new ArrayList<>();
        switch (collection) {
            case "start-marquee":
                for (Guide.Channel ch : guide.channels.values()) {
                    programs.add(guide.programAt(ch, now));
                }
                break;
            case "start-next":
                for (Guide.Channel ch : guide.channels.values()) {
                    for (Guide.Program p : guide.programs(ch, now, now + 12 * 3600)) {
                        if (p.start > now) {
                            programs.add(p);
                        }
                    }
                }
                programs.sort(Comparator.comparingLong(p -> p.start));
                break;
            case "start-recall":
                for (Guide.Channel ch : guide.channels.values()) {
                    if (!ch.recall) {
                        continue;
                    }
                    for (Guide.Program p : guide.programs(ch, now - 24 * 3600, now)) {
                        if (p.end <= now) {
                            programs.add(p);
                        }
                    }
                }
                programs.sort(Comparator.comparingLong((Guide.Program p) -> p.end).reversed());
                break;
            case "broadcasts-series":
            case "recordings-suggested":
                Map<Integer, Guide.Program> next = new LinkedHashMap<>();
                for (Guide.Channel ch : guide.channels.values()) {
                    for (Guide.Program p : guide.programs(ch, now, Guide.windowEnd())) {
                        boolean wanted = collection.equals("broadcasts-series") ? p.isSeries() : p.channel.recording;
                        if (wanted && p.start > now && !next.containsKey(p.isSeries() ? p.seriesId() : -1 - next.size())) {
                            next.put(p.isSeries() ? p.seriesId() : -1 - next.size(), p);
                        }
                    }
                }
                programs.addAll(next.values());
                programs.sort(Comparator.comparingLong(p -> p.start));
                break;
            case "start-avod":
            case "vod-avod":
                for (JsonElement e : guide.data.getAsJsonArray("avod_videos")) {
                    JsonObject v = avodJson(e.getAsJsonObject());
                    list.add(teaser("avod_video", v.get("token").getAsString(), v.get("title").getAsString(),
                            v.get("subtitle").getAsString(), v.get("image_token").getAsString(),
                            v.getAsJsonObject("brand").get("logo_token").getAsString(), v));
                }
                return list;
            case "vod-films":
                for (JsonElement e : guide.data.getAsJsonArray("tvod_films")) {
                    JsonObject f = filmJson(req, e.getAsJsonObject());
                    list.add(teaser("tvod_film", f.get("id").getAsString(), f.get("title").getAsString(),
                            f.get("description").getAsString(), f.get("image_token").getAsString(), "logo-" + provider(), f));
                }
                return list;
            default:
                break;
        }
        // Programme collections stop at three pages.
        for (Guide.Program p : programs.subList(0, Math.min(programs.size(), 30))) {
            String logo = p.channel.qualities.get(0).getAsJsonObject().get("logo_token").getAsString();
            list.add(teaser("tv_broadcast", String.valueOf(p.id), p.title(),
                    p.episodeTitle() != null ? p.episodeTitle() : p.show.get("d").getAsString(), p.imageToken(), logo,
                    guide.programInfo(p)));
        }
        return list;
    }

    private static JsonObject teaser(String type, String id, String title, String text, String image, String logo,
                                     JsonObject teasable) {
        JsonObject t = new JsonObject();
        t.addProperty("teasable_type", type);
        t.addProperty("teasable_id", id);
        t.addProperty("title", title);
        t.addProperty("text", text);
        t.addProperty("image_token", image);
        t.addProperty("logo_token", logo);
        t.addProperty("display_subtitle_in_marquee", true);
        t.add("url", null);
        t.add("teasable", teasable);
        return t;
    }

    // ---- AVOD ----

    private static JsonObject avodJson(JsonObject data) {
        JsonObject v = data.deepCopy();
        v.addProperty("published_until", Guide.now() - Guide.now() % 86400 + 30L * 86400);
        if (!v.has("credits")) {
            v.add("credits", new JsonObject());
        }
        return v;
    }

    JsonObject avodVideo(String token) {
        for (JsonElement e : guide.data.getAsJsonArray("avod_videos")) {
            if (e.getAsJsonObject().get("token").getAsString().equals(token)) {
                return avodJson(e.getAsJsonObject());
            }
        }
        throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown avod video " + token);
    }

    /** GET zapi/avod/videos/{token} */
    Object getAvod(Req req) {
        sessions.session(req);
        return avodVideo(req.pathValue(0));
    }

    // ---- TVOD ----

    String provider() {
        return guide.data.get("tvod_provider").getAsString();
    }

    void checkProvider(String provider) {
        if (provider != null && !provider.equals(provider())) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown provider " + provider);
        }
    }

    private JsonObject filmJson(Req req, JsonObject data) {
        JsonObject f = data.deepCopy();
        long day = Guide.now() - Guide.now() % 86400;
        f.addProperty("image_url", req.baseUrl + "images/" + f.get("image_token").getAsString() + "/format_480x720.jpg");
        f.add("credits", new JsonObject());
        JsonObject rating = new JsonObject();
        rating.addProperty("age_limit", String.valueOf(f.get("age_limit").getAsInt()));
        JsonArray audio = new JsonArray();
        for (JsonElement v : f.getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            video.addProperty("published_from", Guide.iso(day - 60L * 86400));
            video.addProperty("published_until", Guide.iso(day + 90L * 86400));
            video.add("rating", rating);
            for (JsonElement lang : video.getAsJsonArray("audio_languages")) {
                if (!audio.contains(lang)) {
                    audio.add(lang);
                }
            }
        }
        for (JsonElement t : f.getAsJsonArray("trailers")) {
            t.getAsJsonObject().addProperty("published_from", Guide.iso(day - 60L * 86400));
            t.getAsJsonObject().addProperty("published_until", Guide.iso(day + 90L * 86400));
            t.getAsJsonObject().add("rating", rating);
        }
        f.add("audio_languages", audio);
        return f;
    }

    private JsonObject filmData(long id) {
        for (JsonElement e : guide.data.getAsJsonArray("tvod_films")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown film " + id);
    }

    /** GET zapi/v2/cached/{pgHash}/vod/film/{id} */
    Object getFilm(Req req) {
        sessions.checkHash(req.pathValue(0));
        return filmJson(req, filmData(req.pathLong(1)));
    }

    /** The film whose video or trailer has this token, with the token's entry; null when none has it. */
    private JsonObject[] findToken(Req req, String token, String list) {
        for (JsonElement e : guide.data.getAsJsonArray("tvod_films")) {
            JsonObject film = filmJson(req, e.getAsJsonObject());
            for (JsonElement v : film.getAsJsonArray(list)) {
                if (v.getAsJsonObject().get("token").getAsString().equals(token)) {
                    return new JsonObject[]{film, v.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    JsonObject trailer(String token) {
        for (JsonElement e : guide.data.getAsJsonArray("tvod_films")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("trailers")) {
                if (t.getAsJsonObject().get("token").getAsString().equals(token)) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject rentalJson(Req req, JsonObject stored) {
        JsonObject[] found = findToken(req, stored.get("video_token").getAsString(), "videos");
        JsonObject r = new JsonObject();
        r.addProperty("id", stored.get("id").getAsLong());
        r.addProperty("price", found[1].get("price").getAsFloat());
        r.addProperty("currency", found[1].get("currency").getAsString());
        r.addProperty("rental_period_in_seconds", found[1].get("rental_period_in_seconds").getAsInt());
        r.addProperty("position", stored.get("position").getAsLong());
        r.add("video", found[1]);
        r.add("film", found[0]);
        r.addProperty("started_at", Guide.iso(stored.get("started_at").getAsLong()));
        r.addProperty("ends_at", Guide.iso(stored.get("ends_at").getAsLong()));
        r.add("selected_audio_track", stored.get("selected_audio_track"));
        r.add("selected_text_track", stored.get("selected_text_track"));
        return r;
    }

    /** The account's running rental of a video token, as the watch call needs it; 515 when it has ended or never was. */
    JsonObject activeRental(Sessions.Account a, String videoToken) {
        long now = Guide.now();
        for (JsonObject stored : a.rentals.values()) {
            if (stored.get("video_token").getAsString().equals(videoToken) && stored.get("ends_at").getAsLong() > now) {
                JsonObject[] found = findTokenData(videoToken);
                JsonObject r = new JsonObject();
                r.add("video", found[1]);
                r.add("film", found[0]);
                return r;
            }
        }
        throw new ZapiError(403, 515, "no running rental for " + videoToken);
    }

    private JsonObject[] findTokenData(String token) {
        for (JsonElement e : guide.data.getAsJsonArray("tvod_films")) {
            for (JsonElement v : e.getAsJsonObject().getAsJsonArray("videos")) {
                if (v.getAsJsonObject().get("token").getAsString().equals(token)) {
                    return new JsonObject[]{e.getAsJsonObject(), v.getAsJsonObject()};
                }
            }
        }
        throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown video " + token);
    }

    /** GET zapi/vod/rentals?provider=: the account's rentals that have not ended. */
    Object rentals(Req req) {
        Sessions.Account a = sessions.account(req);
        checkProvider(req.param("provider"));
        long now = Guide.now();
        JsonArray list = new JsonArray();
        for (JsonObject stored : a.rentals.values()) {
            if (stored.get("ends_at").getAsLong() > now) {
                list.add(rentalJson(req, stored));
            }
        }
        JsonObject o = Sessions.success();
        o.add("rentals", list);
        return o;
    }

    /** POST zapi/vod/rentals/{video_token}/{availability_token}?provider= */
    Object createRental(Req req) {
        Sessions.Account a = sessions.account(req);
        checkProvider(req.param("provider"));
        String videoToken = req.pathValue(0);
        JsonObject[] found = findToken(req, videoToken, "videos");
        if (found == null || !found[1].get("availability_token").getAsString().equals(req.pathValue(1))) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "no video " + videoToken + " with availability " + req.pathValue(1));
        }
        long now = Guide.now();
        for (JsonObject stored : a.rentals.values()) {
            if (stored.get("video_token").getAsString().equals(videoToken) && stored.get("ends_at").getAsLong() > now) {
                return rentalJson(req, stored);
            }
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("id", nextRentalId++);
        stored.addProperty("video_token", videoToken);
        stored.addProperty("position", 0);
        stored.addProperty("started_at", now);
        stored.addProperty("ends_at", now + found[1].get("rental_period_in_seconds").getAsLong());
        stored.add("selected_audio_track", found[1].getAsJsonArray("audio_languages").get(0));
        stored.add("selected_text_track", null);
        a.rentals.put(stored.get("id").getAsLong(), stored);
        return rentalJson(req, stored);
    }

    /** POST zapi/vod/rentals/{id}/update: position (seconds) and/or selected_audio_track. */
    Object updateRental(Req req) {
        Sessions.Account a = sessions.account(req);
        checkProvider(req.param("provider"));
        JsonObject stored = a.rentals.get(req.pathLong(0));
        if (stored == null) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown rental " + req.pathValue(0));
        }
        if (stored.get("ends_at").getAsLong() <= Guide.now()) {
            throw new ZapiError(403, 515, "rental " + req.pathValue(0) + " has ended");
        }
        JsonObject video = findTokenData(stored.get("video_token").getAsString())[1];
        if (req.param("position") != null) {
            long position = req.longParam("position", 0);
            long runtime = findTokenData(stored.get("video_token").getAsString())[0].get("runtime").getAsLong();
            if (position < 0 || position > runtime) {
                throw new ZapiError(400, ZapiError.BAD_REQUEST, "position " + position + " outside 0.." + runtime);
            }
            stored.addProperty("position", position);
        }
        String audio = req.param("selected_audio_track");
        if (audio != null) {
            boolean known = false;
            for (JsonElement lang : video.getAsJsonArray("audio_languages")) {
                known |= lang.getAsString().equals(audio);
            }
            if (!known) {
                throw new ZapiError(400, ZapiError.BAD_REQUEST, "no audio track " + audio);
            }
            stored.addProperty("selected_audio_track", audio);
        }
        return rentalJson(req, stored);
    }

    // ---- watch list ----

    private Object watchListResponse(Req req, Sessions.Account a) {
        JsonArray films = new JsonArray();
        JsonArray ids = new JsonArray();
        for (long id : a.watchList) {
            films.add(filmJson(req, filmData(id)));
            ids.add(id);
        }
        JsonObject o = Sessions.success();
        o.add("films", films);
        o.add("film_ids", ids);
        return o;
    }

    Object watchList(Req req) {
        Sessions.Account a = sessions.account(req);
        checkProvider(req.param("provider"));
        return watchListResponse(req, a);
    }

    Object addToWatchList(Req req) {
        Sessions.Account a = sessions.account(req);
        checkProvider(req.param("provider"));
        long id = req.pathLong(0);
        filmData(id);
        a.watchList.add(id);
        return watchListResponse(req, a);
    }

    Object removeFromWatchList(Req req) {
        Sessions.Account a = sessions.account(req);
        checkProvider(req.param("provider"));
        long id = req.pathLong(0);
        if (!a.watchList.remove(id)) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "film " + id + " is not on the watch list");
        }
        return watchListResponse(req, a);
    }

    // ---- search ----

    /** GET zapi/avod/search?query= */
    Object searchAvod(Req req) {
        sessions.session(req);
        String q = req.required("query").toLowerCase(Locale.ROOT);
        JsonArray videos = new JsonArray();
        for (JsonElement e : guide.data.getAsJsonArray("avod_videos")) {
            JsonObject v = e.getAsJsonObject();
            if ((v.get("title").getAsString() + " " + v.get("subtitle").getAsString() + " " + v.get("description").getAsString())
                    .toLowerCase(Locale.ROOT).contains(q)) {
                videos.add(avodJson(v));
            }
        }
        JsonObject o = Sessions.success();
        o.add("videos", videos);
        return o;
    }

    /** GET zapi/vod/search?query=&provider= */
    Object searchTvod(Req req) {
        sessions.session(req);
        checkProvider(req.param("provider"));
        String q = req.required("query").toLowerCase(Locale.ROOT);
        JsonArray films = new JsonArray();
        for (JsonElement e : guide.data.getAsJsonArray("tvod_films")) {
            JsonObject f = e.getAsJsonObject();
            if ((f.get("title").getAsString() + " " + f.get("original_title").getAsString() + " " + f.get("description").getAsString())
                    .toLowerCase(Locale.ROOT).contains(q)) {
                films.add(filmJson(req, f));
            }
        }
        JsonObject o = Sessions.success();
        o.add("films", films);
        return o;
    }
}
