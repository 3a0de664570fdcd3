package com.dalmeren.rentalcases.fabric.mixin;

import com.dalmeren.rentalcases.rental.RentalReturns;

import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin {
    /**
     * Runs at HEAD of tick, before any of the entity's own logic in that call.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void rentalcases$dropDeadRental(CallbackInfo ci) {
        RentalReturns.onItemEntityTick((ItemEntity) (Object) this);
    }
}
