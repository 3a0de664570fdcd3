// Stand-in for Minecraft's Items: the vanilla items the mod and its tests name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.*;

import static net.minecraft.core.registries.BuiltInRegistries.*;

public class Items {
    /**
     * Only a stack size is set; the game's tools and elytra also carry durability and bread a food
     * component.
     */
    public static final Item AIR = block(Blocks.AIR, 64), EMERALD = item("emerald", 64), DIAMOND = item("diamond", 64),
            IRON_INGOT = item("iron_ingot", 64), COPPER_INGOT = item("copper_ingot", 64), GOLD_INGOT = item("gold_ingot", 64),
            NETHERITE_INGOT = item("netherite_ingot", 64), DIAMOND_PICKAXE = item("diamond_pickaxe", 1),
            DIAMOND_AXE = item("diamond_axe", 1), DIAMOND_SWORD = item("diamond_sword", 1), ELYTRA = item("elytra", 1),
            BREAD = item("bread", 64), SHULKER_BOX = block(Blocks.SHULKER_BOX, 1), COBBLESTONE = block(Blocks.COBBLESTONE, 64),
            STONE = block(Blocks.STONE, 64), DIRT = block(Blocks.DIRT, 64), RED_WOOL = block(Blocks.RED_WOOL, 64),
            CHEST = block(Blocks.CHEST, 64), OAK_PLANKS = block(Blocks.OAK_PLANKS, 64), SPRUCE_PLANKS = block(Blocks.SPRUCE_PLANKS, 64),
            DARK_OAK_PLANKS = block(Blocks.DARK_OAK_PLANKS, 64), CHERRY_PLANKS = block(Blocks.CHERRY_PLANKS, 64),
            CRIMSON_PLANKS = block(Blocks.CRIMSON_PLANKS, 64), OAK_SLAB = block(Blocks.OAK_SLAB, 64),
            SPRUCE_SLAB = block(Blocks.SPRUCE_SLAB, 64), COBBLESTONE_SLAB = block(Blocks.COBBLESTONE_SLAB, 64),
            ANDESITE_SLAB = block(Blocks.ANDESITE_SLAB, 64), POLISHED_BLACKSTONE_SLAB = block(Blocks.POLISHED_BLACKSTONE_SLAB, 64);

    private static Item item(String name, int max) {
        return Registry.register(ITEM, ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties().stacksTo(max)));
    }

    private static Item block(Block block, int max) {
        return Registry.register(ITEM, BLOCK.getKey(block), new BlockItem(block, new Item.Properties().stacksTo(max)));
    }
}
