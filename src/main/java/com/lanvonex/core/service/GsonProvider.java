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

import javax.inject.Inject;

/**
 * Hands out the Gson that knows the app's JSON adapters: the Serializer/Deserializer classes of
 * the models and the enum factory. getGson() gives one shared instance, create() a new one.
 */
public class GsonProvider {

    private static Gson gson;

    @Inject
    public GsonProvider() {
        /* no-op */
    }

    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = create();
        }
        return gson;
    }

    public static Gson create() {
        return new GsonBuilder()
                .registerTypeAdapter(Bitrate.class, new Bitrate.Deserializer())
                .registerTypeAdapter(Bitrate.class, new Bitrate.Serializer())
                .registerTypeAdapter(AdStyle.class, new AdStyle.Deserializer())
                .registerTypeAdapter(AdStyle.class, new AdStyle.Serializer())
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
                .registerTypeAdapterFactory(new GsonEnumFactory())
                .create();
    }
}
