// Stand-in for Minecraft's Item: max stack size, translation key, default use.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;

import static net.minecraft.core.registries.BuiltInRegistries.ITEM;

public class Item implements ItemLike {
    private final int maxStackSize;
    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }
    public Item asItem() { return this; }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    /**
     * Slashes in the path are kept as they are, where the game's description id also turns them
     * into dots.
     */
    public String getDescriptionId() { return ("item." + ITEM.getKey(this)).replace(':', '.'); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public String toString() { return "" + ITEM.getKey(this); }

    public static class Properties {
        int maxStackSize = 64;

        public Properties stacksTo(int max) { maxStackSize = max; return this; }
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
