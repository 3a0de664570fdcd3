/*
 * Implements the client side of the platform by handing any payload to NeoForge's
 * PacketDistributor for delivery to the server.
 */
package com.dalmeren.rentalcases.neoforge;

import com.dalmeren.rentalcases.platform.ClientPlatform;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;

public class NeoForgeClientPlatform implements ClientPlatform {

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }
}
