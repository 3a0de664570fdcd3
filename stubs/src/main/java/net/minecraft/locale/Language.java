// Stand-in for Minecraft's Language: all assets/*/lang/en_us.json, read on first use.
package net.minecraft.locale;

import java.util.*;
import net.minecraft.server.packs.ClasspathData;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            ClasspathData.read("assets", "lang").forEach((id, json) -> {
                // Only en_us loads, merged across namespaces; the client's selected language never
                // applies.
                if (id.getPath().equals("en_us")) json.getAsJsonObject().asMap().forEach((k, v) -> instance.entries.put(k, v.getAsString()));
            });
        }
        return instance;
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
