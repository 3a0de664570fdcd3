/*
 * Fabric side of the common platform bridge, which shared code calls for registration, block
 * entity and menu types, menu opening and server-to-client packets. register writes each entry
 * into the live vanilla registry at call time, under the mod's namespace. rentalMenuType and
 * openRentalMenu work as a pair: the server encodes RentalMenu.OpenData with its STREAM_CODEC when
 * opening the menu, and the client menu type decodes it with the same codec, so both sides build
 * RentalMenu from the same data.
 */
package com.dalmeren.rentalcases.fabric;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.menu.RentalMenu;
import com.dalmeren.rentalcases.platform.Platform;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Fabric implementation of the common platform glue. */
public class FabricPlatform implements Platform {
    @Override
    public boolean isDevelopment() {
        // Reports whether Fabric Loader is running in a development environment rather than a
        // normal installed game.
        return FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    @Override
    public <R, T extends R> Supplier<T> register(ResourceKey<Registry<R>> registry, String name, Supplier<T> factory) {
        // Resolves the registry key to its live registry through BuiltInRegistries.REGISTRY, so R must
        // match that registry's element type.
        Registry<R> target = (Registry<R>) BuiltInRegistries.REGISTRY
                .get(registry.location());
        // Registers eagerly: the factory runs once, here.
        T value = Registry.register(target, RentalCases.id(name), factory.get());
        // The supplier only hands back the stored instance, so calling it again never reruns the
        // factory or registers a second time.
        return () -> value;
    }

    @Override
    public CreativeModeTab.Builder creativeTab() {
        return FabricItemGroup.builder();
    }

    @Override
    public <T extends BlockEntity> BlockEntityType<T> blockEntityType(BiFunction<BlockPos, BlockState, T> factory,
            Block... blocks) {
        // factory::apply adapts the BiFunction to Fabric's block entity factory, and the listed
        // blocks are the ones the built type is valid for.
        return FabricBlockEntityTypeBuilder.create(factory::apply, blocks).build();
    }

    @Override
    public MenuType<RentalMenu> rentalMenuType() {
        // On the client this type decodes OpenData from the opening packet and passes it, with the
        // sync id and player inventory, to the RentalMenu constructor.
        return new ExtendedScreenHandlerType<>(
                (syncId, inventory, data) -> new RentalMenu(syncId, inventory, data),
                RentalMenu.OpenData.STREAM_CODEC);
    }

    @Override
    public void openRentalMenu(ServerPlayer player, Component title, RentalMenu.OpenData data) {
        player.openMenu(new ExtendedScreenHandlerFactory<RentalMenu.OpenData>() {
            @Override
            public RentalMenu.OpenData getScreenOpeningData(ServerPlayer opener) {
                // This object is encoded with the menu type's codec and sent to the client, which
                // rebuilds its menu from it.
                return data;
            }

            public Component getDisplayName() {
                return title;
            }

            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player opener) {
                // The server menu is built from the same data object that the client receives.
                return new RentalMenu(id, inventory, data);
            }
        });
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
