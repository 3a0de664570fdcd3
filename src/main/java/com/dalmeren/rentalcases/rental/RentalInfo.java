package com.dalmeren.rentalcases.rental;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * The stamp on a rented item: whose shop it came from, which rental it belongs to, and when
 * it expires.
 * <p>
 * The server removes a stamped item once it is overdue (because of the expiry) or its
 * listing no longer holds the rental (because of the rental id).
 */
public record RentalInfo(
        UUID owner,
        String ownerName,
        UUID rental,
        long expiresAt
) {

    /**
     * These keys are stored on item stacks. Renaming one makes existing stamps unreadable.
     */
    public static final Codec<RentalInfo> CODEC = RecordCodecBuilder.create(i -> i.group(
            UUIDUtil.CODEC.fieldOf("owner").forGetter(RentalInfo::owner),
            Codec.STRING.fieldOf("owner_name").forGetter(RentalInfo::ownerName),
            UUIDUtil.CODEC.fieldOf("rental").forGetter(RentalInfo::rental),
            Codec.LONG.fieldOf("expires_at").forGetter(RentalInfo::expiresAt)
    ).apply(i, RentalInfo::new));

    /**
     * The fields go in the same order as the record. expiresAt is epoch millis.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RentalInfo> STREAM_CODEC = StreamCodec.composite(
            UUIDUtil.STREAM_CODEC, RentalInfo::owner,
            ByteBufCodecs.STRING_UTF8, RentalInfo::ownerName,
            UUIDUtil.STREAM_CODEC, RentalInfo::rental,
            ByteBufCodecs.VAR_LONG, RentalInfo::expiresAt,
            RentalInfo::new
    );

    /**
     * The bound is inclusive: with expiresAt 1000, a now of 1000 is already over. This matches
     * endExpiredRentals, which skips only while now is below expiresAt.
     */
    public boolean isOver(long now) {
        return now >= expiresAt;
    }
}
