/*
 * Client entry point. It links the rental menu type to RentalScreen and the board block entity
 * type to RentalCaseRenderer, applies shop sync packets on the client thread, and adds case
 * tooltips. It also swaps in FabricRetexturedModel for the rental board's baked models after
 * baking.
 */
package com.dalmeren.rentalcases.fabric;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.client.CaseTooltips;
import com.dalmeren.rentalcases.client.RentalCaseRenderer;
import com.dalmeren.rentalcases.client.RentalScreen;
import com.dalmeren.rentalcases.network.ShopSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;

public class RentalCasesFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        MenuScreens.register(RentalCases.RENTAL_MENU.get(), RentalScreen::new);
        BlockEntityRenderers.register(RentalCases.RENTAL_BOARD_BE.get(), RentalCaseRenderer::new);

        // Packets arrive off the main client thread, so execute defers ShopSyncPayload.handle to
        // it.
        ClientPlayNetworking.registerGlobalReceiver(ShopSyncPayload.TYPE,
                (payload, context) -> context.client().execute(() -> ShopSyncPayload.handle(payload)));

        ItemTooltipCallback.EVENT.register(
                (stack, tooltipContext, flag, lines) -> CaseTooltips.append(stack, lines));

        ModelLoadingPlugin.register(plugin -> plugin.modifyModelAfterBake()
                .register((BakedModel model, ModelModifier.AfterBake.Context context) -> {
                    // topLevelId is null for models baked only as dependencies of others. Only
                    // top-level models whose location, ignoring the variant, equals the mod's
                    // rental_board id are wrapped, so every variant under that id gets the
                    // retexturing model.
                    ModelResourceLocation id = context.topLevelId();
                    if (id != null && id.id().equals(RentalCases.id("rental_board"))) {
                        return new FabricRetexturedModel(model);
                    }
                    return model;
                }));
    }
}
