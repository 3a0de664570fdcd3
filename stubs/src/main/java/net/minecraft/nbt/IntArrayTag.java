// Stand-in for Minecraft's IntArrayTag (UUIDs are four ints).
package net.minecraft.nbt;

import java.util.Arrays;

public record IntArrayTag(int[] getAsIntArray) implements Tag {
    public byte getId() { return TAG_INT_ARRAY; }
    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(getAsIntArray, t.getAsIntArray); }
    public int hashCode() { return Arrays.hashCode(getAsIntArray); }
}
