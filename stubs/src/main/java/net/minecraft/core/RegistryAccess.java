// Stand-in for Minecraft's RegistryAccess: a marker; the registries are static.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
