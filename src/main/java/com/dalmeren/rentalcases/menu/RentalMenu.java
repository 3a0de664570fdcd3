package com.dalmeren.rentalcases.menu;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.platform.Services;
import com.dalmeren.rentalcases.rental.RentalService;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The kiosk menu: the player inventory and, for the owner, a listing slot plus the duration,
 * currency and amount settings. Button presses arrive through {@link #clickMenuButton}.
 */
public class RentalMenu extends AbstractContainerMenu {

    public static final int WIDTH = 256;
    public static final int HEIGHT = 266;

    /** Top offset and height of the owner's strip. */
    public static final int STRIP_TOP = 28;
    public static final int STRIP_H = 46;
    public static final int ITEM_X = 20;
    public static final int SLOT_Y = 49;

    /** Player inventory origin. */
    public static final int INVENTORY_X = 48;
    public static final int INVENTORY_Y = 182;

    /** The {@code duration} button cycles the listing duration through {@link #DURATIONS}. */
    public static final int BUTTON_DURATION = 0;
    public static final int BUTTON_LIST = 1;
    public static final int BUTTON_COLLECT = 2;
    public static final int BUTTON_LESS = 3;
    public static final int BUTTON_MORE = 4;
    public static final int BUTTON_LESS_10 = 5;
    public static final int BUTTON_MORE_10 = 6;
    /** Buttons from this offset set the currency to {@code id - CURRENCY_BUTTONS}. */
    public static final int CURRENCY_BUTTONS = 100;

    public static final int MAX_AMOUNT = 64;

    /**
     * 60 * 60,000 = 3,600,000 ms. All durations here, and durationMillis(), are in milliseconds.
     */
    public static final long HOUR = 60L * 60_000;
    public static final long MINUTE = 60_000;

    /**
     * The selectable duration presets, cycled by the {@code duration} button. In a development
     * environment a one-minute preset is added.
     */
    public static final long[] DURATIONS = Services.PLATFORM.isDevelopment()
        ? new long[]{MINUTE, HOUR, 6 * HOUR, 24 * HOUR, 3 * 24 * HOUR, 7 * 24 * HOUR}
        : new long[]{HOUR, 6 * HOUR, 24 * HOUR, 3 * 24 * HOUR, 7 * 24 * HOUR};

    /**
     * This is menu slot 0 only because the owner's listing slot is added before the inventory. In
     * a non-owner menu, slot 0 is the first inventory slot.
     */
    private static final int ITEM_SLOT = 0;

    private final UUID owner;
    private final boolean isOwner;
    private final BlockPos kiosk;
    /** Holds the item being listed. */
    private final Container listing = new SimpleContainer(1);

    private final DataSlot duration = DataSlot.standalone();
    private final DataSlot currency = DataSlot.standalone();
    private final DataSlot amount = DataSlot.standalone();

    /** The data the server sends when opening the menu. */
    public record OpenData(UUID owner, boolean isOwner, BlockPos kiosk) {
        public static final StreamCodec<RegistryFriendlyByteBuf, OpenData> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, OpenData::owner,
            ByteBufCodecs.BOOL, OpenData::isOwner,
            BlockPos.STREAM_CODEC, OpenData::kiosk,
            OpenData::new);
    }

    // Builds the menu from the data sent on open.
    public RentalMenu(int id, Inventory inventory, OpenData data) {
        this(id, inventory, data.owner(), data.isOwner(), data.kiosk());
    }

    public RentalMenu(int id, Inventory inventory, UUID owner, boolean isOwner, BlockPos kiosk) {
        super(RentalCases.RENTAL_MENU.get(), id);
        this.owner = owner;
        this.isOwner = isOwner;
        this.kiosk = kiosk;

        // Only the owner gets the listing slot and the synced settings. The client builds its menu
        // from the isOwner sent in OpenData, so both sides end up with the same slot layout.
        if (isOwner) {
            addSlot(new Slot(listing, ITEM_SLOT, ITEM_X, SLOT_Y));
            addDataSlot(duration);
            addDataSlot(currency);
            addDataSlot(amount);
            // indexOf returns -1 when emerald is not a currency, and max turns that into 0, the
            // first currency.
            currency.set(Math.max(0, currencies().indexOf(Items.EMERALD)));
            amount.set(1);
        }

        // Player inventory: three main rows, then the hotbar.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Main inventory indices run 9..35. For example, row 2, col 8 gives 8 + 18 + 9 =
                // 35.
                addSlot(new Slot(inventory, col + row * 9 + 9, INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            // Hotbar indices are 0..8. Its y offset is 58 rather than 54, leaving a 4-pixel gap
            // below the third row.
            addSlot(new Slot(inventory, col, INVENTORY_X + col * 18, INVENTORY_Y + 58));
        }
    }

    /**
     * The accepted currency items, cycled by the currency buttons. Read from the
     * {@link RentalCases#CURRENCIES} tag; emerald is the fallback when the tag is missing or empty.
     */
    public static List<Item> currencies() {
        return BuiltInRegistries.ITEM.getTag(RentalCases.CURRENCIES)
            .map(tag -> tag.stream().map(Holder::value).toList())
            .filter(list -> !list.isEmpty())
            .orElse(List.of(Items.EMERALD));
    }

    public UUID owner() {
        return owner;
    }

    public boolean isOwner() {
        return isOwner;
    }

    /** The currently picked listing duration in milliseconds. */
    public long durationMillis() {
        // floorMod keeps any synced value in range. For example, -1 maps to the last preset.
        return DURATIONS[Math.floorMod(duration.get(), DURATIONS.length)];
    }

    /** The picked currency's index into {@link #currencies()}. */
    public int currencyIndex() {
        // currencies() always has at least one entry, so floorMod never divides by zero.
        return Math.floorMod(currency.get(), currencies().size());
    }

    /** The listing price described by the current settings, used to list the item. */
    public ItemStack price() {
        List<Item> currencies = currencies();
        Item item = currencies.get(Math.floorMod(currency.get(), currencies.size()));
        // amount is never set in a non-owner menu, so it reads 0 there. max still gives a price of
        // at least one.
        return new ItemStack(item, Math.max(1, amount.get()));
    }

    public void clearListingSlot() {
        listing.setItem(ITEM_SLOT, ItemStack.EMPTY);
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Only the owner's server-side menu acts on buttons. The client and non-owners get false.
        if (!isOwner || !(player instanceof ServerPlayer serverPlayer)) {
            return false;
        }

        // With three currencies, ids 100, 101 and 102 select indices 0, 1 and 2. Any id past that
        // range falls through to the switch.
        if (id >= CURRENCY_BUTTONS && id < CURRENCY_BUTTONS + currencies().size()) {
            currency.set(id - CURRENCY_BUTTONS);
            return true;
        }

        switch (id) {
        case BUTTON_DURATION:
            // After the last preset, this wraps back to the first.
            duration.set((duration.get() + 1) % DURATIONS.length);
            break;
        case BUTTON_LIST:
            RentalService.list(serverPlayer, this, listing.getItem(ITEM_SLOT), price(), durationMillis());
            break;
        case BUTTON_COLLECT:
            RentalService.collect(serverPlayer, this);
            break;
        case BUTTON_LESS:
            changeAmount(-1);
            break;
        case BUTTON_MORE:
            changeAmount(1);
            break;
        case BUTTON_LESS_10:
            changeAmount(-10);
            break;
        case BUTTON_MORE_10:
            changeAmount(10);
            break;
        default:
            return false;
        }
        return true;
    }

    private void changeAmount(int by) {
        // The amount stays within 1..MAX_AMOUNT. For example, 60 + 10 becomes 64, and 5 - 10
        // becomes 1.
        amount.set(Math.clamp(amount.get() + by, 1, MAX_AMOUNT));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Only the owner's menu has the listing slot; for others shift-clicking moves nothing.
        if (!isOwner) return ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // A stack from the listing slot goes to the inventory slots (1 to the end), filled from
        // the end. Anything else can only go into the listing slot.
        boolean moved = index == ITEM_SLOT
            ? moveItemStackTo(stack, 1, this.slots.size(), true)
            : moveItemStackTo(stack, ITEM_SLOT, ITEM_SLOT + 1, false);
        if (!moved) return ItemStack.EMPTY;
        // An emptied source slot is cleared through setByPlayer. A partly moved stack only marks
        // the slot changed.
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        // An empty return means nothing moved. Otherwise the copy taken before the move is
        // returned.
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // 64.0 is 8 blocks squared. The menu also closes once the block there is no longer a
        // rental board.
        return player.level().getBlockState(kiosk).is(RentalCases.RENTAL_BOARD.get())
            && player.distanceToSqr(kiosk.getCenter()) <= 64.0;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Give whatever is still in the listing slot back to the player.
        clearContainer(player, listing);
    }
}
