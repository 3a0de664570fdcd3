// Stand-in for Minecraft's ClientLevel: mirrors the server level's blocks and block entities (through update packets).
package net.minecraft.client.multiplayer;

import java.util.Collection;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's ClientLevel, which is filled from network packets, this copies every block
 * and block entity straight from a server level at construction and reads game time from it.
 */
public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(true, server.dimension());
        this.server = server;
        server.blocks().forEach((pos, state) -> handleBlockUpdate(pos, state, server.getBlockEntity(pos)));
    }

    public long getGameTime() { return server.getGameTime(); }

    // Host: no neighbour updates here (the server sends them).
    public void handleBlockUpdate(BlockPos pos, BlockState state, BlockEntity serverBlockEntity) {
        if (!state.is(getBlockState(pos).getBlock())) blockEntities.remove(pos);
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (serverBlockEntity == null) return;
        BlockEntity be = blockEntities.containsKey(pos) ? blockEntities.get(pos) : addBlockEntity(pos, state);
        be.setBlockState(state);
        if (serverBlockEntity.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) be.loadWithComponents(packet.getTag(), registryAccess());
    }

    public Collection<BlockEntity> blockEntities() { return blockEntities.values(); }
}
