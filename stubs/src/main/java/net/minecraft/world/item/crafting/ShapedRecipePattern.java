// Stand-in for Minecraft's ShapedRecipePattern: rows of key characters, matched anywhere in the grid.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonParser;
import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.*;

@SuppressWarnings("unchecked")
public record ShapedRecipePattern(List<String> pattern, Map<String, Ingredient> key) {
    // {"pattern": [rows], "key": {"X": ingredient}}
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = MapCodec.of((p, m) -> {
        Map<String, Object> key = new LinkedHashMap<>();
        p.key.forEach((k, v) -> key.put(k, Ingredient.CODEC.encode(v)));
        // Rows are not checked for equal width or unused keys, checks the game's codec makes.
        m.put("pattern", p.pattern);
        m.put("key", key);
    }, m -> {
        Map<String, Ingredient> key = new LinkedHashMap<>();
        ((Map<String, Object>) m.get("key")).forEach((k, v) -> key.put(k, Ingredient.CODEC.decode(v)));
        return new ShapedRecipePattern((List<String>) m.get("pattern"), key);
    });
    // Sent as the JSON text MAP_CODEC writes.
    public static final StreamCodec<FriendlyByteBuf, ShapedRecipePattern> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(
            t -> MAP_CODEC.codec().parse(JsonOps.INSTANCE, JsonParser.parseString(t)).getOrThrow(), p -> "" + MAP_CODEC.codec().encodeStart(JsonOps.INSTANCE, p).getOrThrow());

    /**
     * Tries the pattern only as written, where the game also tries its left-right mirror.
     */
    public boolean matches(CraftingInput in) {
        int w = pattern.get(0).length(), h = pattern.size();
        for (int dx = 0; dx + w <= in.width(); dx++)
            for (int dy = 0; dy + h <= in.height(); dy++)
                if (fits(in, dx, dy, w, h)) return true;
        return false;
    }

    private boolean fits(CraftingInput in, int dx, int dy, int w, int h) {
        for (int x = 0; x < in.width(); x++)
            for (int y = 0; y < in.height(); y++) {
                int px = x - dx, py = y - dy;
                String c = px >= 0 && py >= 0 && px < w && py < h ? "" + pattern.get(py).charAt(px) : " ";
                if (!key.getOrDefault(c, Ingredient.EMPTY).test(in.getItem(x, y))) return false;
            }
        return true;
    }
}
