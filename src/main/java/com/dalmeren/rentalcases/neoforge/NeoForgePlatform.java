/*
 * Implements the platform services for NeoForge. Every register() call files its entry in a
 * DeferredRegister kept per registry key, and registerAll later attaches all of them to the mod
 * bus. Because of this, registration must happen before registerAll runs. Menu opening and menu
 * creation share RentalMenu.OpenData's stream codec: the server writes the data into the open
 * packet, and the client-side factory reads it back. Packets are sent to players through
 * PacketDistributor.
 */
package com.dalmeren.rentalcases.neoforge;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.menu.RentalMenu;
import com.dalmeren.rentalcases.platform.Platform;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.DeferredRegister;

public class NeoForgePlatform implements Platform {

    /**
     * One DeferredRegister per registry key, created lazily by register(). Insertion order is
     * kept, so registerAll attaches them in the order they were first used.
     */
    private static final Map<ResourceKey<?>, DeferredRegister<?>> REGISTERS = new LinkedHashMap<>();

    static void registerAll(IEventBus modBus) {
        REGISTERS.values().forEach(register -> register.register(modBus));
    }

    @Override
    public boolean isDevelopment() {
        return !FMLEnvironment.production;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <R, T extends R> Supplier<T> register(ResourceKey<Registry<R>> registry, String name, Supplier<T> factory) {
        // The casts are needed because the map is keyed by wildcard types. Each key only ever maps
        // to a register created for that same registry, so the unchecked cast matches.
        DeferredRegister<R> register = (DeferredRegister<R>) REGISTERS.computeIfAbsent(
            registry, key -> (DeferredRegister) DeferredRegister.create(registry, RentalCases.MOD_ID));
        return register.register(name, factory);
    }

    @Override
    public CreativeModeTab.Builder creativeTab() {
        return CreativeModeTab.builder();
    }

    @Override
    public <T extends BlockEntity> BlockEntityType<T> blockEntityType(BiFunction<BlockPos, BlockState, T> factory,
        Block... blocks) {
        // The null argument means no data-fixer type is attached to the block entity type.
        return BlockEntityType.Builder.<T>of(factory::apply, blocks).build(null);
    }

    @Override
    public MenuType<RentalMenu> rentalMenuType() {
        // This factory runs on the client. It decodes the OpenData that openRentalMenu encoded, so
        // both must use the same codec.
        return IMenuTypeExtension.create((id, inventory, buf) ->
            new RentalMenu(id, inventory, RentalMenu.OpenData.STREAM_CODEC.decode(buf)));
    }

    @Override
    public void openRentalMenu(ServerPlayer player, Component title, RentalMenu.OpenData data) {
        // The server builds its menu directly from data. The buffer writer sends the same data so
        // the client can rebuild an identical menu.
        player.openMenu(new SimpleMenuProvider((id, inventory, p) ->
                new RentalMenu(id, inventory, data), title),
            buf -> RentalMenu.OpenData.STREAM_CODEC.encode(buf, data));
    }

    @Override
    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }
}
