/*
 * Common Fabric entry point. It runs the shared RentalCases setup, declares the two custom payload
 * types and the listing action receiver, and hooks block breaking and server ticks into the mod's
 * protection and return logic.
 */
package com.dalmeren.rentalcases.fabric;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.block.CaseProtection;
import com.dalmeren.rentalcases.network.ListingActionPayload;
import com.dalmeren.rentalcases.network.ShopSyncPayload;
import com.dalmeren.rentalcases.rental.RentalReturns;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class RentalCasesFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        RentalCases.init();

        PayloadTypeRegistry.playC2S().register(ListingActionPayload.TYPE, ListingActionPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ShopSyncPayload.TYPE, ShopSyncPayload.CODEC);

        // The receiver runs on the network thread, so execute queues the handling onto the server
        // thread.
        ServerPlayNetworking.registerGlobalReceiver(ListingActionPayload.TYPE,
                (payload, context) -> context.server()
                        .execute(() -> ListingActionPayload.handle(payload, context.player())));

        // Returning false from a BEFORE listener cancels the break, so CaseProtection.mayBreak
        // decides whether it happens.
        PlayerBlockBreakEvents.BEFORE.register(
                (level, player, pos, state, blockEntity) -> CaseProtection.mayBreak(level, pos, state, player));
        ServerTickEvents.END_SERVER_TICK.register(RentalReturns::onServerTick);
    }
}
