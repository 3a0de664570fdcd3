// Stand-in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;

/**
 * Holds no RegistryAccess, unlike vanilla's.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf() {}
    public RegistryFriendlyByteBuf(byte[] bytes) { super(bytes); }
}
