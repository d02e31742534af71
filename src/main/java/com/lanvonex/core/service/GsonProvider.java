/*
 * Builds the app's Gson with GsonEnumFactory and the model serializers and deserializers.
 * createGson() assembles a new builder on every call. getGson() calls createGson() once and caches
 * the result in a static field, and getJsonConverter() hands that same cached object to callers
 * holding a GsonProvider instance.
 */
package com.lanvonex.core.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvonex.core.model.AdStyle;
import com.lanvonex.core.model.Bitrate;
import com.lanvonex.core.model.CreditsInfo;
import com.lanvonex.core.model.CreditsInfoJson;
import com.lanvonex.core.model.Gender;
import com.lanvonex.core.model.StreamContent;
import com.lanvonex.core.model.StreamType;
import com.lanvonex.core.model.Teaser;

/**
 * The app's Gson: the enum factory and every model adapter registered. getGson() shares one
 * instance; createGson() builds a new one.
 */
public class GsonProvider {

    /**
     * Stays null until the first getGson() call, and is only read and written inside that
     * synchronized method.
     */
    private static Gson gson;

    public GsonProvider() {
    }

    public static Gson createGson() {
        // Each model class has its deserializer and serializer registered in two calls, and Gson
        // pairs them for that class. Teaser has only a deserializer, so writing a Teaser falls
        // back to Gson's default reflective handling.
        return new GsonBuilder()
                .registerTypeAdapterFactory(new GsonEnumFactory())
                .registerTypeAdapter(AdStyle.class, new AdStyle.Deserializer())
                .registerTypeAdapter(AdStyle.class, new AdStyle.Serializer())
                .registerTypeAdapter(Bitrate.class, new Bitrate.Deserializer())
                .registerTypeAdapter(Bitrate.class, new Bitrate.Serializer())
                .registerTypeAdapter(Gender.class, new Gender.Deserializer())
                .registerTypeAdapter(Gender.class, new Gender.Serializer())
                .registerTypeAdapter(StreamType.class, new StreamType.Deserializer())
                .registerTypeAdapter(StreamType.class, new StreamType.Serializer())
                .registerTypeAdapter(StreamContent.class, new StreamContent.Deserializer())
                .registerTypeAdapter(StreamContent.class, new StreamContent.Serializer())
                .registerTypeAdapter(CreditsInfo.class, new CreditsInfo.Deserializer())
                .registerTypeAdapter(CreditsInfo.class, new CreditsInfo.Serializer())
                .registerTypeAdapter(CreditsInfoJson.class, new CreditsInfoJson.Deserializer())
                .registerTypeAdapter(CreditsInfoJson.class, new CreditsInfoJson.Serializer())
                .registerTypeAdapter(Teaser.class, new Teaser.Deserializer())
                .create();
    }

    /**
     * Synchronized on the class, so two threads racing on the first call cannot build two
     * instances. After that first call, every caller gets the same object.
     */
    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = createGson();
        }
        return gson;
    }

    /**
     * The shared Gson, for injected users.
     */
    public Gson getJsonConverter() {
        return getGson();
    }
}
