package com.dalmeren.rentalcases.platform;

import com.dalmeren.rentalcases.menu.RentalMenu;

import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Loader-specific implementations of the services the common code needs.
 */
public interface Platform {

    boolean isDevelopment();

    /** Register a value from some registry with the loader and return a supplier for it. */
    <R, T extends R> Supplier<T> register(ResourceKey<Registry<R>> registry, String name, Supplier<T> factory);

    /**
     * It returns a builder, not a tab, so common code can set the title and contents before
     * building.
     */
    CreativeModeTab.Builder creativeTab();

    <T extends BlockEntity> BlockEntityType<T> blockEntityType(
            BiFunction<BlockPos, BlockState, T> factory, Block... blocks
    );

    /**
     * This is the menu type the rental menu is registered under on the current loader.
     */
    MenuType<RentalMenu> rentalMenuType();

    /**
     * Opens the rental menu for one player together with its OpenData. Each loader decides how
     * that open is carried out.
     */
    void openRentalMenu(ServerPlayer player, Component title, RentalMenu.OpenData data);

    /** Send a payload to one specific player's client. */
    void sendToPlayer(ServerPlayer player, CustomPacketPayload payload);
}
