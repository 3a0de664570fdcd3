/*
 * Checks what the Fabric start registered: the mod's block, item, block entity, menu, data
 * components, recipe serializer, creative tab, both network payload types and its mixins. It then
 * checks that the case recipe records its materials and that the creative tab offers only the
 * board.
 */
package com.dalmeren.rentalcases.fabric;

import static com.dalmeren.rentalcases.RentalCases.*;
import static net.minecraft.core.registries.BuiltInRegistries.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dalmeren.rentalcases.block.RentalBoardBlock;
import com.dalmeren.rentalcases.network.*;
import com.dalmeren.rentalcases.rental.CaseMaterials;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.MixinAgent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

// Fabric start and registration, crafting, creative tab.
class StartTest extends Host {
    @Test
    void registersContentPayloadsAndMixins() {
        var board = id("rental_board");
        assertInstanceOf(RentalBoardBlock.class, BLOCK.get(board));
        assertSame(BLOCK.get(board), ((BlockItem) ITEM.get(board)).getBlock());
        assertNotNull(BLOCK_ENTITY_TYPE.get(board));
        assertNotNull(MENU.get(id("rental")));
        assertNotNull(DATA_COMPONENT_TYPE.get(id("rental")));
        assertNotNull(DATA_COMPONENT_TYPE.get(id("materials")));
        assertNotNull(RECIPE_SERIALIZER.get(id("rental_case")));
        assertNotNull(CREATIVE_MODE_TAB.get(id("main")));
        assertTrue(PayloadTypeRegistry.playC2S().codecs.containsKey(ListingActionPayload.TYPE));
        assertTrue(PayloadTypeRegistry.playS2C().codecs.containsKey(ShopSyncPayload.TYPE));
        // Naming the class loads ItemEntity before the applied mixins are counted.
        assertNotNull(ItemEntity.class);
        // Exactly two applied mixins carry the mod's name.
        assertEquals(2, MixinAgent.APPLIED.values().stream().flatMap(List::stream).filter(m -> m.contains("rentalcases")).count());
    }

    @Test
    void craftsCaseCarryingFirstPlanksAndSlab() {
        Item g = GOLD_INGOT, w = RED_WOOL, c = CHEST;
        // Materials come from the first planks and the first slab in grid order: cherry at the
        // left of the middle row and andesite at the left of the bottom row.
        ItemStack made = craft(g, w, g, CHERRY_PLANKS, c, OAK_PLANKS, ANDESITE_SLAB, OAK_SLAB, OAK_SLAB);
        assertTrue(made.is(RENTAL_BOARD_ITEM.get()));
        // Ids without a namespace parse into the minecraft namespace.
        assertEquals(new CaseMaterials(ResourceLocation.parse("cherry_planks"), ResourceLocation.parse("andesite_slab")), made.get(CASE_MATERIALS.get()));
        // A full cobblestone block in the slab row matches no recipe.
        assertTrue(caseOf(OAK_PLANKS, COBBLESTONE).isEmpty());
    }

    @Test
    void creativeTabShowsTheBoard() {
        var tab = CREATIVE_MODE_TAB.get(id("main"));
        assertEquals("Rental Cases", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(RENTAL_BOARD_ITEM.get()));
        // The tab lists exactly one item.
        assertEquals(List.of(RENTAL_BOARD_ITEM.get()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
