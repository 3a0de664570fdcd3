// Stand-in for Minecraft's Blocks: the vanilla blocks named by the mod.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = reg("air"), STONE = reg("stone"), DIRT = reg("dirt"), COBBLESTONE = reg("cobblestone"),
            RED_WOOL = reg("red_wool"), SHULKER_BOX = reg("shulker_box"), OAK_PLANKS = reg("oak_planks"),
            SPRUCE_PLANKS = reg("spruce_planks"), DARK_OAK_PLANKS = reg("dark_oak_planks"), CHERRY_PLANKS = reg("cherry_planks"),
            CRIMSON_PLANKS = reg("crimson_planks"), CHEST = reg("chest", new ChestBlock(Properties.of().strength(2.5f))),
            OAK_SLAB = reg("oak_slab"), SPRUCE_SLAB = reg("spruce_slab"), COBBLESTONE_SLAB = reg("cobblestone_slab"),
            ANDESITE_SLAB = reg("andesite_slab"), POLISHED_BLACKSTONE_SLAB = reg("polished_blackstone_slab");

    /**
     * Each plain block gets strength 2 and no states, so slabs lack a slab type and stone or dirt
     * the game's hardness.
     */
    private static Block reg(String id) { return reg(id, new Block(Properties.of().strength(2))); }

    private static Block reg(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }
}
