// Stand-in for Fabric API's ExtendedScreenHandlerFactory: open data via the type's codec.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface ExtendedScreenHandlerFactory<D> extends MenuProvider {
    D getScreenOpeningData(ServerPlayer player);

    @SuppressWarnings("unchecked")
    default void writeClientSideData(ServerPlayer player, AbstractContainerMenu menu, RegistryFriendlyByteBuf buf) {
        ((ExtendedScreenHandlerType<?, D>) menu.getType()).codec.encode(buf, getScreenOpeningData(player));
    }
}
