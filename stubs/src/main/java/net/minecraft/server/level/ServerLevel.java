// Stand-in for Minecraft's ServerLevel: entity ticks, client mirror, saved data, block save/load.
package net.minecraft.server.level;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final Path file;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path worldDir) {
        super(false, dimension);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(worldDir.resolve("data"));
        this.file = worldDir.resolve("blocks.dat");
    }

    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public RecipeManager getRecipeManager() { return server.getRecipeManager(); }
    /**
     * Always true, whereas vanilla checks whether the chunk at pos is loaded.
     */
    public boolean isLoaded(BlockPos pos) { return true; }
    public Iterable<Entity> getAllEntities() { return entities; }
    // Host: for the client's initial mirror.
    public Map<BlockPos, BlockState> blocks() { return blocks; }

    /**
     * Only entities tick here; block entities, random block ticks, weather and time of day do not,
     * unlike vanilla.
     */
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) {
            if (e.isRemoved()) continue;
            e.tickCount++;
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e));
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        var mc = Minecraft.getInstance();
        if (mc != null && mc.level != null) mc.level.handleBlockUpdate(pos, newState, getBlockEntity(pos));
    }

    // Host: blocks.dat lists {pos, block id, state index, block entity}.
    public void save() throws IOException {
        dataStorage.save();
        var list = new ListTag();
        blocks.forEach((pos, state) -> {
            var t = new CompoundTag();
            t.putLong("pos", pos.asLong());
            t.putString("block", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            t.putInt("state", state.getBlock().getStateDefinition().getPossibleStates().indexOf(state));
            if (blockEntities.containsKey(pos)) t.put("be", blockEntities.get(pos).saveWithoutMetadata(registryAccess()));
            list.add(t);
        });
        var root = new CompoundTag();
        root.put("blocks", list);
        NbtIo.write(root, file);
    }

    public void load() throws IOException {
        if (Files.exists(file)) for (Tag tag : NbtIo.read(file).getList("blocks", Tag.TAG_COMPOUND)) {
            var t = (CompoundTag) tag;
            var pos = BlockPos.of(t.getLong("pos"));
            var state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(t.getString("block")))
                    .getStateDefinition().getPossibleStates().get(t.getInt("state"));
            blocks.put(pos, state);
            if (t.contains("be")) addBlockEntity(pos, state).loadWithComponents(t.getCompound("be"), registryAccess());
        }
    }
}
