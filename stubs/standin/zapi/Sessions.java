// Stand-in for the app's ZAPI backend: sessions (beaker.session.id cookie), accounts and their entitlements.
package standin.zapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Sessions {
    /** Recording quota of an account, in minutes (session max_playlist_duration). */
    static final int PLAYLIST_MINUTES = 600;
    static final int RECALL_SECONDS = 7 * 86400;
    static final List<String> SSO_PROVIDERS = List.of("facebook", "google", "amazon");

    static final class Account {
        String login;
        String password;
        String publicId;
        long registeredAt;
        String yearBorn;
        String monthBorn;
        String dayBorn;
        String gender;
        boolean sendAlerts;
        String ssoProvider;
        boolean newSsoUser;
        boolean youthProtection;
        /** The youth protection PIN (set with youth protection on) and the tries left before a right one. */
        String youthPin;
        int youthPinAttemptsLeft = Watch.YOUTH_PIN_ATTEMPTS;
        long recallActivatedAt = -1;
        int passwordResets;
        final List<String> favorites = new ArrayList<>();
        final Map<Long, Playlist.Recording> recordings = new LinkedHashMap<>();
        final Map<Integer, Playlist.SeriesRecording> series = new LinkedHashMap<>();
        long nextRecordingId = 1;
        final Map<Long, JsonObject> rentals = new LinkedHashMap<>();
        final Set<Long> watchList = new LinkedHashSet<>();
        final Map<String, Boolean> consents = new LinkedHashMap<>();
        final List<Long> localSchedule = new ArrayList<>();
        /** Whether the customer has a home recorder (lpvr); network recording is for every account. */
        boolean localRecorder;
    }

    static final class Session {
        final String id;
        String uuid;
        String appTid;
        String lang = "de";
        String deviceType;
        String appVersion;
        String partner;
        Account account;

        Session(String id) {
            this.id = id;
        }

        boolean loggedIn() {
            return account != null;
        }
    }

    private final Guide guide;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    private int nextPublicId = 1000;
    /** How many receipts reached zapi/account/subscribe (standin/stats). */
    int subscribeRequests;

    Sessions(Guide guide) {
        this.guide = guide;
    }

    // ---- session lookup ----

    private Session create(Req req) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02x", b));
        }
        Session s = new Session(id.toString());
        sessions.put(s.id, s);
        req.setSessionId = s.id;
        return s;
    }

    /** The request's session; a missing or unknown cookie is answered with code 3 (the app then says hello again). */
    Session session(Req req) {
        Session s = req.cookieSessionId == null ? null : sessions.get(req.cookieSessionId);
        if (s == null) {
            throw new ZapiError(403, ZapiError.BAD_SESSION, "no valid session, say hello first");
        }
        return s;
    }

    Account account(Req req) {
        Session s = session(req);
        if (s.account == null) {
            throw new ZapiError(403, ZapiError.NOT_LOGGED_IN, "login required");
        }
        return s.account;
    }

    static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The guide hash depends on the channel line-up and on whether the viewer is a member. */
    String powerGuideHash(boolean member) {
        return hash(String.join(",", guide.channels.keySet()) + (member ? "/member" : "/guest"));
    }

    /** Checks the {pgHash} path value of the cached endpoints. */
    void checkHash(String hash) {
        if (!hash.equals(powerGuideHash(true)) && !hash.equals(powerGuideHash(false))) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown power guide hash " + hash);
        }
    }

    // ---- session JSON ----

    JsonObject sessionResponse(Req req, Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("session", sessionJson(req, s));
        o.add("urls", new JsonArray());
        return o;
    }

    JsonObject sessionJson(Req req, Session s) {
        Account a = s.account;
        boolean in = a != null;
        long now = Guide.now();
        JsonObject o = new JsonObject();
        o.addProperty("active", true);
        o.addProperty("loggedin", in);
        o.addProperty("language", s.lang);
        o.addProperty("aliased_country_code", "CH");
        o.addProperty("service_region_country", "CH");
        o.addProperty("block_size", 4);
        o.addProperty("min_connectivity", "wifi");
        o.addProperty("current_time", Guide.iso(now));
        o.addProperty("general_terms", req.baseUrl + "legal/terms");
        o.addProperty("privacy_policy", req.baseUrl + "legal/privacy");
        o.addProperty("power_guide_hash", powerGuideHash(in));
        o.addProperty("image_base_url", req.baseUrl + "images");
        o.addProperty("logo_base_url", req.baseUrl + "logos");
        o.addProperty("live_thumbs", req.baseUrl + "thumbs/live");
        o.addProperty("program_thumbs", req.baseUrl + "thumbs/program");
        o.addProperty("start_page_public_id", Catalog.START_PAGE);
        o.addProperty("vod_page_public_id", Catalog.VOD_PAGE);
        o.addProperty("broadcast_page_public_id", Catalog.BROADCAST_PAGE);
        o.addProperty("recordings_page_public_id", in ? Catalog.RECORDINGS_PAGE : null);
        boolean recall = in && a.recallActivatedAt >= 0;
        o.addProperty("recording_eligible", in);
        o.addProperty("local_recording_eligible", in && a.localRecorder);
        o.addProperty("series_recording_eligible", in);
        // recall_eligible: the account may have recall; recall_start_time: it has been activated.
        o.addProperty("recall_eligible", in);
        o.addProperty("selective_recall_eligible", recall);
        o.addProperty("recall_subscribable", in && !recall);
        if (recall) {
            o.addProperty("recall_seconds", RECALL_SECONDS);
            o.addProperty("recall_start_time", Guide.iso(a.recallActivatedAt));
        }
        o.addProperty("upgrade_available", in);
        // Guests watch with ads; account holders (customers of the TV service) without.
        o.addProperty("ads_allowed", !in);
        if (!in) {
            o.addProperty("ad_skip_time", 10);
        }
        o.addProperty("partner", s.partner);
        o.addProperty("ppid", in ? hash("ppid/" + a.publicId) : null);
        o.add("tracking_urls", new JsonArray());
        o.addProperty("public_id", in ? a.publicId : null);
        o.addProperty("recommender_system", "none");
        o.addProperty("max_signup_birthdate", Guide.iso(now - 16L * 365 * 86400));
        if (in) {
            o.addProperty("max_playlist_age", 90);
            o.addProperty("max_playlist_size", 200);
            o.addProperty("max_playlist_duration", PLAYLIST_MINUTES);
        }
        o.addProperty("shop_url", req.baseUrl + "shop");
        JsonArray providers = new JsonArray();
        providers.add(guide.data.get("tvod_provider").getAsString());
        o.add("vod_providers", providers);
        o.addProperty("image_token", "img-session");
        JsonArray consentRequired = new JsonArray();
        if (in) {
            for (JsonElement c : guide.data.getAsJsonArray("consents")) {
                String id = c.getAsJsonObject().get("identifier").getAsString();
                if (!a.consents.containsKey(id)) {
                    consentRequired.add(id);
                }
            }
        }
        o.add("consent_required", consentRequired);
        o.addProperty("ab_test_groups", "");
        if (in) {
            o.add("user", userJson(a));
        }
        return o;
    }

    private JsonObject userJson(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("public_id", a.publicId);
        u.addProperty("login", a.login);
        u.addProperty("dateregistered", Guide.iso(a.registeredAt));
        u.add("subscriptions", new JsonArray());
        u.add("services", new JsonArray());
        u.add("products", guide.data.getAsJsonArray("products"));
        u.addProperty("pvr_trial_expiration", (String) null);
        u.addProperty("new_sso_user", a.newSsoUser);
        u.addProperty("variant_group", 0);
        u.addProperty("youth_protection_required", a.youthProtection);
        u.addProperty("selective_recall_eligible", a.recallActivatedAt >= 0);
        u.add("redeemed_trial_service_ids", new JsonArray());
        JsonArray series = new JsonArray();
        for (Playlist.SeriesRecording sr : a.series.values()) {
            JsonObject e = new JsonObject();
            e.addProperty("id", sr.seriesId);
            e.addProperty("cid", sr.cid);
            series.add(e);
        }
        u.add("recorded_tv_series", series);
        u.addProperty("restricted_usage_limit", -1);
        u.addProperty("restricted_usage_reset", -1);
        u.addProperty("restricted_usage_so_far", 0);
        return u;
    }

    // ---- endpoints ----

    /** POST zapi/v2/session/hello: keeps a known session (and its login), else opens a guest session. */
    Object hello(Req req) {
        Session s = req.cookieSessionId == null ? null : sessions.get(req.cookieSessionId);
        if (s == null) {
            s = create(req);
        }
        s.appTid = req.param("app_tid");
        s.uuid = req.param("uuid");
        if (req.param("lang") != null && !req.param("lang").isEmpty()) {
            s.lang = req.param("lang");
        }
        s.appVersion = req.param("app_version");
        s.deviceType = req.param("device_type");
        return sessionResponse(req, s);
    }

    /** GET zapi/v2/session: the current session, or a new guest session when there is none. */
    Object getSession(Req req) {
        Session s = req.cookieSessionId == null ? null : sessions.get(req.cookieSessionId);
        if (s == null) {
            s = create(req);
        }
        return sessionResponse(req, s);
    }

    Object login(Req req) {
        Session s = session(req);
        String login = req.param("login");
        String password = req.param("password");
        if (login == null || login.isEmpty() || password == null || password.isEmpty()) {
            throw new ZapiError(400, 203, "login and password required").login("Please enter your e-mail and password.");
        }
        Account a = accounts.get(login.toLowerCase(Locale.ROOT));
        if (a == null || a.password == null || !a.password.equals(password)) {
            throw new ZapiError(403, 200, "wrong login or password");
        }
        s.account = a;
        return sessionResponse(req, s);
    }

    /** POST zapi/v2/account/login/{sso}: each distinct token of a provider is one account; the first login makes it. */
    Object loginSso(Req req) {
        Session s = session(req);
        String provider = req.pathValue(0);
        if (!SSO_PROVIDERS.contains(provider)) {
            throw new ZapiError(404, ZapiError.NOT_FOUND, "unknown sso provider " + provider);
        }
        String token = req.param("access_token");
        if (token == null || token.isEmpty()) {
            throw new ZapiError(403, 200, "no access token");
        }
        String login = provider + "-" + hash(provider + "/" + token) + "@sso.invalid";
        Account a = accounts.get(login);
        if (a == null) {
            a = newAccount(login, null);
            a.ssoProvider = provider;
            a.newSsoUser = true;
        } else {
            a.newSsoUser = false;
        }
        s.account = a;
        return sessionResponse(req, s);
    }

    Object logout(Req req) {
        Session s = session(req);
        s.account = null;
        return sessionResponse(req, s);
    }

    Object register(Req req) {
        Session s = session(req);
        String login = req.param("login");
        String password = req.param("password");
        checkLogin(login);
        checkPassword(password);
        if (accounts.containsKey(login.toLowerCase(Locale.ROOT))) {
            throw new ZapiError(409, 202, "account exists");
        }
        checkBirth(req);
        Account a = newAccount(login, password);
        a.yearBorn = req.param("yearborn");
        a.monthBorn = req.param("monthborn");
        a.dayBorn = req.param("domborn");
        a.gender = req.param("gender");
        a.sendAlerts = req.flag("sendalerts");
        s.account = a;
        return sessionResponse(req, s);
    }

    /** POST zapi/account/update: login, password, birth date, gender and newsletter of the logged-in account. */
    Object update(Req req) {
        Session s = session(req);
        Account a = account(req);
        String newPassword = req.param("new_password");
        String current = req.param("password");
        boolean needsPassword = a.password != null
                && (newPassword != null || (req.param("new_login") != null && !req.param("new_login").equalsIgnoreCase(a.login)));
        if (needsPassword && (current == null || !current.equals(a.password))) {
            throw new ZapiError(403, 200, "wrong password");
        }
        if (newPassword != null) {
            checkPassword(newPassword);
            String confirm = req.param("new_password_confirm");
            if (confirm != null && !confirm.equals(newPassword)) {
                throw new ZapiError(400, 203, "passwords differ").login("The two passwords differ.");
            }
        }
        String newLogin = req.param("new_login");
        if (newLogin != null && !newLogin.equalsIgnoreCase(a.login)) {
            checkLogin(newLogin);
            if (accounts.containsKey(newLogin.toLowerCase(Locale.ROOT))) {
                throw new ZapiError(409, 202, "account exists");
            }
        }
        checkBirth(req);
        if (newLogin != null && !newLogin.equalsIgnoreCase(a.login)) {
            accounts.remove(a.login.toLowerCase(Locale.ROOT));
            a.login = newLogin;
            accounts.put(newLogin.toLowerCase(Locale.ROOT), a);
        }
        if (newPassword != null) {
            a.password = newPassword;
        }
        if (req.param("yearborn") != null) {
            a.yearBorn = req.param("yearborn");
            a.monthBorn = req.param("monthborn");
            a.dayBorn = req.param("domborn");
        }
        if (req.param("gender") != null) {
            a.gender = req.param("gender");
        }
        if (req.param("sendalerts") != null) {
            a.sendAlerts = req.flag("sendalerts");
        }
        a.newSsoUser = false;
        JsonObject o = sessionResponse(req, s);
        o.addProperty("login", a.login);
        return o;
    }

    Object forgotPassword(Req req) {
        String login = req.param("login");
        Account a = login == null ? null : accounts.get(login.toLowerCase(Locale.ROOT));
        if (a == null || a.password == null) {
            throw new ZapiError(404, 203, "unknown login").login("No account with this e-mail.");
        }
        a.passwordResets++;
        return success();
    }

    Object setPartner(Req req) {
        Session s = session(req);
        s.partner = req.required("partner");
        return success();
    }

    /** POST zapi/channels/recall: turns recall on for the account (session recall_start_time). */
    Object activateRecall(Req req) {
        Account a = account(req);
        if (a.recallActivatedAt < 0) {
            a.recallActivatedAt = Guide.now();
        }
        return success();
    }

    /** POST zapi/account/subscribe: no payment provider stands behind this server, so every receipt is unpaid. */
    Object subscribe(Req req) {
        subscribeRequests++;
        account(req);
        String shop = req.required("shop_id");
        req.required("receipt_data");
        boolean knownShop = false;
        for (JsonElement e : guide.data.getAsJsonArray("shops")) {
            knownShop |= e.getAsString().equalsIgnoreCase(shop);
        }
        if (!knownShop) {
            throw new ZapiError(400, ZapiError.BAD_REQUEST, "unknown shop " + shop);
        }
        throw new ZapiError(402, 321, "receipt not paid");
    }

    // ---- helpers ----

    Account newAccount(String login, String password) {
        Account a = new Account();
        a.login = login;
        a.password = password;
        a.publicId = "u" + (nextPublicId++);
        a.registeredAt = Guide.now();
        accounts.put(login.toLowerCase(Locale.ROOT), a);
        return a;
    }

    private static void checkLogin(String login) {
        if (login == null || !login.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ZapiError(400, 203, "invalid login").login("Please enter a valid e-mail address.");
        }
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6) {
            throw new ZapiError(400, 203, "password too short").login("The password needs at least 6 characters.");
        }
    }

    private static void checkBirth(Req req) {
        String year = req.param("yearborn");
        if (year == null) {
            return;
        }
        try {
            int y = Integer.parseInt(year);
            int thisYear = java.time.Year.now(java.time.ZoneOffset.UTC).getValue();
            if (y < thisYear - 120 || y > thisYear - 16) {
                throw new ZapiError(400, 203, "birth year out of range").login("You must be at least 16 years old.");
            }
        } catch (NumberFormatException e) {
            throw new ZapiError(400, 203, "birth year not a number").login("Please enter a valid birth date.");
        }
    }

    static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }
}
