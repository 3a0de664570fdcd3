/*
 * Covers the end of loans. Once a loan's expiry has passed, server ticks return it and clear every
 * copy the renter holds. Opening a container, or leaving a copy on the ground, removes copies
 * whose stamped expiry has passed. The last test stops the server and boots again into the same
 * save directory, then checks that shops, loans, earnings, kiosks and the case block entity come
 * back.
 */
package com.dalmeren.rentalcases.fabric;

import static com.dalmeren.rentalcases.RentalCases.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dalmeren.rentalcases.block.RentalBoardBlockEntity;
import com.dalmeren.rentalcases.rental.*;
import java.util.List;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;

// Expiry and returns, opened containers and dropped rentals (through the applied mixins), saved shops (with the loan fields).
class ReturnsTest extends Host {
    @Test
    void expiredLoanEndsAndEveryCopyGoesBack() {
        var o = join("Ada");
        BlockPos k = place(o, board());
        Listing l = list(o, k, of(ELYTRA));
        var r = rent(k, l);
        ItemStack copy = r.getInventory().items.stream().filter(s -> s.is(ELYTRA)).findFirst().orElseThrow();
        // Copies are spread over the ender chest, the cursor and a shulker box, so the sweep must
        // reach each of these places.
        r.getEnderChestInventory().setItem(0, copy.copy());
        r.containerMenu.setCarried(copy.copy());
        ItemStack box = of(SHULKER_BOX);
        box.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(copy.copy(), of(BREAD))));
        r.getInventory().setItem(8, box);
        l.expiresAt = System.currentTimeMillis() - 1; // the loan's time has run out
        // Twenty ticks, one game second, give the expiry check time to run.
        tick(20);
        assertFalse(l.isRented());
        assertEquals("Your Elytra came back from Ren.", said(o));
        assertEquals("Your rented Elytra went back to Ada.", said(r));
        assertEquals(0, r.getInventory().countItem(ELYTRA));
        assertTrue(r.getEnderChestInventory().getItem(0).isEmpty());
        assertTrue(r.containerMenu.getCarried().isEmpty());
        // Only the rented copy leaves the box; the bread stays inside.
        var inside = box.get(DataComponents.CONTAINER).nonEmptyStream().toList();
        assertTrue(inside.size() == 1 && inside.get(0).is(BREAD));
    }

    @Test
    void openingAChestRemovesDeadRentalsOnly() {
        // Takes a column from the shared spots counter, so the chest never lands on a placed case.
        BlockPos at = new BlockPos(8 * ++spots, 64, 8);
        level().setBlockAndUpdate(at, Blocks.CHEST.defaultBlockState());
        var chest = (ChestBlockEntity) level().getBlockEntity(at);
        var o = join("Ivy");
        BlockPos k = place(o, board());
        ItemStack live = rent(k, list(o, k, of(BREAD))).getInventory().getItem(0), over = live.copy();
        RentalInfo i = live.get(RENTAL_INFO.get());
        over.set(RENTAL_INFO.get(), new RentalInfo(i.owner(), i.ownerName(), i.rental(), 0)); // same loan, time over
        chest.setItem(0, over);
        chest.setItem(1, live);
        chest.setItem(2, of(DIRT));
        // Another player opening the chest triggers the check, and only the copy whose expiry has
        // passed is removed.
        join("Cy").openMenu(chest);
        assertTrue(chest.getItem(0).isEmpty());
        assertTrue(chest.getItem(1).has(RENTAL_INFO.get()));
        assertTrue(chest.getItem(2).is(DIRT));
    }

    @Test
    void droppedDeadRentalVanishesWithinASecond() {
        // An expiry of 0 marks the stamped elytra as long past, while the bread carries no loan at
        // all.
        var dead = new ItemEntity(level(), 0, 70, 0, stamped(ELYTRA, "Gone", 0));
        var kept = new ItemEntity(level(), 0, 70, 0, of(BREAD));
        level().addFreshEntity(dead);
        level().addFreshEntity(kept);
        tick(20);
        assertTrue(dead.isRemoved());
        assertFalse(kept.isRemoved());
    }

    @Test
    void shopsAndBoardsComeBackAfterReload() throws Exception {
        var o = join("Sal");
        ItemStack made = caseOf(SPRUCE_PLANKS, OAK_SLAB);
        var materials = made.get(CASE_MATERIALS.get());
        BlockPos k = place(o, made);
        list(o, k, of(BREAD));
        Listing l = list(o, k, of(ELYTRA), 4);
        rent(k, l);
        // Stopping the server saves the world, and booting again into dir loads that save.
        server().stopServer();
        KnotClient.boot(dir);
        var shop = RentalData.get(server()).shops().get(o.getUUID());
        assertEquals("Sal", shop.ownerName);
        Listing back = shop.listings.get(1);
        // One press of button 4 set the price to 2.
        assertTrue(back.item.is(ELYTRA) && back.price.getCount() == 2 && back.durationMillis == l.durationMillis);
        assertEquals(List.of(l.renter, "Ren", l.expiresAt, l.rentalId), List.of(back.renter, back.renterName, back.expiresAt, back.rentalId));
        // The single rental earned its price of 2.
        assertEquals(2, shop.earnings.get(0).getCount());
        assertTrue(shop.kiosks.contains(GlobalPos.of(Level.OVERWORLD, k)));
        var be = (RentalBoardBlockEntity) level().getBlockEntity(k);
        assertEquals(o.getUUID(), be.getOwner());
        assertEquals(materials, be.materials());
        // Only the free bread shows; the rented elytra does not.
        assertTrue(be.display().size() == 1 && be.display().get(0).is(BREAD));
    }
}
