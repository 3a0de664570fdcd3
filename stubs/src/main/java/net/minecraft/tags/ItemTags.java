// Stand-in for Minecraft's ItemTags (the ones the mod reads).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Only the planks and slabs tags exist here; the game's ItemTags declares many more.
 */
public final class ItemTags {
    public static final TagKey<Item> PLANKS = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("planks"));
    public static final TagKey<Item> SLABS = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("slabs"));
}
