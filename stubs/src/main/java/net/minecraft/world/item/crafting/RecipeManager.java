// Stand-in for Minecraft's RecipeManager: recipes read from data/*/recipe/*.json, looked up by input.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.JsonOps;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.ClasspathData;
import net.minecraft.world.level.Level;

@SuppressWarnings("unchecked")
public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    // Host: each recipe is decoded by the serializer its "type" names.
    public void load() {
        recipes.clear();
        ClasspathData.read("data", "recipe").forEach((id, json) -> recipes.add(new RecipeHolder<>(id, BuiltInRegistries.RECIPE_SERIALIZER
                .get(ResourceLocation.parse(json.getAsJsonObject().get("type").getAsString())).codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow())));
    }

    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return recipes.stream().filter(h -> h.value().getType() == type && ((T) h.value()).matches(input, level)).map(h -> (RecipeHolder<T>) h).findFirst();
    }
}
