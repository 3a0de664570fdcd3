// Stand-in for Minecraft's integrated server: overworld, players, ticks, save/load.
package net.minecraft.server;

import java.io.*;
import java.nio.file.Path;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipeManager = new RecipeManager();
    private ServerLevel overworld;
    private int tickCount;

    // Host: data files, then the overworld's saved blocks (saved data loads on first use).
    public static MinecraftServer start(Path worldDir) {
        TagLoader.loadAll();
        LootTable.loadAll();
        var server = new MinecraftServer();
        server.recipeManager.load();
        server.overworld = new ServerLevel(server, Level.OVERWORLD, worldDir);
        try {
            server.overworld.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return server;
    }

    public void stopServer() {
        try {
            overworld.save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Only end-of-tick events fire here; neither Fabric's start-of-tick nor NeoForge's
     * ServerTickEvent.Pre is posted.
     */
    public void tickServer() {
        overworld.tick();
        tickCount++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    // Single-threaded host.
    public void execute(Runnable task) { task.run(); }
    public int getTickCount() { return tickCount; }
    public ServerLevel overworld() { return overworld; }
    /**
     * Only the overworld exists, so any other key, nether and end included, gives null.
     */
    public ServerLevel getLevel(ResourceKey<Level> key) { return key.equals(Level.OVERWORLD) ? overworld : null; }
    public PlayerList getPlayerList() { return playerList; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public RecipeManager getRecipeManager() { return recipeManager; }
}
