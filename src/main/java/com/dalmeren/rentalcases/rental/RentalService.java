/*
 * Runs the server side of player-owned rental shops, with each shop's state held in RentalData and
 * looked up by the owner's UUID. The list, cancel, rent and collect actions take the RentalMenu
 * the player has open, use its owner flag to decide who may act, change the shop's listings or
 * earnings, mark the data dirty and then call sync. sync rebuilds a ShopSyncPayload snapshot for
 * every viewer of that shop and pushes the items still for rent to the shop's kiosk block
 * entities. Renting moves currency from the renter's main inventory into the shop's earnings and
 * hands the renter a copy of the item tagged with RentalInfo.
 */
package com.dalmeren.rentalcases.rental;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.block.RentalBoardBlockEntity;
import com.dalmeren.rentalcases.menu.RentalMenu;
import com.dalmeren.rentalcases.network.ShopSyncPayload;
import com.dalmeren.rentalcases.platform.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class RentalService {
    /**
     * Counts every listing, rented or not, and is checked only when a new listing is added.
     */
    public static final int MAX_LISTINGS = 12;

    private RentalService() {}

    public static void open(ServerPlayer player, UUID owner, BlockPos kiosk) {
        RentalData data = RentalData.get(player.server);
        RentalData.Shop shop = data.shop(owner);
        // The isOwner result travels in OpenData to the menu, and the actions below check it:
        // owners may list, cancel and collect, while only non-owners may rent.
        boolean isOwner = owner.equals(player.getUUID());

        // keep the stored owner name current
        if (isOwner && !shop.ownerName.equals(player.getGameProfile().getName())) {
            shop.ownerName = player.getGameProfile().getName();
            data.setDirty();
        }

        Component title = isOwner
                ? Component.translatable("screen.rentalcases.kiosk.yours")
                : Component.translatable("screen.rentalcases.kiosk.theirs", shop.ownerName);
        Services.PLATFORM.openRentalMenu(player, title, new RentalMenu.OpenData(owner, isOwner, kiosk));
        // The opener gets a snapshot directly, because sync only reaches players whose menu is
        // already open.
        Services.PLATFORM.sendToPlayer(player, snapshot(owner, shop));
    }

    public static void list(ServerPlayer player, RentalMenu menu, ItemStack item, ItemStack price, long durationMillis) {
        // A non-owner or a zero or negative duration returns silently, while the checks after it
        // tell the player why they failed.
        if (!menu.isOwner()) return;
        if (durationMillis <= 0L) return;
        if (item.isEmpty() || price.isEmpty()) {
            fail(player, "message.rentalcases.need_item_and_price");
            return;
        }
        if (!price.is(RentalCases.CURRENCIES)) {
            fail(player, "message.rentalcases.not_currency");
            return;
        }
        // A stack that already carries RentalInfo is refused, so a rented copy cannot be listed
        // again.
        if (item.has(RentalCases.RENTAL_INFO.get())) {
            fail(player, "message.rentalcases.already_rented_item");
            return;
        }

        RentalData data = RentalData.get(player.server);
        RentalData.Shop shop = data.shop(menu.owner());
        if (shop.listings.size() >= MAX_LISTINGS) {
            fail(player, "message.rentalcases.shop_full");
            return;
        }

        // The item and price are stored as copies under a fresh random id, and clearListingSlot
        // runs only after the copies are made.
        shop.listings.add(new Listing(UUID.randomUUID(), item.copy(), price.copy(), durationMillis));
        menu.clearListingSlot();
        data.setDirty();
        sync(player.server, menu.owner());
    }

    public static void cancel(ServerPlayer player, RentalMenu menu, UUID listingId) {
        if (!menu.isOwner()) return;
        RentalData data = RentalData.get(player.server);
        RentalData.Shop shop = data.shop(menu.owner());
        Listing listing = find(shop, listingId);
        if (listing == null) return;

        // A listing that is out on rent cannot be withdrawn while the renter still holds the
        // tagged copy.
        if (listing.isRented()) {
            fail(player, "message.rentalcases.cant_cancel_rented");
            return;
        }

        shop.listings.remove(listing);
        give(player, listing.item.copy());
        data.setDirty();
        sync(player.server, menu.owner());
    }

    public static void rent(ServerPlayer player, RentalMenu menu, UUID listingId) {
        if (menu.isOwner()) return;
        RentalData data = RentalData.get(player.server);
        RentalData.Shop shop = data.shop(menu.owner());
        Listing listing = find(shop, listingId);
        if (listing == null || listing.isRented()) {
            fail(player, "message.rentalcases.not_available");
            return;
        }

        Inventory inventory = player.getInventory();
        // count adds up every matching stack, so a price of 5 is met by stacks of 3 and 4 (total
        // 7).
        if (count(inventory, listing.price) < listing.price.getCount()) {
            fail(player, "message.rentalcases.cant_afford");
            return;
        }

        // take drains matching stacks in inventory order: with stacks of 3 and 4 and a price of 5,
        // it empties the first stack and takes 2 from the second.
        take(inventory, listing.price, listing.price.getCount());
        // The shop stores its own copy of the price, and collect hands these stacks out later.
        shop.addEarning(listing.price.copy());

        listing.renter = player.getUUID();
        listing.renterName = player.getGameProfile().getName();
        listing.rentalId = UUID.randomUUID();
        // expiresAt is an epoch time in milliseconds, and snapshot reports expiresAt minus the
        // current time, clamped at zero.
        listing.expiresAt = System.currentTimeMillis() + listing.durationMillis;

        ItemStack rented = listing.item.copy();
        // The stamp records the owner, the shop name, this rental's id and its expiry time on the
        // renter's stack.
        rented.set(RentalCases.RENTAL_INFO.get(),
                new RentalInfo(menu.owner(), shop.ownerName, listing.rentalId, listing.expiresAt));
        // read the name before give() empties the stack into the inventory
        Component rentedName = rented.getHoverName();
        give(player, rented);

        data.setDirty();
        player.displayClientMessage(
                Component.translatable("message.rentalcases.rented", rentedName, shop.ownerName)
                        .withStyle(ChatFormatting.GREEN), true);
        sync(player.server, menu.owner());
    }

    public static void collect(ServerPlayer player, RentalMenu menu) {
        if (!menu.isOwner()) return;
        RentalData data = RentalData.get(player.server);
        RentalData.Shop shop = data.shop(menu.owner());
        // An empty earnings list returns before anything is saved or synced.
        if (shop.earnings.isEmpty()) return;

        shop.earnings.forEach(stack -> give(player, stack));
        // The list is cleared only after every stack has been given out.
        shop.earnings.clear();
        data.setDirty();
        sync(player.server, menu.owner());
    }

    /** Push fresh state to anyone in the shop and refresh this shop's kiosks. */
    public static void sync(MinecraftServer server, UUID owner) {
        ShopSyncPayload payload = snapshot(owner, RentalData.get(server).shop(owner));
        for (ServerPlayer viewer : server.getPlayerList().getPlayers()) {
            // Only players whose current container is a RentalMenu for this same owner receive the
            // payload.
            if (viewer.containerMenu instanceof RentalMenu menu && menu.owner().equals(owner)) {
                Services.PLATFORM.sendToPlayer(viewer, payload);
            }
        }
        refreshKiosks(server, owner);
    }

    /** Items currently up for rent, shown on the shop's kiosks. */
    public static List<ItemStack> displayItems(MinecraftServer server, UUID owner) {
        // The stacks returned are the listings' own item stacks, not copies.
        return RentalData.get(server).shop(owner).listings.stream()
                .filter(listing -> !listing.isRented())
                .map(listing -> listing.item)
                .toList();
    }

    private static void refreshKiosks(MinecraftServer server, UUID owner) {
        RentalData data = RentalData.get(server);
        List<ItemStack> items = displayItems(server, owner);
        // Copy so we can forgetKiosk() mid-loop.
        for (GlobalPos pos : List.copyOf(data.shop(owner).kiosks)) {
            ServerLevel level = server.getLevel(pos.dimension());
            // If the dimension cannot be found, the kiosk position is dropped for good.
            if (level == null) {
                data.forgetKiosk(owner, pos);
                continue;
            }
            // Skip kiosks in unloaded chunks.
            if (!level.isLoaded(pos.pos())) continue;
            // If the block there is no longer a board, or the board now has a different owner, the
            // stored position is forgotten.
            if (level.getBlockEntity(pos.pos()) instanceof RentalBoardBlockEntity board
                    && owner.equals(board.getOwner())) {
                board.setDisplay(items);
            } else {
                data.forgetKiosk(owner, pos);
            }
        }
    }

    // --- helpers ---

    private static ShopSyncPayload snapshot(UUID owner, RentalData.Shop shop) {
        long now = System.currentTimeMillis();
        List<ShopSyncPayload.ListingView> views = new ArrayList<>();
        for (Listing listing : shop.listings) {
            views.add(new ShopSyncPayload.ListingView(
                    listing.id, listing.item, listing.price, listing.durationMillis,
                    listing.isRented() ? listing.renterName : "",
                    listing.isRented() ? Math.max(0L, listing.expiresAt - now) : 0L));
        }
        // The earnings go out as an unmodifiable copy of the list.
        return new ShopSyncPayload(owner, shop.ownerName, views, List.copyOf(shop.earnings));
    }

    private static Listing find(RentalData.Shop shop, UUID id) {
        // Returns null when no listing has this id, and callers treat that as missing or
        // unavailable.
        return shop.listings.stream().filter(l -> l.id.equals(id)).findFirst().orElse(null);
    }

    private static int count(Inventory inventory, ItemStack like) {
        int total = 0;
        for (ItemStack stack : inventory.items) {
            // A stack counts only if both its item and its components match the price, so a
            // renamed currency item does not count.
            if (ItemStack.isSameItemSameComponents(stack, like)) total += stack.getCount();
        }
        return total;
    }

    private static void take(Inventory inventory, ItemStack like, int amount) {
        for (ItemStack stack : inventory.items) {
            // The loop stops as soon as the full amount has been removed.
            if (amount <= 0) return;
            if (ItemStack.isSameItemSameComponents(stack, like)) {
                int taken = Math.min(amount, stack.getCount());
                stack.shrink(taken);
                amount -= taken;
            }
        }
    }

    private static void give(ServerPlayer player, ItemStack stack) {
        // Whatever the inventory cannot take is dropped near the player instead of being lost.
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
    }

    private static void fail(ServerPlayer player, String key) {
        // The message shows in red above the hotbar rather than in chat.
        player.displayClientMessage(Component.translatable(key).withStyle(ChatFormatting.RED), true);
    }
}
