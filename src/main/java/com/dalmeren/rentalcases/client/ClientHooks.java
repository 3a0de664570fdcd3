package com.dalmeren.rentalcases.client;

import com.dalmeren.rentalcases.network.ShopSyncPayload;

import net.minecraft.client.Minecraft;

/**
 * Applies shop syncs to the open rental screen, but only if it shows the same owner's shop.
 */
public final class ClientHooks {

    private ClientHooks() {
    }

    public static void showShop(ShopSyncPayload shop) {
        // A sync for a different owner is ignored so it can't overwrite the shop on screen.
        if (Minecraft.getInstance().screen instanceof RentalScreen screen
                && screen.getMenu().owner().equals(shop.owner())) {
            screen.update(shop);
        }
    }
}
