// Stand-in for Minecraft's Bootstrap: registers vanilla content.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class Bootstrap {
    public static void bootStrap() {
        // Only references these classes so their static fields initialize; nothing else is
        // registered.
        Object[] content = {Blocks.AIR, Items.AIR, BlockEntityType.CHEST, EntityType.ITEM, MenuType.GENERIC_9x3,
                DataComponents.CONTAINER, RecipeType.CRAFTING};
    }
}
