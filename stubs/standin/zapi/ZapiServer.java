// Stand-in for the app's ZAPI backend: the HTTP server on 127.0.0.1 and its table of routes.
package standin.zapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement of the app's backend. All paths are relative to the server's base
 * URL ({@link #url()}, ending in "/"), which the app takes from its server setting. State
 * (sessions, accounts, recordings, rentals...) lives in memory for the life of the server.
 *
 * <pre>
 *   ZapiServer server = ZapiServer.start(0);   // any free port
 *   server.url();                              // http://127.0.0.1:PORT/
 *   server.stop();
 * </pre>
 */
public final class ZapiServer {

    /** A non-JSON answer (image, manifest, page). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private interface Handler {
        Object handle(Req req);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(path.replaceAll("\\{[a-z_]+\\}", "([^/]+)").replace("{*}", "(.+)"));
            this.handler = handler;
        }
    }

    /** -Dstandin.zapi.log=true prints one line per request. */
    private static final boolean LOG = Boolean.getBoolean("standin.zapi.log");
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final Object lock = new Object();
    final Guide guide = new Guide();
    final Sessions sessions = new Sessions(guide);
    final Playlist playlist = new Playlist(guide, sessions);
    final Catalog catalog = new Catalog(guide, sessions);
    final Extras extras = new Extras(guide, sessions);
    final Watch watch = new Watch(guide, sessions, playlist, catalog);

    private ZapiServer(int port) throws IOException {
        // Binds only to the loopback address and serves plain HTTP, so only programs on the same
        // machine can reach it, unlike the public backend, which the app reaches over the
        // internet.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        extras.setTopBoxUrl = System.getProperty("standin.zapi.settopbox");
        defineRoutes();
    }

    private void get(String path, Handler h) {
        routes.add(new Route("GET", path, h));
    }

    private void post(String path, Handler h) {
        routes.add(new Route("POST", path, h));
    }

    private void defineRoutes() {
        // session and account
        post("zapi/v2/session/hello", sessions::hello);
        get("zapi/v2/session", sessions::getSession);
        post("zapi/v2/account/login", sessions::login);
        post("zapi/v2/account/login/{sso}", sessions::loginSso);
        post("zapi/v2/account/logout", sessions::logout);
        post("zapi/v2/account/new", sessions::register);
        post("zapi/account/update", sessions::update);
        post("zapi/forgot-password", sessions::forgotPassword);
        post("zapi/session/partner/set", sessions::setPartner);
        post("zapi/account/subscribe", sessions::subscribe);
        post("zapi/channels/recall", sessions::activateRecall);
        // channels and guide (the synchronous client of the app's background service)
        get("zapi/v2/cached/channels/{hash}", req -> {
            sessions.checkHash(req.pathValue(0));
            Sessions.Session s = sessions.session(req);
            return guide.channelsResponse(s.loggedIn() ? s.account.favorites : new ArrayList<>());
        });
        get("zapi/v2/cached/program/power_guide/{hash}", req -> {
            sessions.checkHash(req.pathValue(0));
            long now = Guide.now();
            List<String> cids = new ArrayList<>();
            for (String value : req.params("cids")) {
                for (String cid : value.split(",")) {
                    if (!cid.isEmpty()) {
                        cids.add(guide.channel(cid).cid);
                    }
                }
            }
            long start = req.longParam("start", now - now % 3600);
            long end = req.longParam("end", start + 3 * 3600);
            if (end <= start) {
                throw new ZapiError(400, ZapiError.BAD_REQUEST, "end must be after start");
            }
            return guide.powerGuide(start, end, cids);
        });
        get("zapi/v2/cached/program/power_details/{hash}", req -> {
            sessions.checkHash(req.pathValue(0));
            List<Long> ids = new ArrayList<>();
            for (String id : req.required("program_ids").split(",")) {
                try {
                    ids.add(Long.parseLong(id.trim()));
                } catch (NumberFormatException e) {
                    throw new ZapiError(400, ZapiError.BAD_REQUEST, "bad program id " + id);
                }
            }
            return guide.powerDetails(ids);
        });
        get("zapi/channels/favorites", extras::favorites);
        post("zapi/channels/favorites/update", extras::setFavorites);
        get("zapi/v2/cached/catalog", extras::catalog);
        // search
        get("zapi/v2/search", req -> {
            sessions.session(req);
            long series = req.longParam("tv_series_id", 0);
            String query = series > 0 ? null : req.required("query");
            return guide.search(query, series, req.param("time"), req.baseUrl + "images");
        });
        get("zapi/avod/search", catalog::searchAvod);
        get("zapi/vod/search", catalog::searchTvod);
        // playlist
        get("zapi/playlist", playlist::list);
        post("zapi/playlist/program", playlist::record);
        post("zapi/playlist/remove", playlist::remove);
        post("zapi/playlist/recording/undelete", playlist::undelete);
        post("zapi/playlist/recording", playlist::position);
        post("zapi/series_recording/remove", playlist::removeSeries);
        // watching
        post("zapi/timeshift/register/{cid}", watch::register);
        post("zapi/timeshift/watch/{cid}", watch::timeshift);
        post("zapi/watch/live/{cid}", watch::live);
        post("zapi/watch/recording/{id}", watch::recording);
        post("zapi/watch/recall/{cid}/{pid}", watch::recall);
        post("zapi/watch/selective_recall/{cid}/{pid}", watch::selectiveRecall);
        post("zapi/watch/vod/{token}", watch::vod);
        post("zapi/avod/videos/{token}/watch", watch::avod);
        get("zapi/watch/stop/{id}", watch::stop);
        get("stream/{id}/{level}/{file}", watch::manifest);
        post("license/{id}", watch::license);
        // pages, on demand
        get("zapi/v2/cached/{hash}/pages/{id}", catalog::page);
        get("zapi/v2/cached/{hash}/teaser_collections/{id}", catalog::teaserCollection);
        get("zapi/avod/videos/{token}", catalog::getAvod);
        get("zapi/v2/cached/{hash}/vod/film/{id}", catalog::getFilm);
        get("zapi/vod/rentals", catalog::rentals);
        post("zapi/vod/rentals/{id}/update", catalog::updateRental);
        post("zapi/vod/rentals/{video}/{availability}", catalog::createRental);
        get("zapi/vod/watch_list", catalog::watchList);
        post("zapi/vod/watch_list/add/{id}", catalog::addToWatchList);
        post("zapi/vod/watch_list/remove/{id}", catalog::removeFromWatchList);
        // consents, receivers, local recorder, ads
        get("zapi/zuya_list_consents", extras::consents);
        post("zapi/zuya_update_consent", extras::updateConsent);
        get("zapi/cast/list_receiver", extras::receivers);
        get("zapi/lpvr/recorders", extras::recorders);
        get("zapi/lpvr/pending_recordings", req -> extras.localRecordings(req, false));
        get("zapi/lpvr/recent_completions", req -> extras.localRecordings(req, true));
        post("zapi/lpvr/schedule_recording", extras::schedule);
        post("zapi/lpvr/stop_recording", extras::stopLocal);
        get("zapi/v2/ad/display", extras::ad);
        // images and texts the session links to
        get("images/{token}/{file}", extras::image);
        get("logos/{token}/{color}/{file}", extras::image);
        get("thumbs/{kind}/{cid}/{file}", req -> extras.image(req));
        get("legal/{doc}", extras::legal);
        get("shop", extras::shop);
        get("standin/stats", req -> {
            com.google.gson.JsonObject o = watch.stats();
            o.addProperty("sessions", sessions.sessions.size());
            o.addProperty("accounts", sessions.accounts.size());
            o.addProperty("ad_requests", extras.adRequests);
            o.addProperty("subscribe_requests", sessions.subscribeRequests);
            return o;
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            // Matched undecoded, so an encoded "/" (%2F) in a value stays inside its segment.
            String path = exchange.getRequestURI().getRawPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Object answer;
            Req req = null;
            boolean pathKnown = false;
            Route found = null;
            List<String> values = new ArrayList<>();
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (m.matches()) {
                    pathKnown = true;
                    if (route.method.equals(exchange.getRequestMethod())) {
                        found = route;
                        for (int i = 1; i <= m.groupCount(); i++) {
                            values.add(java.net.URLDecoder.decode(m.group(i).replace("+", "%2B"), StandardCharsets.UTF_8));
                        }
                        break;
                    }
                }
            }
            try {
                req = new Req(exchange, path, values);
                if (found == null) {
                    throw pathKnown ? new ZapiError(405, ZapiError.BAD_REQUEST, exchange.getRequestMethod() + " not allowed on " + path)
                            : new ZapiError(404, ZapiError.NOT_FOUND, "no such endpoint " + path);
                }
                synchronized (lock) {
                    answer = found.handler.handle(req);
                }
            } catch (ZapiError e) {
                answer = e;
            } catch (RuntimeException e) {
                answer = new ZapiError(500, 9, "server error: " + e);
            }
            if (req != null && req.setSessionId != null) {
                exchange.getResponseHeaders().add("Set-Cookie", Req.COOKIE + "=" + req.setSessionId + "; Path=/; HttpOnly");
            }
            int status;
            String type;
            byte[] body;
            if (answer instanceof Raw) {
                Raw raw = (Raw) answer;
                status = raw.status;
                type = raw.type;
                body = raw.body;
            } else if (answer instanceof ZapiError) {
                ZapiError e = (ZapiError) answer;
                status = e.httpStatus;
                type = "application/json; charset=utf-8";
                body = GSON.toJson(e.body()).getBytes(StandardCharsets.UTF_8);
            } else {
                status = 200;
                type = "application/json; charset=utf-8";
                body = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
            }
            if (LOG) {
                System.out.println(exchange.getRequestMethod() + " /" + path + " -> " + status);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static ZapiServer start(int port) throws IOException {
        ZapiServer server = new ZapiServer(port);
        server.http.start();
        return server;
    }

    /** Base URL, ending in "/", e.g. http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The set-top box listed by zapi/cast/list_receiver (its API base URL); null lists none. */
    public void setSetTopBoxUrl(String apiUrl) {
        extras.setTopBoxUrl = apiUrl;
    }

    /** Adds an account (e.g. for a start command that logs in); false if the login exists. */
    public boolean addAccount(String login, String password) {
        synchronized (lock) {
            if (sessions.accounts.containsKey(login.toLowerCase(java.util.Locale.ROOT))) {
                return false;
            }
            sessions.newAccount(login, password);
            return true;
        }
    }

    /** Gives an account a home recorder (zapi/lpvr/*; the session then allows local recording), or takes it away. */
    public void setLocalRecorder(String login, boolean recorder) {
        synchronized (lock) {
            sessions.accounts.get(login.toLowerCase(java.util.Locale.ROOT)).localRecorder = recorder;
        }
    }

    /**
     * Sets the availability the channel list gives for every quality of a channel, as the
     * customer's subscription has it (e.g. "needs_wifi": only on Wi-Fi; "subscribable": not in it).
     */
    public void setChannelAvailability(String cid, String availability) {
        synchronized (lock) {
            for (com.google.gson.JsonElement q : guide.channel(cid).qualities) {
                q.getAsJsonObject().addProperty("availability", availability);
            }
        }
    }

    /** Turns youth protection on for an account, with its PIN (null turns it off). */
    public void setYouthProtectionPin(String login, String pin) {
        synchronized (lock) {
            Sessions.Account a = sessions.accounts.get(login.toLowerCase(java.util.Locale.ROOT));
            a.youthProtection = pin != null;
            a.youthPin = pin;
        }
    }

    /** How often a stop URL was called. */
    public int stopCount() {
        synchronized (lock) {
            return watch.stopCalls;
        }
    }

    /**
     * Usage: ZapiServer [port] — port 0 (default) takes a free port. The set-top box address is
     * the system property standin.zapi.settopbox (unset: no box); standin.zapi.log=true logs requests.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ZapiServer server = start(port);
        System.out.println(server.url());
        System.out.flush();
    }
}
