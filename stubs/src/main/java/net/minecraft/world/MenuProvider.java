// Stand-in for Minecraft's MenuProvider, plus the host hook writing a menu's client open data.
package net.minecraft.world;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.*;

public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
    default void writeClientSideData(ServerPlayer player, AbstractContainerMenu menu, RegistryFriendlyByteBuf buf) {}
}
