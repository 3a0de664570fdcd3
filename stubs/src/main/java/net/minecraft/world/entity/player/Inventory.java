// Stand-in for Minecraft's player Inventory: 36 slots (0-8 hotbar) and the selected slot.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.*;

public class Inventory implements Container {
    /**
     * Vanilla also has armor and offhand slots, 41 in all.
     */
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public int selected;
    public final Player player;
    public Inventory(Player player) { this.player = player; }
    public int getContainerSize() { return items.size(); }
    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
    public ItemStack getSelected() { return items.get(selected); }

    // Merges into matching stacks, then fills empty slots; false when a remainder is left in stack.
    public boolean add(ItemStack stack) {
        // Vanilla merges into the selected slot first; here slots are tried in index order.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack held = items.get(i);
                if (pass == 0 ? held.isEmpty() || !ItemStack.isSameItemSameComponents(held, stack) : !held.isEmpty()) continue;
                int n = Math.min(stack.getCount(), Math.min(getMaxStackSize(), stack.getMaxStackSize()) - held.getCount());
                if (held.isEmpty()) items.set(i, stack.split(n));
                else if (n > 0) {
                    held.grow(n);
                    stack.shrink(n);
                }
            }
        }
        return stack.isEmpty();
    }

    public int countItem(Item item) { return items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum(); }
}
