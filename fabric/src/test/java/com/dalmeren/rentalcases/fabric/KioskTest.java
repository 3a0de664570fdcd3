/*
 * Exercises the kiosk from end to end, on the server and on the local client. It covers placing a
 * case, opening it as owner or visitor, changing price and duration through screen buttons,
 * listing, removing, renting, collecting earnings and the display list. Owner actions mostly go
 * through Host.list and Host.rent on the server menu. Tests built on dev() go through the rendered
 * screen instead, and both paths reach the same shop data. Refusals are checked through the last
 * chat text each player received.
 */
package com.dalmeren.rentalcases.fabric;

import static com.dalmeren.rentalcases.RentalCases.*;
import static com.dalmeren.rentalcases.network.ListingActionPayload.Action.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dalmeren.rentalcases.block.*;
import com.dalmeren.rentalcases.client.RentalScreen;
import com.dalmeren.rentalcases.menu.RentalMenu;
import com.dalmeren.rentalcases.network.ShopSyncPayload;
import com.dalmeren.rentalcases.rental.*;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import org.junit.jupiter.api.Test;

// Placing, opening, settings, listing, removing, renting, collecting and the kiosk display,
// with the list/rent/cancel refusals, amount clamp, duration wrap and earnings merging.
class KioskTest extends Host {
    /**
     * The menu behind the client's open rental screen; it reflects what the server changed.
     */
    static RentalMenu clientMenu() { return ((RentalScreen) mc().screen).getMenu(); }

    @Test
    void placesOwnedTwoBlockCaseFacingThePlayer() {
        var p = join("Pia");
        // Yaw 90 looks toward -x, so a case facing EAST faces the player who placed it.
        p.setYRot(90);
        ItemStack made = caseOf(SPRUCE_PLANKS, COBBLESTONE_SLAB);
        var materials = made.get(CASE_MATERIALS.get());
        BlockPos pos = place(p, made);
        var lower = level().getBlockState(pos);
        assertEquals(DoubleBlockHalf.UPPER, level().getBlockState(pos.above()).getValue(RentalBoardBlock.HALF));
        assertEquals(DoubleBlockHalf.LOWER, lower.getValue(RentalBoardBlock.HALF));
        assertEquals(Direction.EAST, lower.getValue(RentalBoardBlock.FACING));
        // Only the lower half holds the block entity.
        assertNull(level().getBlockEntity(pos.above()));
        var be = (RentalBoardBlockEntity) level().getBlockEntity(pos);
        assertEquals(p.getUUID(), be.getOwner());
        assertEquals(materials, be.materials());
        assertTrue(shop(p).kiosks.contains(GlobalPos.of(Level.OVERWORLD, pos)));
    }

    @Test
    void opensOwnerMenuAndVisitorScreen() {
        var o = join("Otto");
        BlockPos k = place(o, board());
        use(o, k);
        // The owner menu has listing slot 0 plus the 36 player slots, which puts hotbar 0 at 1 +
        // 27 = 28. A visitor's menu has only the 36.
        assertEquals(37, o.containerMenu.slots.size());
        var dev = dev();
        use(dev, k);
        assertEquals(36, clientMenu().slots.size());
        assertTrue(frame(0, 0).texts.contains("Otto's Rental Case"));
        assertTrue(dev.connection.received.stream().anyMatch(x -> x instanceof ShopSyncPayload s && s.owner().equals(o.getUUID())));
    }

    @Test
    void settingsButtonsReachServerAndScreen() {
        var dev = dev();
        use(dev, place(dev, board()));
        press("1m");
        // The shifted steps up and down cancel, so the amount ends at 1 + 2 = 3 whatever size a
        // shifted step has.
        shift("+");
        press("+");
        press("+");
        shift("-");
        // Raw clicks at fixed menu offsets; the assertions below expect them to leave diamonds as
        // the currency.
        mc().screen.mouseClicked(L + 60, T + 50, 0);
        mc().screen.mouseClicked(L + 60, T + 47 + 20 + 18 + 5, 0);
        var m = (RentalMenu) dev.containerMenu;
        assertEquals(RentalMenu.HOUR, m.durationMillis());
        assertTrue(m.price().is(DIAMOND));
        assertEquals(3, m.price().getCount());
        assertTrue(frame(0, 0).texts.containsAll(List.of("1h", "Diamon", "3")));
    }

    @Test
    void amountClampsAndDurationWraps() {
        var dev = dev();
        use(dev, place(dev, board()));
        // At 1, pressing "-" changes nothing, because the amount has a floor of 1.
        press("-");
        assertEquals(1, clientMenu().price().getCount());
        // Seven shifted steps up from 1 reach the cap of 64.
        for (int i = 0; i < 7; i++) shift("+");
        assertEquals(64, clientMenu().price().getCount());
        // Each press shows the current duration's label and moves to the next one. One press per
        // entry therefore cycles through all of them and wraps back to the first.
        for (long d : RentalMenu.DURATIONS) press(RentalScreen.formatTime(d));
        assertEquals(RentalMenu.DURATIONS[0], clientMenu().durationMillis());
    }

    @Test
    void listsSlotItemAtMenuPrice() {
        var dev = dev();
        use(dev, place(dev, board()));
        dev.getInventory().setItem(0, of(ELYTRA));
        // Two screen clicks move the elytra from hotbar 0 into the listing slot, as the listing's
        // item and the empty box show.
        mc().screen.mouseClicked(L + 50, T + 242, 0);
        mc().screen.mouseClicked(L + 22, T + 51, 0);
        press("+");
        press("List");
        Listing l = last(dev);
        assertTrue(l.item.is(ELYTRA));
        assertTrue(ItemStack.isSameItemSameComponents(l.price, of(EMERALD)));
        // The default of one emerald plus one "+" step gives 2.
        assertEquals(2, l.price.getCount());
        assertEquals(RentalMenu.DURATIONS[0], l.durationMillis);
        // Listing also empties the box on the client.
        assertTrue(clientMenu().slots.get(0).getItem().isEmpty());
    }

    @Test
    void listRefusals() {
        var o = join("Lee");
        BlockPos k = place(o, board());
        use(o, k);
        o.containerMenu.clickMenuButton(o, 1);
        assertEquals("Put an item in the box and pick a price first.", said(o));
        // Calls the service directly with dirt as the price, without going through the menu
        // buttons.
        RentalService.list(o, (RentalMenu) o.containerMenu, of(BREAD), of(DIRT), 60_000);
        assertEquals("That isn't a currency.", said(o));
        list(o, k, stamped(ELYTRA, "Zed", Long.MAX_VALUE));
        assertEquals("A rented item can't be listed again.", said(o));
        // Enough attempts to fill the shop, so the last reply is the full-shop message and the
        // count stops at MAX_LISTINGS.
        for (int i = 0; i < 13; i++) list(o, k, of(BREAD));
        assertEquals("Your shop is full.", said(o));
        assertEquals(RentalService.MAX_LISTINGS, shop(o).listings.size());
    }

    @Test
    void removeRowCancelsAndHandsItemBack() {
        var dev = dev();
        BlockPos k = place(dev, board());
        Listing l = list(dev, k, of(DIAMOND_AXE));
        // Dev's shop can still hold listings from other tests. Scrolling well down and taking the
        // last Remove reaches the newest listing, l.
        for (int i = 0; i < 12; i++) mc().screen.mouseScrolled(L + 100, T + 100, 0, -1);
        press("Remove", -1);
        assertFalse(shop(dev).listings.contains(l));
        assertEquals(1, dev.getInventory().countItem(DIAMOND_AXE));
    }

    @Test
    void rentThroughScreenPaysAndStampsCopy() {
        var o = join("Olga");
        BlockPos k = place(o, board());
        // Two presses of button 4 raise the price from 1 to 3 emeralds: 5 are held and 2 remain
        // after renting.
        Listing l = list(o, k, of(DIAMOND_SWORD), 4, 4);
        var dev = dev();
        dev.getInventory().setItem(3, new ItemStack(EMERALD, 5));
        use(dev, k);
        press("Rent");
        assertEquals(2, dev.getInventory().countItem(EMERALD));
        ItemStack copy = dev.getInventory().items.stream().filter(s -> s.is(DIAMOND_SWORD)).findFirst().orElseThrow();
        RentalInfo info = copy.get(RENTAL_INFO.get());
        assertEquals(List.of(o.getUUID(), "Olga", l.rentalId, l.expiresAt), List.of(info.owner(), info.ownerName(), info.rental(), info.expiresAt()));
        assertEquals(dev.getUUID(), l.renter);
        // The loan runs for the listing's duration from now, to within a second.
        assertEquals(l.durationMillis, l.expiresAt - System.currentTimeMillis(), 1000);
        assertEquals(3, shop(o).earnings.get(0).getCount());
        assertEquals("You rented Diamond Sword from Olga.", said(dev));
    }

    @Test
    void rentAndCancelRefusals() {
        var o = join("Ned");
        BlockPos k = place(o, board());
        Listing l = list(o, k, of(BREAD));
        // The owner holds the exact price yet cannot rent their own listing.
        o.getInventory().setItem(0, l.price.copy());
        send(o, RENT, l);
        assertFalse(l.isRented());
        var poor = join("Poe");
        ItemStack odd = new ItemStack(EMERALD, 5);
        // With the extra component these emeralds do not pay, so the reply is the can't-afford
        // message and the count stays 5.
        odd.set(CASE_MATERIALS.get(), new CaseMaterials(id("a"), id("b")));
        poor.getInventory().setItem(0, odd);
        use(poor, k);
        send(poor, RENT, l);
        assertEquals("You can't afford that.", said(poor));
        assertEquals(5, odd.getCount());
        // Once another player has rented the listing, it is no longer available to anyone else.
        rent(k, l);
        send(poor, RENT, l);
        assertEquals("That listing is no longer available.", said(poor));
        use(o, k);
        send(o, CANCEL, l);
        assertEquals("That listing is rented out and can't be removed.", said(o));
        assertTrue(shop(o).listings.contains(l));
    }

    @Test
    void collectButtonHandsOverEarnings() {
        var dev = dev();
        BlockPos k = place(dev, board());
        rent(k, list(dev, k, of(BREAD), 4, 4));
        // Earnings can include earlier rentals, and the collect button is labelled with this
        // total.
        int total = shop(dev).earnings.stream().mapToInt(ItemStack::getCount).sum();
        use(dev, k);
        press(String.valueOf(total));
        assertEquals(total, dev.getInventory().countItem(EMERALD));
        assertTrue(shop(dev).earnings.isEmpty());
    }

    @Test
    void earningsMergePastAFullStack() {
        var o = join("Max");
        BlockPos k = place(o, board());
        // The settings buttons give each listing a price of 40, since two rentals earn 80, merged
        // into a full stack of 64 plus 16.
        for (int i = 0; i < 2; i++) rent(k, list(o, k, of(BREAD), 6, 6, 6, 6, 3));
        assertEquals(List.of(64, 16), shop(o).earnings.stream().map(ItemStack::getCount).toList());
    }

    @Test
    void kioskDisplaysFreeListingsOnServerAndClient() {
        var o = join("Kim");
        BlockPos k = place(o, board());
        list(o, k, new ItemStack(BREAD, 5));
        // The rented sword drops out of the display, and the five bread show as a single item.
        rent(k, list(o, k, of(DIAMOND_SWORD)));
        for (Level lv : List.of(level(), mc().level)) {
            var shown = ((RentalBoardBlockEntity) lv.getBlockEntity(k)).display();
            assertEquals(1, shown.size());
            assertTrue(shown.get(0).is(BREAD));
            assertEquals(1, shown.get(0).getCount());
        }
    }
}
