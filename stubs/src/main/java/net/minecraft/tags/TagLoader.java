// Stand-in for Minecraft's TagLoader: binds data/*/tags/{item,block}/*.json.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClasspathData;

public final class TagLoader {
    public static void loadAll() {
        load(BuiltInRegistries.ITEM, "item");
        load(BuiltInRegistries.BLOCK, "block");
    }

    private static <T> void load(Registry<T> r, String kind) {
        Map<ResourceLocation, JsonElement> files = ClasspathData.read("data", "tags/" + kind);
        files.keySet().forEach(id -> r.bindTag(TagKey.create(r.key(), id), values(r, files, id)));
    }

    // In file order; "#ns:tag" adds that tag's values; ids not in the registry are left out.
    private static <T> List<T> values(Registry<T> r, Map<ResourceLocation, JsonElement> files, ResourceLocation id) {
        List<T> out = new ArrayList<>();
        for (JsonElement e : files.get(id).getAsJsonObject().getAsJsonArray("values")) {
            // Vanilla also takes {"id", "required"} objects, which getAsString rejects here, and
            // fails a tag on a missing id unless it is optional.
            String n = e.getAsString();
            for (T t : n.startsWith("#") ? values(r, files, ResourceLocation.parse(n.substring(1))) : r.getOptional(ResourceLocation.parse(n)).stream().toList())
                if (!out.contains(t)) out.add(t);
        }
        return out;
    }
}
