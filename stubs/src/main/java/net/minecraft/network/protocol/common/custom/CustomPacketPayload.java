// Stand-in for Minecraft's CustomPacketPayload.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    // Host (both loaders): the payload as the other side decodes it from the bytes its codec writes.
    static <T> T transfer(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        return codec.decode(new RegistryFriendlyByteBuf(buf.toBytes()));
    }
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {}
}
