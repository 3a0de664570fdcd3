// Stand-in for Fabric API's ServerPlayNetworking: receivers and S2C sends.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ServerPlayNetworking {
    private static final Map<Object, PlayPayloadHandler> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type, handler);
    }

    // Round-trips the payload through its S2C codec and passes it to the client receivers by way
    // of the player, with no real connection, unlike Fabric's packet send.
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        player.sendToClient(PayloadTypeRegistry.playS2C().transmit(payload), ClientPlayNetworking::receive);
    }

    public static void receive(ServerPlayer player, CustomPacketPayload payload) {
        RECEIVERS.get(payload.type()).receive(PayloadTypeRegistry.playC2S().transmit(payload), new Context(player.server, player));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, ServerPlayer player) {}
}
