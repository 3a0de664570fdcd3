// Stand-in for Minecraft's ServerGamePacketListenerImpl: what was sent to the player.
package net.minecraft.server.network;

import java.util.*;

public class ServerGamePacketListenerImpl {
    public final List<Object> received = new ArrayList<>();
}
