/*
 * Registers the two custom payloads on the mod bus: ListingActionPayload goes from client to
 * server, and ShopSyncPayload goes from server to client.
 */
package com.dalmeren.rentalcases.neoforge;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.network.ListingActionPayload;
import com.dalmeren.rentalcases.network.ShopSyncPayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = RentalCases.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public final class NeoForgeNetwork {

    private NeoForgeNetwork() {}

    @SubscribeEvent
    static void register(RegisterPayloadHandlersEvent event) {
        // Both sides must register the same version string, or the payloads will not be
        // negotiated.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(ListingActionPayload.TYPE, ListingActionPayload.CODEC,
            (payload, context) -> context.enqueueWork(() -> {
                if (context.player() instanceof ServerPlayer player) {
                    ListingActionPayload.handle(payload, player);
                }
            }));
        registrar.playToClient(ShopSyncPayload.TYPE, ShopSyncPayload.CODEC,
            (payload, context) -> context.enqueueWork(() -> ShopSyncPayload.handle(payload)));
    }
}
