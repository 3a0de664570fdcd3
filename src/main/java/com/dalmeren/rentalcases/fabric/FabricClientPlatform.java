/*
 * Client half of the platform bridge: sendToServer hands a custom payload straight to Fabric's
 * client networking, which sends it to the connected server.
 */
package com.dalmeren.rentalcases.fabric;

import com.dalmeren.rentalcases.platform.ClientPlatform;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Fabric implementation of the client-side platform glue. */
public class FabricClientPlatform implements ClientPlatform {
    @Override
    public void sendToServer(CustomPacketPayload payload) {
        ClientPlayNetworking.send(payload);
    }
}
