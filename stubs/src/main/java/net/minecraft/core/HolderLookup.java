// Stand-in for Minecraft's HolderLookup (Provider is only passed along).
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {}
}
