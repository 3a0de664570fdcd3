// Stand-in for Minecraft's Player: inventories, hands, open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final SimpleContainer enderChestInventory = new SimpleContainer(27);
    private final GameProfile gameProfile;
    /**
     * Vanilla keeps the offhand inside Inventory; here Inventory.add never reaches it.
     */
    private ItemStack offhand = ItemStack.EMPTY;
    // vanilla's InventoryMenu: open while no container is.
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {
        public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
        public boolean stillValid(Player player) { return true; }
    };
    public AbstractContainerMenu containerMenu = inventoryMenu;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public abstract boolean isCreative();
    public abstract boolean hasPermissions(int level);
    public abstract void displayClientMessage(Component message, boolean actionBar);
    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public SimpleContainer getEnderChestInventory() { return enderChestInventory; }
    public ItemStack getMainHandItem() { return inventory.getSelected(); }
    public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : offhand; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack); else offhand = stack;
    }

    // Bare-hand speed: tools are not modelled.
    public float getDestroySpeed(BlockState state) { return 1; }

    /**
     * Vanilla throws the item with a velocity and a pickup delay.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) { level().addFreshEntity(new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack)); }
}
