// Stand-in for Fabric API's ClientPlayNetworking: receivers and C2S sends.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ClientPlayNetworking {
    private static final Map<Object, PlayPayloadHandler> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(type, handler);
    }

    // Hands the payload straight to the server receivers in the same call and then syncs the menu,
    // where Fabric sends a packet and returns at once.
    public static void send(CustomPacketPayload payload) {
        ServerPlayNetworking.receive(Minecraft.getInstance().player, payload);
        Minecraft.getInstance().syncMenu();
    }

    public static void receive(CustomPacketPayload payload) {
        RECEIVERS.get(payload.type()).receive(payload, new Context(Minecraft.getInstance()));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client) {}
}
