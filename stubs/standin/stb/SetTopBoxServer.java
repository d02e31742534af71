// Stand-in for the set-top box's LAN API: the HTTP server on 127.0.0.1 that answers the app's SetTopBoxApi calls.
package standin.stb;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working set-top box. Its API lives under {@link #PREFIX}; {@link #url()} is the receiver
 * API URL (the ZAPI receiver's api_url) from which the app takes the base and the path, and every
 * command is that URL plus "/" and the command's name:
 * <pre>
 *   GET  get_status                                   -> ReceiverStatusEvent
 *   POST load, set_media_info {MediaEvent}           -> ReceiverStatusEvent
 *   POST play, pause, quit, get_audio_track_infos,
 *        get_subtitle_track_infos {timestamp}        -> ReceiverStatusEvent
 *   POST get_media_info {timestamp}                   -> MediaEvent (plus success, mode, player_state)
 *   POST seek_to {seek_to}, skip {skip_seconds}, set_volume {volume},
 *        enable_audio_track {audio_channel_id}, enable_subtitle_track {subtitle_id} -> ReceiverStatusEvent
 * </pre>
 * A load fetches the MediaEvent's url like a player would (an unreachable URL or an HTTP error
 * fails the load) and takes the tracks and length from the manifest. A command the box cannot
 * carry out (nothing cast, unknown track, forward seek not allowed...) answers HTTP 200 with the
 * status and success false; a malformed body answers 400, an unknown command 404, a wrong method
 * 405.
 *
 * <pre>
 *   SetTopBoxServer box = SetTopBoxServer.start(0);   // any free port
 *   box.url();                                        // http://127.0.0.1:PORT/api/cast
 *   box.stop();
 * </pre>
 */
public final class SetTopBoxServer {

    /** The API path on the box. */
    public static final String PREFIX = "api/cast";

    private static final Set<String> POSTS = Set.of("load", "set_media_info", "play", "pause", "quit", "seek_to", "skip",
            "set_volume", "get_media_info", "get_audio_track_infos", "get_subtitle_track_infos", "enable_audio_track",
            "enable_subtitle_track");

    /** -Dstandin.stb.log=true prints one line per request. */
    private static final boolean LOG = Boolean.getBoolean("standin.stb.log");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A malformed request: answered 400. */
    private static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Player player = new Player();

    private SetTopBoxServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(2);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            String method = exchange.getRequestMethod();
            int status = 200;
            JsonObject answer;
            try {
                int slash = path.lastIndexOf('/');
                String prefix = path.substring(0, Math.max(slash, 0)).replaceAll("^/", "");
                String command = path.substring(slash + 1);
                boolean known = prefix.equals(PREFIX) && (POSTS.contains(command) || command.equals("get_status"));
                if (!known) {
                    status = 404;
                    answer = error("no such command " + path);
                } else if (!method.equals(command.equals("get_status") ? "GET" : "POST")) {
                    status = 405;
                    answer = error(method + " not allowed on " + path);
                } else {
                    answer = handle(command, command.equals("get_status") ? new JsonObject() : body(exchange));
                }
            } catch (BadRequest | JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException | ClassCastException e) {
                status = 400;
                answer = error("bad request: " + e.getMessage());
            }
            byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            if (LOG) {
                System.out.println(method + " " + path + " -> " + status + " " + GSON.toJson(answer));
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject handle(String command, JsonObject body) {
        if (command.equals("load")) {
            // the stream is fetched outside the lock; the box keeps answering meanwhile
            String url = mediaEvent(body, true);
            Manifest manifest;
            try {
                manifest = Manifest.fetch(url);
            } catch (Manifest.FetchError e) {
                synchronized (player) {
                    return refused(e.getMessage());
                }
            }
            synchronized (player) {
                player.load(body, manifest);
                return player.status(true);
            }
        }
        synchronized (player) {
            try {
                switch (command) {
                    case "get_status":
                    case "get_audio_track_infos":
                    case "get_subtitle_track_infos":
                        break;
                    case "get_media_info":
                        return player.mediaInfo();
                    case "set_media_info":
                        mediaEvent(body, false);
                        player.setMediaInfo(body);
                        break;
                    case "play":
                        player.play();
                        break;
                    case "pause":
                        player.pause();
                        break;
                    case "quit":
                        player.quit();
                        break;
                    case "seek_to":
                        player.seekTo(required(body, "seek_to").getAsLong());
                        break;
                    case "skip":
                        player.skip(required(body, "skip_seconds").getAsLong());
                        break;
                    case "set_volume":
                        player.setVolume(required(body, "volume").getAsInt());
                        break;
                    case "enable_audio_track":
                        player.enableAudio(required(body, "audio_channel_id").getAsString());
                        break;
                    case "enable_subtitle_track":
                        JsonElement id = body.get("subtitle_id");
                        player.enableSubtitle(id == null || id.isJsonNull() ? null : id.getAsString());
                        break;
                    default:
                        throw new BadRequest("unknown command " + command);
                }
            } catch (Player.Refused e) {
                return refused(e.getMessage());
            }
            return player.status(true);
        }
    }

    /** Checks a MediaEvent body: a stream object with a known mode. Returns its url (required for a load). */
    private static String mediaEvent(JsonObject body, boolean needUrl) {
        JsonElement stream = body.get("stream");
        if (stream == null || !stream.isJsonObject()) {
            throw new BadRequest("a stream object is required");
        }
        String mode = Player.str(stream.getAsJsonObject(), "mode");
        if (!Player.MODES.contains(mode)) {
            throw new BadRequest("unknown stream mode '" + mode + "'");
        }
        // read the numbers now, so that a bad one is a 400 before any state changes
        for (String key : new String[]{"start", "end", "startPadding", "endPadding", "allowed_offset", "offset", "paused_at"}) {
            Player.num(stream.getAsJsonObject(), key, 0);
        }
        JsonElement url = body.get("url");
        if (!needUrl && (url == null || url.isJsonNull())) {
            return null;
        }
        if (url == null || url.isJsonNull() || url.getAsString().isEmpty()) {
            throw new BadRequest("a url to play is required");
        }
        return url.getAsString();
    }

    private JsonObject refused(String message) {
        JsonObject o = player.status(false);
        o.addProperty("error", message);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error", message);
        return o;
    }

    private static JsonElement required(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) {
            throw new BadRequest(key + " is required");
        }
        return e;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = new JsonParser().parse(text);
        if (!e.isJsonObject()) {
            throw new BadRequest("the body must be a JSON object");
        }
        return e.getAsJsonObject();
    }

    /** Starts the box on 127.0.0.1; port 0 takes any free port. */
    public static SetTopBoxServer start(int port) throws IOException {
        SetTopBoxServer server = new SetTopBoxServer(port);
        server.http.start();
        return server;
    }

    /** The receiver API URL, e.g. http://127.0.0.1:8090/api/cast (no trailing slash: the app appends "/command"). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + PREFIX;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Usage: SetTopBoxServer [port] — port 0 (default) takes a free port; prints the receiver API URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        SetTopBoxServer server = start(port);
        System.out.println(server.url());
        System.out.flush();
    }
}
