// Stand-in for DataFixerUpper's JsonOps (gson converts the plain values).
package com.mojang.serialization;

import com.google.gson.*;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

    public JsonElement fromPlain(Object plain) { return GSON.toJsonTree(plain); }
    /**
     * Converts through gson's plain objects instead of the DynamicOps methods that
     * DataFixerUpper's JsonOps implements.
     */
    public Object toPlain(JsonElement value) { return GSON.fromJson(value, Object.class); }
}
