// Stand-in for the app's ZAPI backend: favourites, shop catalogue, consents, receivers, local recorder, ads, images.
package standin.zapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Extras {
    static final int RECORDER_ID = 1;
    static final int RECORDER_MINUTES = 1200;

    private final Guide guide;
    private final Sessions sessions;
    /** Base URL of the set-top box's API (the cast receiver entry); null lists no box. */
    volatile String setTopBoxUrl;
    int adRequests;

    Extras(Guide guide, Sessions sessions) {
        this.guide = guide;
        this.sessions = sessions;
    }

    // ---- favourites ----

    private Object favoritesResponse(Sessions.Account a) {
        JsonArray list = new JsonArray();
        for (String cid : a.favorites) {
            list.add(cid);
        }
        JsonObject o = Sessions.success();
        o.add("favorites", list);
        return o;
    }

    /** GET zapi/channels/favorites */
    Object favorites(Req req) {
        return favoritesResponse(sessions.account(req));
    }

    /**
     * POST zapi/channels/favorites/update: favorites as a JSON array, a comma list or repeated
     * fields; the order is kept, unknown cids are refused.
     */
    Object setFavorites(Req req) {
        Sessions.Account a = sessions.account(req);
        List<String> cids = new ArrayList<>();
        for (String value : req.params("favorites")) {
            if (value.trim().startsWith("[")) {
                for (JsonElement e : new Gson().fromJson(value, JsonArray.class)) {
                    cids.add(e.getAsString());
                }
            } else {
                for (String cid : value.split(",")) {
                    if (!cid.trim().isEmpty()) {
                        cids.add(cid.trim());
                    }
                }
            }
        }
        for (String cid : cids) {
            guide.channel(cid);
        }
        a.favorites.clear();
        for (String cid : cids) {
            if (!a.favorites.contains(cid)) {
                a.favorites.add(cid);
            }
        }
        return favoritesResponse(a);
    }

    // ---- shop catalogue ----

    /** GET zapi/v2/cached/catalog */
    Object catalog(Req req) {
        sessions.session(req);
        JsonObject c = new JsonObject();
        c.add("services", guide.data.getAsJsonArray("services"));
        c.add("products", guide.data.getAsJsonArray("products"));
        c.add("consumables", new JsonArray());
        c.add("shops", guide.data.getAsJsonArray("shops"));
        JsonArray trials = new JsonArray();
        for (JsonElement p : guide.data.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("is_trial").getAsBoolean()) {
                trials.add(p);
            }
        }
        c.add("trial_products", trials);
        JsonObject o = Sessions.success();
        o.add("catalog", c);
        return o;
    }

    // ---- consents ----

    /** GET zapi/zuya_list_consents: each consent with the account's answer (null while unanswered). */
    Object consents(Req req) {
        Sessions.Account a = sessions.account(req);
        JsonArray list = new JsonArray();
        for (JsonElement e : guide.data.getAsJsonArray("consents")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            String id = c.get("identifier").getAsString();
            c.addProperty("redirect_url", req.baseUrl + c.get("redirect_url").getAsString());
            c.addProperty("value", a.consents.get(id));
            c.addProperty("confirmation_only", false);
            list.add(c);
        }
        JsonObject o = Sessions.success();
        o.add("consents", list);
        return o;
    }

    /** POST zapi/zuya_update_consent: consent=<identifier>, value=true|false (or 1|0) */
    Object updateConsent(Req req) {
        Sessions.Account a = sessions.account(req);
        String id = req.required("consent");
        boolean known = false;
        for (JsonElement e : guide.data.getAsJsonArray("consents")) {
            known |= e.getAsJsonObject().get("identifier").getAsString().equals(id);
        }
        if (!known) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown consent " + id);
        }
        String value = req.required("value");
        boolean yes = value.equalsIgnoreCase("true") || value.equals("1");
        if (!yes && !value.equalsIgnoreCase("false") && !value.equals("0")) {
            throw new ZapiError(400, ZapiError.BAD_REQUEST, "value must be true or false");
        }
        a.consents.put(id, yes);
        return Sessions.success();
    }

    // ---- cast receivers ----

    /** GET zapi/cast/list_receiver: the set-top box when its address is set, else none. */
    Object receivers(Req req) {
        Sessions.Account a = sessions.account(req);
        JsonArray list = new JsonArray();
        String url = setTopBoxUrl;
        if (url != null && !url.isEmpty()) {
            JsonObject r = new JsonObject();
            r.addProperty("device_id", "stb-" + Sessions.hash(a.publicId + "/" + url));
            r.addProperty("api_url", url);
            r.addProperty("name", "Living room box");
            r.addProperty("state", "active");
            list.add(r);
        }
        JsonObject o = Sessions.success();
        o.add("receivers", list);
        return o;
    }

    // ---- local recorder ----

    private long freeMinutes(Sessions.Account a) {
        long used = 0;
        for (long id : a.localSchedule) {
            Guide.Program p = guide.program(id);
            used += (p.end - p.start) / 60;
        }
        return RECORDER_MINUTES - used;
    }

    /** The recorder_status the app reads (RecorderStatus): "recording" while a scheduled programme runs, else "idle". */
    private String recorderStatus(Sessions.Account a) {
        long now = Guide.now();
        for (long id : a.localSchedule) {
            Guide.Program p = guide.program(id);
            if (p.start <= now && now < p.end) {
                return "recording";
            }
        }
        return "idle";
    }

    private JsonObject localRecording(Guide.Program p) {
        long now = Guide.now();
        JsonObject r = new JsonObject();
        r.addProperty("recording_id", p.id);
        r.addProperty("cid", p.channel.cid);
        r.addProperty("start", Guide.iso(p.start));
        r.addProperty("end", Guide.iso(p.end));
        r.addProperty("program_id", p.id);
        r.addProperty("title", p.title());
        r.addProperty("status_code", p.end <= now ? 2 : p.start <= now ? 1 : 0);
        r.addProperty("completed_at", p.end <= now ? Guide.iso(p.end) : null);
        return r;
    }

    private void checkRecorder(Req req) {
        if (!sessions.account(req).localRecorder) {
            throw new ZapiError(403, ZapiError.NOT_FOUND, "no home recorder");
        }
        if (req.longParam("recorder_id", RECORDER_ID) != RECORDER_ID) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown recorder " + req.param("recorder_id"));
        }
    }

    /** GET zapi/lpvr/recorders */
    Object recorders(Req req) {
        Sessions.Account a = sessions.account(req);
        checkRecorder(req);
        JsonObject r = new JsonObject();
        r.addProperty("id", RECORDER_ID);
        r.addProperty("name", "Home recorder");
        r.addProperty("recorder_status", recorderStatus(a));
        r.addProperty("free_minutes", freeMinutes(a));
        r.addProperty("total_minutes", RECORDER_MINUTES);
        JsonArray list = new JsonArray();
        list.add(r);
        JsonObject o = Sessions.success();
        o.add("recorders", list);
        return o;
    }

    /** GET zapi/lpvr/pending_recordings and zapi/lpvr/recent_completions */
    Object localRecordings(Req req, boolean completed) {
        Sessions.Account a = sessions.account(req);
        checkRecorder(req);
        long now = Guide.now();
        JsonArray list = new JsonArray();
        for (long id : a.localSchedule) {
            Guide.Program p = guide.program(id);
            if ((p.end <= now) == completed) {
                list.add(localRecording(p));
            }
        }
        JsonObject o = Sessions.success();
        o.addProperty("recorder_status", recorderStatus(a));
        o.add("local_recordings", list);
        return o;
    }

    /** POST zapi/lpvr/schedule_recording: a programme that has not ended, within the recorder's space. */
    Object schedule(Req req) {
        Sessions.Account a = sessions.account(req);
        checkRecorder(req);
        Guide.Program p = guide.program(req.requiredLong("program_id"));
        if (p.end <= Guide.now() || p.start >= Guide.windowEnd()) {
            throw new ZapiError(403, 411, "program " + p.id + " cannot be scheduled");
        }
        if (!a.localSchedule.contains(p.id)) {
            if (freeMinutes(a) < (p.end - p.start) / 60) {
                throw new ZapiError(403, 428, "recorder is full");
            }
            a.localSchedule.add(p.id);
        }
        JsonObject o = Sessions.success();
        o.addProperty("recorder_status", recorderStatus(a));
        o.add("local_recording", localRecording(p));
        return o;
    }

    /** POST zapi/lpvr/stop_recording */
    Object stopLocal(Req req) {
        Sessions.Account a = sessions.account(req);
        checkRecorder(req);
        long id = req.requiredLong("recording_id");
        if (!a.localSchedule.remove(Long.valueOf(id))) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown local recording " + id);
        }
        JsonObject o = Sessions.success();
        o.addProperty("recorder_status", recorderStatus(a));
        return o;
    }

    // ---- ads ----

    /** GET zapi/v2/ad/display: validates the request; this ad server has no campaigns, so nothing is shown. */
    Object ad(Req req) {
        Sessions.Session s = sessions.session(req);
        String style = req.required("ad_style");
        int targets = 0;
        for (String key : new String[]{"page_public_id", "teaser_collection_public_id", "cid"}) {
            if (req.param(key) != null) {
                targets++;
            }
        }
        if (targets > 1) {
            throw new ZapiError(400, ZapiError.BAD_REQUEST, "more than one ad target");
        }
        if (req.param("cid") != null) {
            guide.channel(req.param("cid"));
        }
        if (s.loggedIn()) {
            throw new ZapiError(403, 6, "ads are off for this session (ads_allowed false)");
        }
        adRequests++;
        throw new ZapiError(404, 5, "no " + style + " ad to show");
    }

    // ---- images and legal texts ----

    private static final Pattern SIZE = Pattern.compile("(\\d{1,4})x(\\d{1,4})");

    /**
     * GET images/{token}/format_{W}x{H}.jpg, logos/{token}/{black|white}/{W}x{H}.png and
     * thumbs/{live|program}/{cid}/{size}.jpg: a plain tile coloured by the token.
     */
    Object image(Req req) {
        String token = req.path.startsWith("thumbs/") ? req.pathValue(0) + "/" + req.pathValue(1) : req.pathValue(0);
        String last = req.pathValue(req.pathValues.size() - 1);
        Matcher m = SIZE.matcher(last);
        if (!m.find()) {
            throw new ZapiError(400, ZapiError.BAD_REQUEST, "no size in " + last);
        }
        int w = Math.min(1920, Math.max(1, Integer.parseInt(m.group(1))));
        int h = Math.min(1080, Math.max(1, Integer.parseInt(m.group(2))));
        boolean png = last.endsWith(".png");
        BufferedImage img = new BufferedImage(w, h, png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int rgb = Sessions.hash(token).hashCode();
        Color color = new Color(0x40 + (rgb & 0x7f), 0x40 + ((rgb >> 8) & 0x7f), 0x40 + ((rgb >> 16) & 0x7f));
        if (req.path.startsWith("logos/") && "white".equals(req.pathValue(1))) {
            color = color.brighter();
        }
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, png ? "png" : "jpg", out);
        } catch (IOException e) {
            throw new ZapiError(500, 9, "image: " + e);
        }
        return new ZapiServer.Raw(200, png ? "image/png" : "image/jpeg", out.toByteArray());
    }

    /** GET shop (the session's shop_url): the products of the catalogue; buying goes through zapi/account/subscribe. */
    Object shop(Req req) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Shop</title></head><body><h1>Shop</h1><ul>");
        for (JsonElement e : guide.data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            html.append("<li>").append(p.get("name").getAsString()).append(": ")
                    .append(String.format(java.util.Locale.ROOT, "%.2f", p.get("cost").getAsInt() / 100.0)).append(' ')
                    .append(p.get("currency").getAsString()).append("</li>");
        }
        html.append("</ul></body></html>");
        return new ZapiServer.Raw(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** GET legal/{terms|privacy} */
    Object legal(Req req) {
        String doc = req.pathValue(0);
        String title = doc.equals("terms") ? "General terms" : doc.equals("privacy") ? "Privacy policy" : null;
        if (title == null) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "no document " + doc);
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>Text of the stand-in server (" + guide.channels.size() + " channels).</p></body></html>";
        return new ZapiServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
