/*
 * Drives the mod's client side inside one booted game: it lists items through a kiosk, opens the
 * kiosk as the local player, then reads rendered screen frames, item tooltips, block entity draw
 * calls and baked model sprites. Each test sets up state on the server through the Host helpers
 * and then checks the client view, since server and client run in one process. formatTime is
 * tested as a pure function on millisecond spans.
 */
package com.dalmeren.rentalcases.fabric;

import static com.dalmeren.rentalcases.RentalCases.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dalmeren.rentalcases.block.RentalBoardBlockEntity;
import com.dalmeren.rentalcases.client.RentalScreen;
import com.dalmeren.rentalcases.network.ShopSyncPayload;
import com.dalmeren.rentalcases.platform.Services;
import java.util.*;
import java.util.stream.*;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

// The rental screen, tooltips, kiosk renderer and retextured models on the client;
// formatTime, foreign syncs, client boards loading changed materials.
class ClientTest extends Host {
    /**
     * Millisecond spans: MIN is 60,000 and HOUR is 3,600,000, in the same epoch-millisecond units
     * that loan expiries and formatTime use.
     */
    static final long MIN = 60_000, HOUR = 60 * MIN;

    /**
     * Collects into a set, so duplicate quads and their order do not affect the comparisons.
     */
    static Set<String> sprites(List<BakedQuad> quads) { return quads.stream().map(q -> q.getSprite().contents().name().toString()).collect(Collectors.toSet()); }

    /**
     * Tooltip text as the local player sees it, with normal rather than advanced flags.
     */
    static List<String> lines(ItemStack s) { return s.getTooltipLines(Item.TooltipContext.EMPTY, mc().player, TooltipFlag.NORMAL).stream().map(Component::getString).toList(); }

    @Test
    void screenShowsRowsChipsButtonsScrollingAndTooltips() {
        var o = join("Vic");
        BlockPos k = place(o, board());
        // Seven listings in all, bread first. Only six rows fit, as the six Rent buttons below
        // show, so Dirt starts below the visible list.
        var first = list(o, k, of(BREAD));
        for (Item i : List.of(ELYTRA, DIAMOND, DIAMOND_AXE, IRON_INGOT, STONE, DIRT)) list(o, k, of(i));
        // Renting the bread makes its row the only one whose Rent button is inactive.
        rent(k, first);
        use(dev(), k);
        var g = frame(L + 60, T + 35);
        assertTrue(g.texts.containsAll(List.of("Bread", "1x Emerald", "Elytra", "1m", "Stone")));
        // The bread's remaining time may read 0m or 1m, depending on how much of the short loan
        // has already passed.
        assertTrue(g.texts.stream().anyMatch(t -> t.matches("[01]m left")));
        assertFalse(g.texts.contains("Dirt"));
        assertTrue(g.tooltips.contains(List.of("Price", "1 x Emerald")));
        assertEquals(List.of(false, true, true, true, true, true), buttons("Rent").stream().map(b -> b.active).toList());
        // A negative vertical delta scrolls down one row, which brings the seventh listing into
        // view.
        mc().screen.mouseScrolled(L + 100, T + 100, 0, -1);
        assertTrue(frame(0, 0).texts.contains("Dirt"));
    }

    @Test
    void formatTimeIsCompact() {
        // Traced cases: a negative span clamps to 0m, and 59,999 ms rounds down to 0m. 90 minutes
        // gives "1h 30m", and zero minutes are dropped, as in "6h". Once days show, only hours
        // follow them, so 54h 30m prints "2d 6h".
        assertEquals(List.of("0m", "0m", "45m", "1h 30m", "6h", "2d", "2d 6h"), Stream.of(-2 * MIN, MIN - 1, 45 * MIN, 90 * MIN, 6 * HOUR, 48 * HOUR, 54 * HOUR + 30 * MIN)
                .map(RentalScreen::formatTime).toList());
    }

    @Test
    void syncForAnotherOwnerIsIgnored() {
        var o = join("Xia");
        BlockPos k = place(o, board());
        list(o, k, of(BREAD));
        use(dev(), k);
        // The payload names a random owner, so the open screen, which belongs to the lister, keeps
        // its Bread row.
        Services.PLATFORM.sendToPlayer(mc().player, new ShopSyncPayload(UUID.randomUUID(), "Zed", List.of(), List.of()));
        assertTrue(frame(0, 0).texts.contains("Bread"));
    }

    @Test
    void tooltipsShowMaterialsAndLoan() {
        assertTrue(lines(caseOf(OAK_PLANKS, COBBLESTONE_SLAB)).contains("Made of Oak Planks and Cobblestone Slab"));
        // Expiry is 2h and 30s ahead; the extra seconds round away, giving "Returns in 2h".
        var loan = lines(stamped(BREAD, "Zoe", System.currentTimeMillis() + 2 * HOUR + MIN / 2));
        assertTrue(loan.containsAll(List.of("Rented from Zoe", "Returns in 2h")));
        assertTrue(lines(stamped(BREAD, "Zoe", 0)).contains("Overdue"));
    }

    @Test
    void rendererDrawsCurrentItemAboveCaseTurnedWithFacing() {
        var o = join("Ria");
        o.setYRot(270);
        BlockPos k = place(o, board());
        list(o, k, of(BREAD));
        list(o, k, of(ELYTRA));
        var shown = ((RentalBoardBlockEntity) mc().level.getBlockEntity(k)).display();
        List<Item> seen = new ArrayList<>();
        for (int turn = 0; turn < 2; turn++) {
            // Picks the draw call whose x translation lies within one block of this kiosk's
            // centre, because kiosks placed by earlier tests also render.
            var d = mc().renderBlockEntities(0).stream().filter(x -> Math.abs(x.pose().m30() - k.getX() - 0.5) < 1).findFirst().orElseThrow();
            Vector3f at = d.pose().getTranslation(new Vector3f());
            assertEquals(0.09375, at.x - k.getX() - 0.5, 1e-4);
            assertEquals(k.getY() + 1.3125, at.y, 1e-4);
            assertEquals(k.getZ() + 0.5, at.z, 1e-4);
            // The shown item cycles every 600 game ticks, using index gameTime / 600 % 2. At
            // gameTime 1200 it is the first free listing; at 1800 it is the second.
            assertTrue(d.stack().is(shown.get((int) (level().getGameTime() / 600 % 2)).getItem()));
            seen.add(d.stack().getItem());
            // Advances exactly one cycle step, so the next turn must show the other item.
            tick(600);
        }
        assertNotEquals(seen.get(0), seen.get(1));
    }

    @Test
    void casesRenderWithTheirMaterialSprites() {
        ItemStack made = caseOf(CHERRY_PLANKS, ANDESITE_SLAB);
        BlockPos k = place(join("Tex"), made.copy());
        var swapped = Set.of("minecraft:block/andesite_slab", "minecraft:block/cherry_planks");
        assertEquals(swapped, sprites(mc().blockQuads(k)));
        assertEquals(swapped, sprites(mc().blockQuads(k.above())));
        assertEquals(swapped, sprites(mc().itemQuads(made)));
        // A plain board item carries no crafted materials and keeps the mod's own case textures.
        assertEquals(Set.of("rentalcases:block/case_planks", "rentalcases:block/case_stone"), sprites(mc().itemQuads(board())));
    }

    @Test
    void clientBoardLoadsChangedMaterials() {
        var o = join("Cam");
        BlockPos k = place(o, caseOf(OAK_PLANKS, OAK_SLAB));
        var client = (RentalBoardBlockEntity) mc().level.getBlockEntity(k);
        // The second round returns to a plain board, so the client must also drop the crafted
        // materials it loaded before.
        for (ItemStack next : List.of(caseOf(CRIMSON_PLANKS, POLISHED_BLACKSTONE_SLAB), board())) {
            // The update tag comes from a freshly placed server case. The copy keeps next whole,
            // since placing can shrink the held stack.
            var update = level().getBlockEntity(place(o, next.copy())).getUpdateTag(level().registryAccess());
            client.loadWithComponents(update, mc().level.registryAccess());
            assertEquals(next.get(CASE_MATERIALS.get()), client.materials());
            assertEquals(sprites(mc().itemQuads(next)), sprites(mc().blockQuads(k)));
        }
    }
}
