package com.dalmeren.rentalcases.neoforge;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.client.CaseTooltips;
import com.dalmeren.rentalcases.client.RentalCaseRenderer;
import com.dalmeren.rentalcases.client.RentalScreen;

import java.util.Map;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * This is subscribed only on the client, so the screen, renderer and model classes are never
 * loaded on a dedicated server. Its handlers take mod bus events; the tooltip handler is added to
 * the game bus by RentalCasesNeoForge, also only on the client.
 */
@EventBusSubscriber(modid = RentalCases.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class NeoForgeClientEvents {

    private NeoForgeClientEvents() {}

    @SubscribeEvent
    static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(RentalCases.RENTAL_MENU.get(), RentalScreen::new);
    }

    @SubscribeEvent
    static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(RentalCases.RENTAL_BOARD_BE.get(), RentalCaseRenderer::new);
    }

    @SubscribeEvent
    static void wrapCaseModels(ModelEvent.ModifyBakingResult event) {
        // Wrap the model of every block state so placed cases are retextured from their materials.
        Map<ModelResourceLocation, BakedModel> models = event.getModels();
        for (BlockState state : RentalCases.RENTAL_BOARD.get().getStateDefinition().getPossibleStates()) {
            // computeIfPresent changes only states that already have a baked model. It adds no
            // entries, and each state gets its own wrapper and cache.
            models.computeIfPresent(BlockModelShaper.stateToModelLocation(state),
                (loc, model) -> new RetexturedCaseModel(model));
        }

        // The item model is wrapped the same way, so items carrying materials render retextured too.
        ModelResourceLocation itemModel =
            ModelResourceLocation.inventory(BuiltInRegistries.ITEM.getKey(RentalCases.RENTAL_BOARD_ITEM.get()));
        models.computeIfPresent(itemModel, (loc, model) -> new RetexturedCaseModel(model));
    }

    static void tooltip(ItemTooltipEvent event) {
        // The tooltip lines are added to the event's list in place.
        CaseTooltips.append(event.getItemStack(), event.getToolTip());
    }
}
