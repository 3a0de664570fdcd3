/*
 * Every CHECK_EVERY server ticks, check first ends overdue listings in RentalData, then sweeps
 * each online player's inventory, ender chest and cursor stack. Opened containers and dropped
 * items are checked through their own hooks. A single rule, isDead, decides what goes: a stamped
 * item is removed once its expiry has passed or once its owner's shop has no listing holding its
 * rental id. Removals from a player's reach message that player unless they own the shop; dropped
 * items vanish silently.
 */
package com.dalmeren.rentalcases.rental;

import com.dalmeren.rentalcases.RentalCases;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * Ends expired rentals and removes rented items whose rental is over or whose listing is
 * gone: from player inventories, ender chests, the carried stack, opened containers,
 * dropped items and the contents of container items.
 */
public final class RentalReturns {

    /**
     * At the normal rate of 20 ticks per second, this is about once a second.
     */
    private static final int CHECK_EVERY = 20;

    private RentalReturns() {}

    public static void onServerTick(MinecraftServer server) {
        if (server.getTickCount() % CHECK_EVERY != 0) return;
        // Time comes from the wall clock, so rentals keep running out while the server is stopped.
        check(server, System.currentTimeMillis());
    }

    public static void check(MinecraftServer server, long now) {
        endExpiredRentals(server, now);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            clean(server, player, player.getInventory(), now);
            clean(server, player, player.getEnderChestInventory(), now);

            // The stack on the cursor belongs to the menu, not to either inventory, so it is
            // checked separately.
            if (isDead(server, player.containerMenu.getCarried(), now)) {
                tellRenter(player, player.containerMenu.getCarried());
                player.containerMenu.setCarried(ItemStack.EMPTY);
            }
        }
    }

    /** Runs when a player opens any container - anything in it is checked at once. */
    public static void onContainerOpen(ServerPlayer player, AbstractContainerMenu container) {
        long now = System.currentTimeMillis();

        // Every slot of the opened menu is checked, which includes the player's own inventory
        // slots that the menu shows.
        for (Slot slot : container.slots) {
            ItemStack stack = slot.getItem();

            if (isDead(player.server, stack, now)) {
                tellRenter(player, stack);
                slot.set(ItemStack.EMPTY);
            } else {
                // A stack that is not itself dead may be a container item, whose stored items are
                // filtered in place.
                cleanContents(player.server, stack, now);
            }
        }
    }

    /** Runs on dropped items. */
    public static void onItemEntityTick(ItemEntity item) {
        if (item.tickCount % CHECK_EVERY != 0) return;
        // Client-side item entities have no server and are skipped.
        if (item.level().getServer() == null) return;

        ItemStack stack = item.getItem();
        long now = System.currentTimeMillis();

        if (isDead(item.level().getServer(), stack, now)) {
            item.discard();
        } else {
            cleanContents(item.level().getServer(), stack, now);
        }
    }

    private static void endExpiredRentals(MinecraftServer server, long now) {
        RentalData data = RentalData.get(server);
        Set<UUID> changed = new HashSet<>();

        for (Map.Entry<UUID, RentalData.Shop> entry : data.shops().entrySet()) {
            for (Listing listing : entry.getValue().listings) {
                // A time equal to expiresAt already counts as over, the same boundary
                // RentalInfo.isOver uses.
                if (!listing.isRented() || now < listing.expiresAt) continue;

                ServerPlayer owner = server.getPlayerList().getPlayer(entry.getKey());
                if (owner != null) {
                    owner.sendSystemMessage(Component.translatable("message.rentalcases.returned_owner",
                            listing.item.getHoverName(), listing.renterName).withStyle(ChatFormatting.GREEN));
                }
                // After this the listing's rentalId is null, so any stamped copy of the item fails
                // isDead's listing match from now on.
                listing.endRental();
                changed.add(entry.getKey());
            }
        }

        // Even if several of one owner's listings ended, the data is marked dirty once and each
        // changed owner is synced once.
        if (!changed.isEmpty()) {
            data.setDirty();
            changed.forEach(owner -> RentalService.sync(server, owner));
        }
    }

    private static void clean(MinecraftServer server, ServerPlayer player, Container container, long now) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);

            if (isDead(server, stack, now)) {
                tellRenter(player, stack);
                container.setItem(i, ItemStack.EMPTY);
            } else {
                cleanContents(server, stack, now);
            }
        }
    }

    /**
     * Removes dead rentals stored inside a container item.
     */
    private static void cleanContents(MinecraftServer server, ItemStack stack, long now) {
        // Only items carrying the CONTAINER component have stored items to filter.
        ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
        if (contents == null) return;

        List<ItemStack> items = new ArrayList<>();
        boolean removed = false;

        // The surviving items are rebuilt in order without gaps. For example, [A, dead, B] becomes
        // [A, B].
        for (ItemStack inside : contents.nonEmptyItemsCopy()) {
            if (isDead(server, inside, now)) {
                removed = true;
            } else {
                items.add(inside);
            }
        }

        // The component is rewritten only when something was actually removed.
        if (removed) {
            stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
        }
    }

    /**
     * An item without a stamp is never dead. For a stamped item with expires_at 1000, a now of
     * 1000 makes it dead. Otherwise it stays live only while its owner's shop exists and some
     * listing's rentalId equals the stamp's rental id.
     */
    public static boolean isDead(MinecraftServer server, ItemStack stack, long now) {
        RentalInfo info = stack.get(RentalCases.RENTAL_INFO.get());
        if (info == null) return false;
        if (info.isOver(now)) return true;

        RentalData.Shop shop = RentalData.get(server).shops().get(info.owner());
        return shop == null || shop.listings.stream().noneMatch(l -> info.rental().equals(l.rentalId));
    }

    private static void tellRenter(ServerPlayer player, ItemStack stack) {
        RentalInfo info = stack.get(RentalCases.RENTAL_INFO.get());
        // An owner holding their own stamped item gets no message.
        if (info == null || info.owner().equals(player.getUUID())) return;

        player.sendSystemMessage(Component.translatable("message.rentalcases.returned_renter",
                stack.getHoverName(), info.ownerName()).withStyle(ChatFormatting.YELLOW));
    }
}
