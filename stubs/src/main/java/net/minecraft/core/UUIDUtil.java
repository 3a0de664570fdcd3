// Stand-in for Minecraft's UUIDUtil: four ints (NBT int array), two var-longs on the wire.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    /**
     * Decodes any list of numbers without checking for four, unlike Minecraft's, which requires
     * exactly four ints.
     */
    public static final Codec<UUID> CODEC = Codec.of(UUIDUtil::uuidToIntArray, o -> uuidFromIntArray(((List<?>) o).stream().mapToInt(n -> ((Number) n).intValue()).toArray()));
    public static final StreamCodec<FriendlyByteBuf, UUID> STREAM_CODEC = StreamCodec.of(FriendlyByteBuf::writeUUID, FriendlyByteBuf::readUUID);

    public static int[] uuidToIntArray(UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        return new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l};
    }

    public static UUID uuidFromIntArray(int[] a) { return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL); }
}
