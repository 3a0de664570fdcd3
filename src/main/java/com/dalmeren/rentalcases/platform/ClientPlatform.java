/*
 * Lets common client code send a custom payload to the server.
 */
package com.dalmeren.rentalcases.platform;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client-only platform services. */
public interface ClientPlatform {

    void sendToServer(CustomPacketPayload payload);
}
