// Stand-in for the set-top box's LAN API: what the box reads from the stream URL of a load (tracks and length).
package standin.stb;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The box fetches the URL it is told to play, as a player would. From a DASH MPD it takes each
 * audio and text AdaptationSet (id, lang) and a static MPD's mediaPresentationDuration; from an
 * HLS playlist each EXT-X-MEDIA of TYPE AUDIO or SUBTITLES (NAME, LANGUAGE, DEFAULT) and, for a
 * playlist with EXT-X-ENDLIST, the sum of its EXTINF durations. Other bodies give no tracks.
 */
final class Manifest {

    /** An audio or subtitle track; answered as MediaTrackItem {id, language_code}. */
    static final class Track {
        final String id;
        final String language;
        final boolean isDefault;

        Track(String id, String language, boolean isDefault) {
            this.id = id;
            this.language = language;
            this.isDefault = isDefault;
        }
    }

    /** The URL could not be played: not reachable or answered with an HTTP error. */
    static final class FetchError extends Exception {
        FetchError(String message) {
            super(message);
        }
    }

    private static final int MAX_BYTES = 1 << 20;
    private static final Pattern TAG_ATTR = Pattern.compile("([A-Za-z:]+)\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern HLS_ATTR = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");
    private static final Pattern MPD_TAG = Pattern.compile("<MPD\\b([^>]*)>", Pattern.DOTALL);
    private static final Pattern SET_TAG = Pattern.compile("<AdaptationSet\\b([^>]*)>(.*?)</AdaptationSet>|<AdaptationSet\\b([^>]*?)/>", Pattern.DOTALL);
    private static final Pattern REP_TAG = Pattern.compile("<Representation\\b([^>]*)>", Pattern.DOTALL);

    final List<Track> audio = new ArrayList<>();
    final List<Track> subtitles = new ArrayList<>();
    /** Length in milliseconds, -1 when the manifest names none (live, or not a manifest). */
    long durationMs = -1;

    private Manifest() {
    }

    /** GETs the URL (5 s timeouts) and reads it; an unreachable URL or an HTTP error fails. */
    static Manifest fetch(String url) throws FetchError {
        String body;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.setInstanceFollowRedirects(true);
            int status = c.getResponseCode();
            if (status >= 400) {
                c.disconnect();
                throw new FetchError("stream URL answered HTTP " + status);
            }
            try (InputStream in = c.getInputStream()) {
                body = new String(in.readNBytes(MAX_BYTES), StandardCharsets.UTF_8);
            }
        } catch (IOException | IllegalArgumentException | ClassCastException e) {
            throw new FetchError("stream URL not reachable: " + e);
        }
        return parse(body);
    }

    static Manifest parse(String body) {
        Manifest m = new Manifest();
        String text = body.trim();
        if (text.startsWith("#EXTM3U")) {
            m.parseHls(text);
        } else if (MPD_TAG.matcher(text).find()) {
            m.parseDash(text);
        }
        return m;
    }

    private void parseDash(String text) {
        Matcher mpd = MPD_TAG.matcher(text);
        if (mpd.find()) {
            Map<String, String> a = attrs(mpd.group(1));
            if (!"dynamic".equals(a.get("type")) && a.containsKey("mediaPresentationDuration")) {
                try {
                    durationMs = Duration.parse(a.get("mediaPresentationDuration")).toMillis();
                } catch (RuntimeException e) {
                    durationMs = -1;
                }
            }
        }
        Matcher set = SET_TAG.matcher(text);
        while (set.find()) {
            Map<String, String> a = attrs(set.group(1) != null ? set.group(1) : set.group(3));
            String inner = set.group(2) == null ? "" : set.group(2);
            String type = a.getOrDefault("contentType", "");
            String mime = a.getOrDefault("mimeType", "");
            if (mime.isEmpty()) {
                // the mimeType may sit on the Representation only
                Matcher rep = REP_TAG.matcher(inner);
                if (rep.find()) {
                    mime = attrs(rep.group(1)).getOrDefault("mimeType", "");
                }
            }
            boolean isAudio = type.equals("audio") || mime.startsWith("audio/");
            boolean isText = type.equals("text") || mime.startsWith("text/") || mime.startsWith("application/ttml")
                    || mime.equals("application/mp4") && inner.contains("stpp");
            if (!isAudio && !isText) {
                continue;
            }
            List<Track> list = isAudio ? audio : subtitles;
            String id = a.get("id");
            if (id == null || id.isEmpty()) {
                id = (isAudio ? "audio-" : "text-") + (list.size() + 1);
            }
            boolean main = inner.contains("value=\"main\"");
            list.add(new Track(id, a.get("lang"), main));
        }
    }

    private void parseHls(String text) {
        long totalMs = 0;
        boolean ended = false;
        for (String line : text.split("\\r?\\n")) {
            line = line.trim();
            if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> a = new LinkedHashMap<>();
                Matcher m = HLS_ATTR.matcher(line.substring("#EXT-X-MEDIA:".length()));
                while (m.find()) {
                    String v = m.group(2);
                    a.put(m.group(1), v.startsWith("\"") ? v.substring(1, v.length() - 1) : v);
                }
                String type = a.getOrDefault("TYPE", "");
                List<Track> list = "AUDIO".equals(type) ? audio : "SUBTITLES".equals(type) ? subtitles : null;
                if (list == null) {
                    continue;
                }
                String id = a.get("NAME");
                if (id == null || id.isEmpty()) {
                    id = ("AUDIO".equals(type) ? "audio-" : "text-") + (list.size() + 1);
                }
                list.add(new Track(id, a.get("LANGUAGE"), "YES".equals(a.get("DEFAULT"))));
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                try {
                    totalMs += Math.round(Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value) * 1000);
                } catch (NumberFormatException e) {
                    // a segment without a readable length adds nothing
                }
            } else if (line.equals("#EXT-X-ENDLIST")) {
                ended = true;
            }
        }
        if (ended) {
            durationMs = totalMs;
        }
    }

    private static Map<String, String> attrs(String tag) {
        Map<String, String> a = new LinkedHashMap<>();
        Matcher m = TAG_ATTR.matcher(tag);
        while (m.find()) {
            a.put(m.group(1), m.group(2));
        }
        return a;
    }
}
