/*
 * Checks who may break a rental case and what breaking it leaves behind. A stranger is refused
 * with a chat message and makes no mining progress, while the owner, an operator or a creative
 * player can break it. Breaking either half removes both halves and drops one case item that keeps
 * its crafted materials.
 */
package com.dalmeren.rentalcases.fabric;

import static com.dalmeren.rentalcases.RentalCases.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.stream.StreamSupport;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

// Who may break a case, and what breaking it leaves.
class ProtectionTest extends Host {
    @Test
    void onlyOwnerCreativeOrOperatorMayBreak() {
        var o = join("Ola");
        BlockPos k = place(o, board());
        var s = join("Sam");
        assertFalse(s.gameMode.destroyBlock(k.above()));
        assertEquals("This rental case isn't yours.", said(s));
        var state = level().getBlockState(k.above());
        assertTrue(state.is(RENTAL_BOARD.get()) && level().getBlockState(k).is(RENTAL_BOARD.get()));
        // Zero progress keeps a stranger from mining the case at all, while the owner's progress
        // is positive.
        assertEquals(0f, state.getDestroyProgress(s, level(), k.above()));
        assertTrue(state.getDestroyProgress(o, level(), k.above()) > 0);
        // Making the stranger an operator lifts the block on the same state straight away.
        server().getPlayerList().op(s.getGameProfile());
        assertTrue(state.getDestroyProgress(s, level(), k.above()) > 0);
        var c = join("Cat");
        c.setGameMode(GameType.CREATIVE);
        // Breaking the lower half also clears the upper one.
        assertTrue(c.gameMode.destroyBlock(k));
        assertTrue(level().getBlockState(k.above()).isAir());
    }

    @Test
    void breakingEitherHalfDropsOneCaseWithItsMaterials() {
        // half 0 breaks the lower block and half 1 the upper.
        for (int half = 0; half < 2; half++) {
            var o = join("Uma");
            ItemStack made = caseOf(DARK_OAK_PLANKS, SPRUCE_SLAB);
            var materials = made.get(CASE_MATERIALS.get());
            BlockPos k = place(o, made);
            assertTrue(o.gameMode.destroyBlock(k.offset(0, half, 0)));
            assertTrue(level().getBlockState(k).isAir() && level().getBlockState(k.above()).isAir());
            // Counts only drops centred on this case's column; every placement has its own x, so
            // drops from other tests are excluded.
            var drops = StreamSupport.stream(level().getAllEntities().spliterator(), false)
                    .filter(e -> e instanceof ItemEntity && e.getX() == k.getX() + 0.5).map(e -> ((ItemEntity) e).getItem()).toList();
            assertEquals(1, drops.size());
            assertTrue(drops.get(0).is(RENTAL_BOARD_ITEM.get()));
            assertEquals(materials, drops.get(0).get(CASE_MATERIALS.get()));
        }
    }
}
