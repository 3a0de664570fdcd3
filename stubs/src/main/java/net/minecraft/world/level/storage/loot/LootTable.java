// Stand-in for Minecraft's block loot tables: item entries, block_state_property, copy_components.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import java.util.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClasspathData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class LootTable {
    private static Map<ResourceLocation, JsonElement> tables = Map.of();

    public static void loadAll() { tables = ClasspathData.read("data", "loot_table"); }

    // Each pool whose conditions hold gives its first entry; without a table, the block's item.
    public static List<ItemStack> drops(BlockState state, BlockEntity be) {
        var id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        var table = tables.get(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()));
        List<ItemStack> out = new ArrayList<>();
        if (table == null) out.add(new ItemStack(state.getBlock()));
        else for (JsonElement pool : table.getAsJsonObject().getAsJsonArray("pools")) {
            if (!passes(pool.getAsJsonObject(), state)) continue;
            // Always the first entry and one item per passing pool, unlike vanilla, which picks
            // entries by weight and applies rolls and count functions.
            var e = pool.getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject();
            var stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(e.get("name").getAsString())));
            if (be != null && e.has("functions")) for (JsonElement f : e.getAsJsonArray("functions"))
                if (f.getAsJsonObject().get("function").getAsString().equals("minecraft:copy_components")) {
                    var components = be.collectComponents();
                    for (JsonElement c : f.getAsJsonObject().getAsJsonArray("include")) {
                        DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(c.getAsString()));
                        if (components.has(type)) stack.set(type, components.get(type));
                    }
                }
            out.add(stack);
        }
        return out;
    }

    // block_state_property: each listed property has the listed value.
    private static boolean passes(JsonObject pool, BlockState state) {
        // Only a condition's properties object is read and any other condition type passes, unlike
        // vanilla, which evaluates conditions such as survives_explosion or match_tool.
        if (pool.has("conditions")) for (JsonElement c : pool.getAsJsonArray("conditions")) {
            var want = c.getAsJsonObject().getAsJsonObject("properties");
            if (want != null) for (Property p : state.getValues().keySet())
                if (want.has(p.getName()) && !want.get(p.getName()).getAsString().equals(p.getName(state.getValue(p))))
                    return false;
        }
        return true;
    }
}
