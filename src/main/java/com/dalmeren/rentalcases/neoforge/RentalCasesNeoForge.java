package com.dalmeren.rentalcases.neoforge;

import com.dalmeren.rentalcases.RentalCases;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("rentalcases")
public class RentalCasesNeoForge {
    public RentalCasesNeoForge(IEventBus modBus) {
        // init must queue every entry before registerAll attaches the registers to the mod bus.
        RentalCases.init();
        NeoForgePlatform.registerAll(modBus);
    }
}
