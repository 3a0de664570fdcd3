// Stand-in for NeoForge's PacketDistributor: payloads as bytes.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        var entry = PayloadRegistrar.TO_CLIENT.get(payload.type().id());
        Object received = entry.transfer(payload);
        player.connection.received.add(received);
        if (Minecraft.getInstance() != null && Minecraft.getInstance().player == player) entry.handle(received, player);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        var entry = PayloadRegistrar.TO_SERVER.get(payload.type().id());
        entry.handle(entry.transfer(payload), Minecraft.getInstance().player);
        Minecraft.getInstance().syncMenu();
    }
}
