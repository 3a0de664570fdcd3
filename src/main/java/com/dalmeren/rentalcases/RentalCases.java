/*
 * Holds the mod's namespace, an id helper, an item tag and static suppliers for its block, block
 * item, block entity type, menu type, two data component types, recipe serializer and creative
 * tab. init fills every supplier by passing a factory to Platform.register; before it runs, each
 * supplier field is null. Several factories call get on suppliers assigned earlier in init, so the
 * board supplier is assigned before the item, block entity type and tab that refer to it.
 */
package com.dalmeren.rentalcases;

import com.dalmeren.rentalcases.block.RentalBoardBlock;
import com.dalmeren.rentalcases.block.RentalBoardBlockEntity;
import com.dalmeren.rentalcases.crafting.RentalCaseRecipe;
import com.dalmeren.rentalcases.menu.RentalMenu;
import com.dalmeren.rentalcases.platform.Platform;
import com.dalmeren.rentalcases.platform.Services;
import com.dalmeren.rentalcases.rental.CaseMaterials;
import com.dalmeren.rentalcases.rental.RentalInfo;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class RentalCases {

    /**
     * Namespace for every id built by id(), so all registry names and the tag below share it.
     */
    public static final String MOD_ID = "rentalcases";

    private RentalCases() {
    }

    /**
     * Builds ids in the mod's namespace, e.g. id("currencies") gives rentalcases:currencies.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Null until init assigns it, so reading any of these fields before init throws a
     * NullPointerException.
     */
    public static Supplier<RentalBoardBlock> RENTAL_BOARD;
    public static Supplier<BlockItem> RENTAL_BOARD_ITEM;
    public static Supplier<BlockEntityType<RentalBoardBlockEntity>> RENTAL_BOARD_BE;
    public static Supplier<MenuType<RentalMenu>> RENTAL_MENU;
    public static Supplier<DataComponentType<RentalInfo>> RENTAL_INFO;
    public static Supplier<DataComponentType<CaseMaterials>> CASE_MATERIALS;
    public static Supplier<RentalCaseRecipe.Serializer> RENTAL_CASE_RECIPE;
    public static Supplier<CreativeModeTab> TAB;

    /**
     * Item tag rentalcases:currencies; the tag's contents come from data files, not from this
     * code.
     */
    public static final TagKey<Item> CURRENCIES =
            TagKey.create(Registries.ITEM, RentalCases.id("currencies"));

    /**
     * Registers every content piece in dependency order through the platform service.
     */
    public static void init() {
        // Every registration below goes through this one service instance.
        Platform platform = Services.PLATFORM;

        // The second strength argument is explosion resistance, set far above the break time of
        // 2.0, and PushReaction.BLOCK stops pistons from moving the board.
        RENTAL_BOARD = platform.register(Registries.BLOCK, "rental_board",
                () -> new RentalBoardBlock(BlockBehaviour.Properties.of()
                        .mapColor(MapColor.WOOD)
                        .strength(2.0f, 3_600_000.0f)
                        .sound(SoundType.WOOD)
                        .pushReaction(PushReaction.BLOCK)
                        .noOcclusion()));
        // The factory calls RENTAL_BOARD.get(), so it relies on the board supplier being assigned
        // on the line above.
        RENTAL_BOARD_ITEM = platform.register(Registries.ITEM, "rental_board",
                () -> new BlockItem(RENTAL_BOARD.get(), new Item.Properties()));
        // Binds the block entity type to the board block only; RentalBoardBlockEntity::new is the
        // factory for each placed board.
        RENTAL_BOARD_BE = platform.register(Registries.BLOCK_ENTITY_TYPE, "rental_board",
                () -> platform.blockEntityType(RentalBoardBlockEntity::new, RENTAL_BOARD.get()));

        RENTAL_MENU = platform.register(Registries.MENU, "rental", platform::rentalMenuType);
        // Builds the component with a codec for saving and a stream codec, so the value is both
        // stored and sent over the network.
        RENTAL_INFO = platform.register(Registries.DATA_COMPONENT_TYPE, "rental",
                () -> DataComponentType.<RentalInfo>builder()
                        .persistent(RentalInfo.CODEC)
                        .networkSynchronized(RentalInfo.STREAM_CODEC)
                        .build());
        CASE_MATERIALS = platform.register(Registries.DATA_COMPONENT_TYPE, "materials",
                () -> DataComponentType.<CaseMaterials>builder()
                        .persistent(CaseMaterials.CODEC)
                        .networkSynchronized(CaseMaterials.STREAM_CODEC)
                        .build());
        RENTAL_CASE_RECIPE = platform.register(Registries.RECIPE_SERIALIZER, "rental_case",
                RentalCaseRecipe.Serializer::new);

        // The icon and display list are lambdas that call RENTAL_BOARD_ITEM.get() only when the
        // tab is built or shown, not when this factory is registered.
        TAB = platform.register(Registries.CREATIVE_MODE_TAB, "main",
                () -> platform.creativeTab()
                        .title(Component.translatable("itemGroup.rentalcases"))
                        .icon(() -> RENTAL_BOARD_ITEM.get().getDefaultInstance())
                        .displayItems((params, output) -> output.accept(RENTAL_BOARD_ITEM.get()))
                        .build());
    }
}
