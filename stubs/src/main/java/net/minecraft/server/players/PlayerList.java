// Stand-in for Minecraft's PlayerList: players and operators.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    // Host: a new player in the overworld at (0.5, 1, 0.5).
    public ServerPlayer join(GameProfile profile) {
        var player = new ServerPlayer(server, server.overworld(), profile);
        player.setPos(0.5, 1, 0.5);
        players.add(player);
        return player;
    }

    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID id) { return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null); }
    /**
     * Vanilla also stores the op's permission level and resends the player's permissions; here
     * only the id is kept.
     */
    public void op(GameProfile profile) { ops.add(profile.getId()); }
    public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()); }
}
