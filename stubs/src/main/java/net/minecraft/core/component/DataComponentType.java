// Stand-in for Minecraft's DataComponentType: a typed item/block-entity component with its codecs.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * Unlike Minecraft, streamCodec stays null when networkSynchronized is never called instead of
 * being derived from the persistent codec.
 */
public class DataComponentType<T> {
    private final Builder<T> builder;
    DataComponentType(Builder<T> builder) { this.builder = builder; }
    public static <T> Builder<T> builder() { return new Builder<>(); }
    public Codec<T> codec() { return builder.codec; }
    public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return builder.streamCodec; }

    public static class Builder<T> {
        Codec<T> codec;
        StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }

        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { this.streamCodec = streamCodec; return this; }

        public DataComponentType<T> build() { return new DataComponentType<>(this); }
    }
}
