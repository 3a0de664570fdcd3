package com.dalmeren.rentalcases.fabric.mixin;

import com.dalmeren.rentalcases.rental.RentalReturns;

import net.minecraft.class_1542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1542.class)
public abstract class ItemEntityMixin {
    /**
     * Runs at HEAD of method_5773, before any of the entity's own logic in that call.
     */
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void rentalcases$dropDeadRental(CallbackInfo ci) {
        RentalReturns.onItemEntityTick((class_1542) (Object) this);
    }
}
