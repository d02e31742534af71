/*
 * Lets Gson read and write enums by their @SerializedName value or their constant name,
 * case-insensitively unless that is turned off, with an optional fallback constant for unknown
 * input. create hands every enum type, including constants with bodies, to a new EnumTypeAdapter.
 * That adapter builds both lookup maps once in its constructor, and read and write then only
 * consult those maps.
 */
package com.lanvonex.core.service;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GsonEnumFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        // Returning null lets Gson try its other factories, both for non-enum types and for Enum
        // itself.
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        Class<?> cls = rawType;
        // A constant with its own body has an anonymous class that is not isEnum. Its superclass
        // is the declaring enum, whose constants and fields the adapter needs.
        if (!rawType.isEnum()) {
            cls = rawType.getSuperclass(); // handle anonymous subclasses
        }
        return (TypeAdapter<T>) new EnumTypeAdapter(cls);
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface DefaultValue {
    }

    /**
     * Marks an enum that travels in JSON through this factory.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface GsonEnum {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface CaseInsensitive {
        /**
         * An enum without this annotation is also matched case-insensitively; only caseInsensitive
         * = false makes matching exact.
         */
        boolean caseInsensitive() default true;
    }

    private static final class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {
        private final Map<String, T> nameToConstant = new HashMap<>();
        private final Map<T, String> constantToName = new HashMap<>();
        private final boolean caseInsensitive;

        public EnumTypeAdapter(Class<T> clz) {
            try {
                final CaseInsensitive annotation = clz.getAnnotation(CaseInsensitive.class);
                caseInsensitive = annotation == null || annotation.caseInsensitive();
                for (T constant : clz.getEnumConstants()) {
                    final String name = constant.name();
                    // Each enum constant is a public field of its enum, so getField finds it along
                    // with its annotations. The NoSuchFieldException branch is turned into an
                    // AssertionError.
                    final Field field = clz.getField(name);
                    final DefaultValue defaultAnnotation = field.getAnnotation(DefaultValue.class);
                    if (defaultAnnotation != null) {
                        // The default constant is stored under the null key. If several constants
                        // carry DefaultValue, the last one declared wins.
                        nameToConstant.put(null, constant);
                    }
                    final SerializedName annotation2 = field.getAnnotation(SerializedName.class);
                    final String caseName = annotation2 != null ? annotation2.value() : name;
                    // Keys are lower-cased with the same root locale used in readEnum; written
                    // names keep their declared casing.
                    nameToConstant.put(caseInsensitive ? caseName.toLowerCase(Locale.ROOT) : caseName, constant);
                    // Example: a constant A with @SerializedName("Live") is read from "LIVE" or
                    // "live" through the key "live" and is written as "Live". When matching is
                    // case-insensitive, names that differ only in case share one key, and the
                    // later constant wins.
                    constantToName.put(constant, caseName);
                }
            } catch (NoSuchFieldException e) {
                throw new AssertionError();
            }
        }

        @Override
        public T read(JsonReader in) throws IOException {
            return readEnum(in);
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            writeEnum(out, value);
        }

        public T readEnum(JsonReader in) throws IOException {
            // A JSON null is consumed and yields null, not the default constant.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String key = in.nextString();
            if (caseInsensitive) {
                if (key != null) {
                    key = key.toLowerCase(Locale.ROOT);
                }
            }
            // An unknown string falls back to the DefaultValue constant, or to null when the enum
            // declares none.
            if (!nameToConstant.containsKey(key)) {
                return nameToConstant.get(null);
            }
            return nameToConstant.get(key);
        }

        public void writeEnum(JsonWriter out, T value) throws IOException {
            // A null value writes JSON null; every constant has a name mapped in the constructor.
            out.value(value == null ? null : constantToName.get(value));
        }
    }
}
