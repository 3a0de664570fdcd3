// Stand-in for Minecraft's AbstractContainerMenu: slots, data slots, carried stack and clicks.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    // Host: the client copies these after each server action.
    public List<DataSlot> dataSlots() { return dataSlots; }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    /**
     * Empty here; vanilla sends changed slots, the carried stack and data slot values to the
     * client.
     */
    public void broadcastChanges() {}
    public boolean clickMenuButton(Player player, int id) { return false; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    // PICKUP: button 0 takes/places the whole stack, 1 half of it (one when placing); unlike stacks swap.
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Vanilla also handles SWAP, CLONE, THROW and drag clicks, and slot -999 for dropping
        // outside the menu; only PICKUP and QUICK_MOVE exist here.
        Slot slot = slots.get(slotId);
        ItemStack held = slot.getItem();
        int n = carried.getCount();
        if (type == ClickType.QUICK_MOVE) {
            for (ItemStack moved = quickMoveStack(player, slotId); !moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved); )
                moved = quickMoveStack(player, slotId);
        } else if (carried.isEmpty()) {
            if (!held.isEmpty()) carried = slot.remove(button == 0 ? held.getCount() : (held.getCount() + 1) / 2);
        } else if (!slot.mayPlace(carried)) {
        } else if (held.isEmpty() || ItemStack.isSameItemSameComponents(held, carried)) {
            n = Math.min(button == 0 ? n : 1, slot.getMaxStackSize(carried) - held.getCount());
            if (held.isEmpty()) slot.setByPlayer(carried.split(n));
            else if (n > 0) {
                held.grow(n);
                carried.shrink(n);
                slot.setChanged();
            }
        } else if (n <= slot.getMaxStackSize(carried)) {
            slot.setByPlayer(carried);
            carried = held;
        }
    }

    // Merges into matching stacks first, then fills the first empty slot.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++)
            for (int k = start; k < end && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k + start : k);
                ItemStack held = slot.getItem();
                int n = Math.min(stack.getCount(), slot.getMaxStackSize(stack) - held.getCount());
                if (pass == 0 && n > 0 && !held.isEmpty() && stack.getMaxStackSize() > 1 && ItemStack.isSameItemSameComponents(stack, held)) {
                    held.grow(n);
                    stack.shrink(n);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && held.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(n));
                    return true;
                }
            }
        return moved;
    }

    public void removed(Player player) {
        // Vanilla puts the carried stack back via placeItemBackInInventory and drops it only for a
        // dead or disconnected player.
        give(player, carried);
        carried = ItemStack.EMPTY;
    }

    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) give(player, container.removeItemNoUpdate(i));
    }

    private static void give(Player player, ItemStack stack) {
        if (!stack.isEmpty() && !player.getInventory().add(stack)) player.drop(stack, false);
    }
}
