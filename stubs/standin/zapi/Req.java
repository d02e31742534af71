// Stand-in for the app's ZAPI backend: one parsed request (path values, query and form fields, session cookie).
package standin.zapi;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    static final String COOKIE = "beaker.session.id";

    final String method;
    final String path;
    final List<String> pathValues;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final String baseUrl;
    final String cookieSessionId;
    /** Set by Sessions when the answer must (re)set the session cookie. */
    String setSessionId;

    Req(HttpExchange exchange, String path, List<String> pathValues) throws IOException {
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.pathValues = pathValues;
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        this.baseUrl = "http://" + host + "/";
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }
        String found = null;
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String pair : header.split(";")) {
                    String[] kv = pair.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE)) {
                        found = kv[1];
                    }
                }
            }
        }
        this.cookieSessionId = found;
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            String key = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    String pathValue(int index) {
        return pathValues.get(index);
    }

    long pathLong(int index) {
        try {
            return Long.parseLong(pathValues.get(index));
        } catch (NumberFormatException e) {
            throw new ZapiError(400, ZapiError.BAD_REQUEST, "not a number: " + pathValues.get(index));
        }
    }

    String param(String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
    }

    List<String> params(String key) {
        List<String> values = params.get(key);
        return values == null ? new ArrayList<>() : values;
    }

    String required(String key) {
        String value = param(key);
        if (value == null || value.isEmpty()) {
            throw new ZapiError(400, ZapiError.BAD_REQUEST, "missing parameter " + key);
        }
        return value;
    }

    long requiredLong(String key) {
        String value = required(key);
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ZapiError(400, ZapiError.BAD_REQUEST, "not a number: " + key + "=" + value);
        }
    }

    long longParam(String key, long fallback) {
        String value = param(key);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ZapiError(400, ZapiError.BAD_REQUEST, "not a number: " + key + "=" + value);
        }
    }

    /** The app sends booleans as "True"/"False" (or "true"/"1"). */
    boolean flag(String key) {
        String value = param(key);
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }
}
