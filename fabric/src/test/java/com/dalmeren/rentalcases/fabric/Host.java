/*
 * Boots the game once per JVM and gives the test classes short helpers that act as players through
 * the server's own input paths. These cover joining, crafting, placing and using blocks, clicking
 * menu slots and buttons, sending network actions and ticking. Client helpers render a frame of
 * the open screen and click its buttons at their drawn positions. The static spots counter is
 * shared by every subclass, so each placement gets its own column.
 */
package com.dalmeren.rentalcases.fabric;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.item.Items.*;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.menu.RentalMenu;
import com.dalmeren.rentalcases.network.ListingActionPayload;
import com.dalmeren.rentalcases.rental.*;
import com.mojang.authlib.GameProfile;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.BeforeAll;

// Shared driver: one boot per JVM (reboot only in the save test), players acting through the host's input paths.
abstract class Host {
    /**
     * Top-left corner of the menu when it is centred in the window; the tests express screen
     * clicks as offsets from L and T.
     */
    static final int L = (Minecraft.WIDTH - RentalMenu.WIDTH) / 2, T = (Minecraft.HEIGHT - RentalMenu.HEIGHT) / 2;
    static Path dir;
    static int spots;

    @BeforeAll
    static void boot() { mc(); }

    static Minecraft mc() {
        try {
            // dir doubles as the booted flag. The save test boots again into the same directory to
            // reload what was saved.
            if (dir == null) KnotClient.boot(dir = Files.createTempDirectory("rc"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return Minecraft.getInstance();
    }

    static MinecraftServer server() { return mc().getSingleplayerServer(); }
    static ServerLevel level() { return server().overworld(); }
    /**
     * Each join gets a random UUID, so two joins with the same name are different players.
     */
    static ServerPlayer join(String name) { return server().getPlayerList().join(new GameProfile(UUID.randomUUID(), name)); }
    static RentalData.Shop shop(ServerPlayer p) { return RentalData.get(server()).shop(p.getUUID()); }
    static ItemStack of(Item i) { return new ItemStack(i); }
    static ItemStack board() { return of(RentalCases.RENTAL_BOARD_ITEM.get()); }

    // The local player "Dev", hands emptied.
    static ServerPlayer dev() {
        ServerPlayer p = mc().player;
        // Clears only the main inventory list, so items left by earlier tests cannot skew counts.
        Collections.fill(p.getInventory().items, ItemStack.EMPTY);
        return p;
    }

    static ItemStack craft(Item... grid) {
        var in = CraftingInput.of(3, 3, Stream.of(grid).map(ItemStack::new).toList());
        // Returns EMPTY when no crafting recipe matches the grid.
        return server().getRecipeManager().getRecipeFor(RecipeType.CRAFTING, in, level())
                .map(h -> h.value().assemble(in, level().registryAccess())).orElse(ItemStack.EMPTY);
    }

    static ItemStack caseOf(Item planks, Item slab) {
        Item g = GOLD_INGOT;
        // Grid rows, top to bottom: gold, red wool, gold; planks, chest, planks; three slabs.
        return craft(g, RED_WOOL, g, planks, CHEST, planks, slab, slab, slab);
    }

    static ItemStack stamped(Item item, String owner, long expiresAt) {
        ItemStack s = of(item);
        s.set(RentalCases.RENTAL_INFO.get(), new RentalInfo(UUID.randomUUID(), owner, UUID.randomUUID(), expiresAt));
        return s;
    }

    static BlockHitResult hit(BlockPos pos) { return new BlockHitResult(pos.getCenter(), Direction.UP, pos, false); }

    static BlockPos place(ServerPlayer p, ItemStack stack) {
        // The first call gives (8, 64, 8) and the next (16, 64, 8), keeping each test's blocks
        // apart.
        BlockPos pos = new BlockPos(8 * ++spots, 64, 8);
        p.setItemInHand(MAIN_HAND, stack);
        p.gameMode.useItemOn(p, level(), stack, MAIN_HAND, hit(pos));
        return pos;
    }

    /**
     * Uses an empty hand, so the click opens the block rather than placing anything.
     */
    static void use(ServerPlayer p, BlockPos pos) { p.gameMode.useItemOn(p, level(), ItemStack.EMPTY, MAIN_HAND, hit(pos)); }

    // The owner's server menu: item from hotbar 0 (menu slot 28) into the listing slot, settings buttons, List.
    static Listing list(ServerPlayer o, BlockPos kiosk, ItemStack item, int... buttons) {
        // Opening the kiosk as its owner puts the server menu in o.containerMenu for the clicks
        // below.
        use(o, kiosk);
        var m = o.containerMenu;
        o.getInventory().setItem(0, item);
        m.clicked(28, 0, ClickType.PICKUP, o);
        m.clicked(0, 0, ClickType.PICKUP, o);
        for (int b : buttons) m.clickMenuButton(o, b);
        // A refused listing leaves the shop unchanged. In that case the returned listing is the
        // previous last one, or null.
        m.clickMenuButton(o, 1);
        return last(o);
    }

    static Listing last(ServerPlayer o) { return shop(o).listings.isEmpty() ? null : shop(o).listings.getLast(); }

    static void send(ServerPlayer p, ListingActionPayload.Action a, Listing l) { ServerPlayNetworking.receive(p, new ListingActionPayload(a, l.id)); }

    static ServerPlayer rent(BlockPos kiosk, Listing l) {
        ServerPlayer r = join("Ren");
        // A copy, so paying cannot change the listing's own price stack.
        r.getInventory().setItem(0, l.price.copy());
        // The renter opens the kiosk before the RENT action arrives.
        use(r, kiosk);
        send(r, ListingActionPayload.Action.RENT, l);
        return r;
    }

    static String said(ServerPlayer p) {
        // Walks the received list from newest to oldest and returns the latest chat component's
        // text, skipping payloads. Returns "" when there is none.
        for (int i = p.connection.received.size(); i-- > 0; ) if (p.connection.received.get(i) instanceof Component c) return c.getString();
        return "";
    }

    /**
     * Each iteration is one server tick, and 20 ticks make one game second.
     */
    static void tick(int n) { for (int i = 0; i < n; i++) server().tickServer(); }

    static GuiGraphics frame(int x, int y) { return mc().renderScreen(x, y); }

    static List<Button> buttons(String label) { return mc().screen.renderables.stream().filter(b -> b.getMessage().getString().equals(label)).toList(); }

    // Clicks the i-th button showing label (negative: from the end), as drawn in the current frame.
    static void press(String label, int i) {
        frame(0, 0);
        var all = buttons(label);
        // A negative i counts from the end, so -1 picks the last matching button.
        Button b = all.get(i < 0 ? all.size() + i : i);
        mc().screen.mouseClicked(b.x + 1, b.y + 1, 0);
    }

    static void press(String label) { press(label, 0); }

    static void shift(String label) {
        Screen.shiftDown = true;
        // The finally clears the static shift flag even if the press throws, so later presses are
        // unshifted.
        try { press(label); } finally { Screen.shiftDown = false; }
    }
}
