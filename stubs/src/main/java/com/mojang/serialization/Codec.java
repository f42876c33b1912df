// Stand-in for Mojang's DataFixerUpper library, Codec: only what fritzsrpg calls.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

/**
 * Converts values to and from a gson tree. decode throws IllegalArgumentException on malformed input.
 */
public interface Codec<T> {
    /**
     * DFU's encode and decode take a DynamicOps and report failure in a DataResult; these work on
     * gson trees alone and fail by throwing.
     */
    JsonElement encode(T value);

    T decode(JsonElement json);

    static <T> Codec<T> of(Function<T, JsonElement> encoder, Function<JsonElement, T> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(T value) {
                return encoder.apply(value);
            }

            @Override
            public T decode(JsonElement json) {
                if (json == null || json.isJsonNull()) throw new IllegalArgumentException("Missing value");
                try {
                    return decoder.apply(json);
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException("Cannot decode " + json + ": " + e.getMessage(), e);
                }
            }
        };
    }

    private static JsonPrimitive primitive(JsonElement json) {
        if (!json.isJsonPrimitive()) throw new IllegalArgumentException("Not a primitive: " + json);
        return json.getAsJsonPrimitive();
    }

    private static JsonPrimitive number(JsonElement json) {
        JsonPrimitive primitive = primitive(json);
        if (!primitive.isNumber()) throw new IllegalArgumentException("Not a number: " + json);
        return primitive;
    }

    /**
     * Accepts any primitive, so 5 or true decodes to "5" or "true"; DFU's STRING read through
     * non-compressed JsonOps takes only JSON strings.
     */
    Codec<String> STRING = of(JsonPrimitive::new, json -> primitive(json).getAsString());
    Codec<Integer> INT = of(JsonPrimitive::new, json -> number(json).getAsInt());
    Codec<Long> LONG = of(JsonPrimitive::new, json -> number(json).getAsLong());
    Codec<Float> FLOAT = of(JsonPrimitive::new, json -> number(json).getAsFloat());
    Codec<Double> DOUBLE = of(JsonPrimitive::new, json -> number(json).getAsDouble());
    Codec<Boolean> BOOL = of(JsonPrimitive::new, json -> {
        JsonPrimitive primitive = primitive(json);
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isNumber()) return primitive.getAsInt() != 0;
        throw new IllegalArgumentException("Not a boolean: " + json);
    });

    /** A JSON object; keys are encoded by keyCodec and must come out as primitives. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            JsonObject object = new JsonObject();
            map.forEach((key, value) -> object.add(primitive(keyCodec.encode(key)).getAsString(), valueCodec.encode(value)));
            return object;
        }, json -> {
            if (!json.isJsonObject()) throw new IllegalArgumentException("Not a map: " + json);
            Map<K, V> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                map.put(keyCodec.decode(new JsonPrimitive(entry.getKey())), valueCodec.decode(entry.getValue()));
            }
            return map;
        });
    }

    default <S> Codec<S> xmap(Function<? super T, ? extends S> to, Function<? super S, ? extends T> from) {
        return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
    }

    default Codec<List<T>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            for (T element : list) array.add(encode(element));
            return array;
        }, json -> {
            if (!json.isJsonArray()) throw new IllegalArgumentException("Not a list: " + json);
            List<T> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) list.add(decode(element));
            return List.copyOf(list);
        });
    }

    default MapCodec<T> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    /** Missing key decodes to defaultValue; a value equal to defaultValue is not written. */
    default MapCodec<T> optionalFieldOf(String name, T defaultValue) {
        return MapCodec.optionalField(name, this).xmap(
                value -> value.orElse(defaultValue),
                value -> value.equals(defaultValue) ? Optional.empty() : Optional.of(value));
    }

    default MapCodec<Optional<T>> optionalFieldOf(String name) {
        return MapCodec.optionalField(name, this);
    }
}
