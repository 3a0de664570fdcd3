/*
 * Hooks the server player's menu initialisation so that RentalReturns.onContainerOpen sees each
 * container menu the player opens.
 */
package com.dalmeren.rentalcases.fabric.mixin;

import com.dalmeren.rentalcases.rental.RentalReturns;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {
    /**
     * Runs at TAIL, so RentalReturns sees the menu only after initMenu has finished with it.
     */
    @Inject(method = "initMenu", at = @At("TAIL"))
    private void rentalcases$cleanOpenedContainer(AbstractContainerMenu menu, CallbackInfo ci) {
        // The cast through Object is how a mixin reaches its target instance; at runtime this is
        // the ServerPlayer.
        RentalReturns.onContainerOpen((ServerPlayer) (Object) this, menu);
    }
}
