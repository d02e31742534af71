// Stand-in for play-services-cast's MediaMetadata (not served): title, subtitle and images of a media item.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final int MEDIA_TYPE_TV_SHOW = 2;

    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";
    public static final String KEY_SERIES_TITLE = "com.google.android.gms.cast.metadata.SERIES_TITLE";

    private final int mediaType;
    private final Map<String, String> values = new LinkedHashMap<>();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata() {
        this(MEDIA_TYPE_GENERIC);
    }

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void putString(String key, String value) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("null and empty keys are not allowed");
        }
        // Well-known keys are not checked for type here, whereas the real putString throws
        // IllegalArgumentException when the key is a known key of a non-string type.
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Set<String> keySet() {
        return Collections.unmodifiableSet(values.keySet());
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return Collections.unmodifiableList(images);
    }

    public boolean hasImages() {
        return !images.isEmpty();
    }

    public void clearImages() {
        images.clear();
    }

    /** The metadata as a receiver gets it: "metadataType", the values under their short names, "images". */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("metadataType", mediaType);
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String key = entry.getKey();
                String name = KEY_TITLE.equals(key) ? "title" : KEY_SUBTITLE.equals(key) ? "subtitle"
                        : KEY_SERIES_TITLE.equals(key) ? "seriesTitle" : key;
                json.put(name, entry.getValue());
            }
            JSONArray imageArray = new JSONArray();
            for (WebImage image : images) {
                JSONObject imageJson = new JSONObject();
                imageJson.put("url", image.getUrl().toString());
                if (image.getWidth() > 0) {
                    imageJson.put("width", image.getWidth());
                    imageJson.put("height", image.getHeight());
                }
                imageArray.put(imageJson);
            }
            json.put("images", imageArray);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
