package com.dalmeren.rentalcases.fabric.mixin;

import com.dalmeren.rentalcases.rental.RentalReturns;

import net.minecraft.class_1703;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerMixin {
    /**
     * Runs at TAIL, so RentalReturns sees the menu only after method_14235 has finished with it.
     */
    @Inject(method = "method_14235", at = @At("TAIL"))
    private void rentalcases$cleanOpenedContainer(class_1703 menu, CallbackInfo ci) {
        RentalReturns.onContainerOpen((class_3222) (Object) this, menu);
    }
}
