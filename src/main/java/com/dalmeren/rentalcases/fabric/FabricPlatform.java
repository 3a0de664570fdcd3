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
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1761;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_8710;

/** Fabric implementation of the common platform glue. */
public class FabricPlatform implements Platform {
    @Override
    public boolean isDevelopment() {
        return FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    @Override
    public <R, T extends R> Supplier<T> register(class_5321<class_2378<R>> registry, String name, Supplier<T> factory) {
        // Resolves the registry key to its live registry through class_7923.field_41167, so R must
        // match that registry's element type.
        class_2378<R> target = (class_2378<R>) class_7923.field_41167
                .method_10223(registry.method_29177());
        // Registers eagerly: the factory runs once, here, and the cast is unchecked.
        T value = (T) class_2378.method_10230(target, RentalCases.id(name), factory.get());
        // The supplier only hands back the already-registered value and never calls the factory
        // again.
        return () -> value;
    }

    @Override
    public class_1761.class_7913 creativeTab() {
        return FabricItemGroup.builder();
    }

    @Override
    public <T extends class_2586> class_2591<T> blockEntityType(BiFunction<class_2338, class_2680, T> factory,
            class_2248... blocks) {
        return FabricBlockEntityTypeBuilder.create(factory::apply, blocks).build();
    }

    @Override
    public class_3917<RentalMenu> rentalMenuType() {
        // The client builds its RentalMenu from the OpenData decoded by STREAM_CODEC, so the codec
        // must round-trip every field the menu reads.
        return new ExtendedScreenHandlerType<>(
                (syncId, inventory, data) -> new RentalMenu(syncId, inventory, data),
                RentalMenu.OpenData.STREAM_CODEC);
    }

    @Override
    public void openRentalMenu(class_3222 player, class_2561 title, RentalMenu.OpenData data) {
        // The same OpenData goes to the client through getScreenOpeningData and to the server-side
        // menu below, so both sides start from identical data.
        player.method_17355(new ExtendedScreenHandlerFactory<RentalMenu.OpenData>() {
            @Override
            public RentalMenu.OpenData getScreenOpeningData(class_3222 opener) {
                return data;
            }

            public class_2561 method_5476() {
                return title;
            }

            // The server-side menu is built from the captured data rather than anything decoded,
            // mirroring the client constructor above.
            public class_1703 createMenu(int id, class_1661 inventory, class_1657 opener) {
                return new RentalMenu(id, inventory, data);
            }
        });
    }

    @Override
    public void sendToPlayer(class_3222 player, class_8710 payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
