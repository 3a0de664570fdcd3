// Stand-in for Fabric API's PayloadTypeRegistry: each payload type's codec.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry(), S2C = new PayloadTypeRegistry();
    public final Map<Object, StreamCodec> codecs = new LinkedHashMap<>();

    public static PayloadTypeRegistry playC2S() { return C2S; }

    public static PayloadTypeRegistry playS2C() { return S2C; }

    // A second register for the same type replaces the codec here, where Fabric throws.
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        codecs.put(type, codec);
    }

    CustomPacketPayload transmit(CustomPacketPayload payload) { return (CustomPacketPayload) CustomPacketPayload.transfer(codecs.get(payload.type()), payload); }
}
