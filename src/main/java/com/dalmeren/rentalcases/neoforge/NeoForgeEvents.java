/*
 * Connects NeoForge game-bus events to the shared rental logic. Block breaks go through
 * CaseProtection, which can cancel them. The end of each server tick, each container opened by a
 * server player and the start of each item entity's tick go to RentalReturns. No state is kept
 * here; each handler filters its event and passes it on.
 */
package com.dalmeren.rentalcases.neoforge;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.block.CaseProtection;
import com.dalmeren.rentalcases.rental.RentalReturns;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = RentalCases.MOD_ID)
public final class NeoForgeEvents {

    private NeoForgeEvents() {}

    @SubscribeEvent
    static void onBreak(BlockEvent.BreakEvent event) {
        // The event is cancelled only when CaseProtection refuses; otherwise it is left untouched
        // for other listeners.
        if (!CaseProtection.mayBreak(event.getLevel(), event.getPos(), event.getState(), event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    static void onServerTick(ServerTickEvent.Post event) {
        RentalReturns.onServerTick(event.getServer());
    }

    @SubscribeEvent
    static void onContainerOpen(PlayerContainerEvent.Open event) {
        // The cast both filters and narrows, so RentalReturns only ever sees server players.
        if (event.getEntity() instanceof ServerPlayer player) {
            RentalReturns.onContainerOpen(player, event.getContainer());
        }
    }

    @SubscribeEvent
    static void onEntityTick(EntityTickEvent.Pre event) {
        // This runs for every ticking entity, so the instanceof check keeps RentalReturns to item
        // entities alone.
        if (event.getEntity() instanceof ItemEntity itemEntity) {
            RentalReturns.onItemEntityTick(itemEntity);
        }
    }
}
