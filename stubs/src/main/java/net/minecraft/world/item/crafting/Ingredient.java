// Stand-in for Minecraft's Ingredient: one item ("ns:id"), a tag ("#ns:id") or nothing ("").
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import java.util.Map;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

/**
 * Holds one item or tag, where the game's ingredient can also be a list of alternatives.
 */
public record Ingredient(String id) {
    public static final Ingredient EMPTY = new Ingredient("");
    // {"item": id} or {"tag": id}
    public static final Codec<Ingredient> CODEC = Codec.of(g -> Map.of(g.id.startsWith("#") ? "tag" : "item", g.id.replace("#", "")),
            o -> new Ingredient(o instanceof Map<?, ?> m && m.containsKey("tag") ? "#" + m.get("tag") : (String) ((Map<?, ?>) o).get("item")));

    public boolean test(ItemStack stack) {
        if (id.isEmpty() || stack.isEmpty()) return id.isEmpty() == stack.isEmpty();
        ResourceLocation rl = ResourceLocation.parse(id.replace("#", ""));
        return id.startsWith("#") ? stack.is(TagKey.create(Registries.ITEM, rl)) : stack.is(BuiltInRegistries.ITEM.get(rl));
    }
}
