// Stand-in for Minecraft's Level: blocks, block entities, entities; neighbour shape updates.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    /**
     * Always null here; in the game a server-side level returns its running server.
     */
    public MinecraftServer getServer() { return null; }
    /**
     * Always an empty registry access, where the game's levels give the loaded registries.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    /**
     * Shape updates run whatever the flags, where the game skips them under UPDATE_KNOWN_SHAPE,
     * and no neighbour-changed calls are made.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        var old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        var be = blockEntities.get(pos);
        if (be != null) be.setBlockState(state);
        if (!state.is(old.getBlock())) {
            blockEntities.remove(pos);
            addBlockEntity(pos, state);
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        // vanilla's updateOrDestroy: a neighbour updating to air is destroyed with drops
        for (Direction d : Direction.values()) {
            var at = pos.relative(d);
            BlockState n = getBlockState(at), updated = n.updateShape(d.getOpposite(), state, this, at, pos);
            if (updated != n && updated.isAir()) destroyBlock(at, true);
            else if (updated != n) setBlock(at, updated, flags);
        }
        return true;
    }

    // Host: the new block entity of an EntityBlock's state, placed in this level (null if it has none).
    protected BlockEntity addBlockEntity(BlockPos pos, BlockState state) {
        if (!(state.getBlock() instanceof EntityBlock eb)) return null;
        BlockEntity be = eb.newBlockEntity(pos, state);
        if (be != null) {
            blockEntities.put(pos, be);
            be.setLevel(this);
        }
        return be;
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        var state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop && !isClientSide) Block.dropResources(state, this, pos, getBlockEntity(pos));
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
}
