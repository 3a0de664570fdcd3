/*
 * Names the two blocks of a case body by registry id. CODEC stores them as "planks" and "base"
 * fields, STREAM_CODEC sends planks then base, and the accessors resolve each id in the block
 * registry at the moment they are called.
 */
package com.dalmeren.rentalcases.rental;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * The planks and base blocks of one rental case's body, as block ids.
 */
public record CaseMaterials(ResourceLocation planks, ResourceLocation base) {

    public static final Codec<CaseMaterials> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.fieldOf("planks").forGetter(CaseMaterials::planks),
            ResourceLocation.CODEC.fieldOf("base").forGetter(CaseMaterials::base)
    ).apply(i, CaseMaterials::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, CaseMaterials> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, CaseMaterials::planks,
            ResourceLocation.STREAM_CODEC, CaseMaterials::base,
            CaseMaterials::new
    );

    /**
     * Nothing is cached; each call looks the id up again. An id with no registered block resolves
     * to the block registry's default entry (air).
     */
    public Block planksBlock() {
        return BuiltInRegistries.BLOCK.get(planks);
    }

    public Block baseBlock() {
        return BuiltInRegistries.BLOCK.get(base);
    }
}
