/*
 * Blocking ZAPI calls. Each public method builds a URL under the base URL with url(), and
 * execute() sends it on the OkHttp client. The whole body is read, then mapped to the requested
 * ZapiResponse subclass with the shared Gson. On a non-2xx status the body becomes a
 * ZapiErrorResponse, which is attached to an empty instance made by withError(). The constructor
 * overwrites the static instance, so getInstance() tracks whichever object was built last.
 */
package com.lanvonex.core.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.service.response.CatalogResponse;
import com.lanvonex.core.service.response.ChannelsResponseV2;
import com.lanvonex.core.service.response.FavoritesResponse;
import com.lanvonex.core.service.response.PowerGuideResponse;
import com.lanvonex.core.service.response.ZapiErrorResponse;
import com.lanvonex.core.service.response.ZapiResponse;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The synchronous ZAPI client for background work (ZapiService): blocking calls on the app's HTTP
 * client, against the ZAPI base URL. A call the server answers with an error returns a response
 * carrying that error (isSuccess() false); a call with no answer at all returns null. The last
 * ServiceProvider built is also reachable through getInstance(), which is null until the first is
 * built.
 */
public class ServiceProvider {

    /**
     * Written by every constructor call, without synchronization.
     */
    private static ServiceProvider instance;

    private final OkHttpClient client;
    private final String baseUrl;

    public ServiceProvider(OkHttpClient client, String baseUrl) {
        this.client = client;
        this.baseUrl = baseUrl;
        instance = this;
    }

    public static ServiceProvider getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The channel list for the session's power guide hash.
     */
    public ChannelsResponseV2 getChannels(String powerGuideHash) {
        return get(url("zapi/v2/cached/channels/" + powerGuideHash).build(), ChannelsResponseV2.class, null);
    }

    /**
     * The programmes from startSec to endSec (Unix seconds) of the channels cids (all channels
     * when null or empty). With withJson the raw answer is kept on the response too.
     */
    public PowerGuideResponse getPowerGuide(long startSec, long endSec, List<String> cids, String powerGuideHash, boolean withJson) {
        // For example, startSec 1000, endSec 4600 and cids [a, b] add start=1000, end=4600 and
        // cids built from "a,b" to the power guide path for the given hash.
        HttpUrl.Builder url = url("zapi/v2/cached/program/power_guide/" + powerGuideHash)
                .addQueryParameter("start", String.valueOf(startSec))
                .addQueryParameter("end", String.valueOf(endSec));
        if (cids != null && !cids.isEmpty()) {
            url.addQueryParameter("cids", join(cids));
        }
        // A one-slot array lets execute() hand back the body text alongside the parsed object. It
        // is only allocated when the caller asked for the JSON.
        String[] raw = withJson ? new String[1] : null;
        PowerGuideResponse response = get(url.build(), PowerGuideResponse.class, raw);
        // Skipped when there was no answer at all. On an error response raw[0] still holds the
        // error body, so getJson() then returns that text.
        if (response != null && withJson) {
            response.setJson(raw[0]);
        }
        return response;
    }

    public CatalogResponse getCatalog() {
        return get(url("zapi/v2/cached/catalog").build(), CatalogResponse.class, null);
    }

    /**
     * The ad to show in the given ad style ("prestitial", "mb", "mobile-medrect", ...).
     */
    public AdResponse getAd(String adStyle) {
        return get(url("zapi/v2/ad/display").addQueryParameter("ad_style", adStyle).build(), AdResponse.class, null);
    }

    public ZapiResponse activateRecall() {
        // OkHttp requires a body for POST, so an empty form body is sent.
        return execute(new Request.Builder().url(url("zapi/channels/recall").build())
                .post(new FormBody.Builder().build()).build(), ZapiResponse.class, null);
    }

    public FavoritesResponse getFavorites() {
        return get(url("zapi/channels/favorites").build(), FavoritesResponse.class, null);
    }

    /**
     * Replaces the favourite channels with cids, in that order.
     */
    public ZapiResponse setFavorites(List<String> cids) {
        // The list travels as one form field holding a JSON array, e.g. ["a","b"] for cids a and
        // b. The array order gives the order of the favourites.
        FormBody body = new FormBody.Builder()
                .add("favorites", getGson().toJson(cids))
                .build();
        return execute(new Request.Builder().url(url("zapi/channels/favorites/update").build()).post(body).build(),
                ZapiResponse.class, null);
    }

    /**
     * Parses the base URL on each call, so a base URL HttpUrl cannot parse makes every call throw
     * IllegalStateException before any request is made. addPathSegments splits the path on '/' and
     * adds each piece as its own segment.
     */
    private HttpUrl.Builder url(String path) {
        HttpUrl base = HttpUrl.parse(baseUrl);
        if (base == null) {
            throw new IllegalStateException("invalid ZAPI base URL: " + baseUrl);
        }
        return base.newBuilder().addPathSegments(path);
    }

    private <T extends ZapiResponse> T get(HttpUrl url, Class<T> type, String[] raw) {
        return execute(new Request.Builder().url(url).get().build(), type, raw);
    }

    /**
     * There are four outcomes. An IOException from sending or reading gives null. A 2xx answer
     * Gson can map gives the parsed object. A 2xx body that maps to null, such as an empty one,
     * gives an error built from -1, "empty answer" and the HTTP status. Any other status gives the
     * error from parseError().
     */
    private <T extends ZapiResponse> T execute(Request request, Class<T> type, String[] raw) {
        Response response = null;
        try {
            response = client.newCall(request).execute();
            ResponseBody body = response.body();
            // string() reads the whole body into memory, so it must run before close() in the
            // finally block.
            String json = body != null ? body.string() : "";
            if (raw != null) {
                raw[0] = json;
            }
            if (response.isSuccessful()) {
                // A 2xx body whose own "success" is false is returned as parsed, with getError()
                // null.
                T result = parse(json, type);
                if (result != null) {
                    return result;
                }
                return withError(type, new ZapiErrorResponse(-1, "empty answer", response.code()));
            }
            return withError(type, parseError(json, response.code()));
        } catch (IOException e) {
            return null;
        } finally {
            // Closing releases the connection. response is still null when the call itself threw.
            if (response != null) {
                response.close();
            }
        }
    }

    private <T> T parse(String json, Class<T> type) {
        try {
            return getGson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * An error body Gson cannot map, or one whose internal code is -1, is replaced by an error
     * built from -1, the raw body and the HTTP status. For example, a 502 answer with an HTML page
     * gives ZapiErrorResponse(-1, that HTML, 502).
     */
    private ZapiErrorResponse parseError(String json, int httpStatus) {
        ZapiErrorResponse error = parse(json, ZapiErrorResponse.class);
        if (error == null || error.getInternalCode() == -1) {
            return new ZapiErrorResponse(-1, json, httpStatus);
        }
        return error;
    }

    /**
     * Needs a public no-argument constructor on type, as the classes requested here have. success
     * is forced to false so that callers checking isSuccess() see the failure.
     */
    private static <T extends ZapiResponse> T withError(Class<T> type, ZapiErrorResponse error) {
        try {
            T result = type.newInstance();
            result.setSuccess(false);
            result.setError(error);
            return result;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(type + " has no public no-argument constructor", e);
        }
    }

    private static Gson getGson() {
        return GsonProvider.getGson();
    }

    /**
     * Joins with commas and no escaping. For example, [a, b, c] gives "a,b,c", and a null element
     * is appended as "null".
     */
    private static String join(List<String> values) {
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(value);
        }
        return joined.toString();
    }
}
