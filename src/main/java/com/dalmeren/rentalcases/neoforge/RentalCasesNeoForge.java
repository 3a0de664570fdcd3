/*
 * Serves as the NeoForge mod entry point. It runs the shared initialisation and then attaches the
 * deferred registers to the mod bus.
 */
package com.dalmeren.rentalcases.neoforge;

import com.dalmeren.rentalcases.RentalCases;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@Mod(RentalCases.MOD_ID)
public class RentalCasesNeoForge {
    public RentalCasesNeoForge(IEventBus modBus) {
        RentalCases.init();
        // This must come after RentalCases.init(), because registerAll only attaches registers
        // that the init's register() calls have already created.
        NeoForgePlatform.registerAll(modBus);
        // Tooltips are a game bus event, while NeoForgeClientEvents sits on the mod bus.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            NeoForge.EVENT_BUS.addListener(ItemTooltipEvent.class, NeoForgeClientEvents::tooltip);
        }
    }
}
