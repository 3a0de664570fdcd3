// Stand-in for Minecraft's StringRepresentable (block state property values).
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
