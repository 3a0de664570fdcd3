// Stand-in for NeoForge's PacketDistributor: payloads as bytes.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        var entry = PayloadRegistrar.TO_CLIENT.get(payload.type().id());
        player.sendToClient(CustomPacketPayload.transfer(entry.codec(), payload), p -> entry.handle(p, player));
    }

    /**
     * Handled at once with the client player, not sent to a server as in NeoForge.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        var entry = PayloadRegistrar.TO_SERVER.get(payload.type().id());
        entry.handle(CustomPacketPayload.transfer(entry.codec(), payload), Minecraft.getInstance().player);
        Minecraft.getInstance().syncMenu();
    }
}
