// Stand-in for Minecraft's Tag (Serializable: NbtIo's format).
package net.minecraft.nbt;

public interface Tag extends java.io.Serializable {
    int TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;

    byte getId();
    default Tag copy() { return this; }
}
