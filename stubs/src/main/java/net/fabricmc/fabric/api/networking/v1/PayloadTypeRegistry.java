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

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        codecs.put(type, codec);
    }

    // What the other side decodes from the bytes the payload is encoded to.
    <T extends CustomPacketPayload> T transmit(T payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codecs.get(payload.type()).encode(buf, payload);
        return (T) codecs.get(payload.type()).decode(new RegistryFriendlyByteBuf(buf.toBytes()));
    }
}
