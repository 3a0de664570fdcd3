// Stand-in for Minecraft's NumericTag, also standing for ByteTag, IntTag and LongTag.
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {
    public byte getId() { return (byte) (value instanceof Long ? TAG_LONG : value instanceof Byte ? TAG_BYTE : TAG_INT); }
}
