// Stand-in for Minecraft's GameTestHelper: a test's site.
package net.minecraft.gametest.framework;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class GameTestHelper {
    public static final int SITE = 64;
    private final ServerLevel level;
    private final BlockPos origin;
    private boolean succeeded;
    private Runnable condition;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() { return level; }
    public BlockPos absolutePos(BlockPos rel) { return origin.offset(rel); }
    public BlockEntity getBlockEntity(BlockPos rel) { return level.getBlockEntity(absolutePos(rel)); }
    public void setBlock(BlockPos rel, Block block) { setBlock(rel, block.defaultBlockState()); }
    public void setBlock(BlockPos rel, BlockState state) { level.setBlockAndUpdate(absolutePos(rel), state); }

    public ServerPlayer makeMockServerPlayerInLevel() {
        var player = level.getServer().getPlayerList().join(new GameProfile(UUID.randomUUID(), "mock"));
        player.setPos(origin.getX() + 0.5, origin.getY() + 1, origin.getZ() + 0.5);
        player.setGameMode(GameType.SURVIVAL);
        return player;
    }

    public ItemEntity spawnItem(Item item, float x, float y, float z) {
        var e = new ItemEntity(level, origin.getX() + x, origin.getY() + y, origin.getZ() + z, new ItemStack(item));
        level.addFreshEntity(e);
        return e;
    }

    /**
     * Vanilla returns entities inside the test's bounds; here any entity not removed counts when
     * its x divided by SITE equals the origin's, whatever its y and z.
     */
    public <T extends Entity> List<T> getEntities(EntityType<T> type) {
        List<T> found = new ArrayList<>();
        for (Entity e : level.getAllEntities()) {
            if (e.getType() == type && !e.isRemoved() && (int) e.getX() / SITE == origin.getX() / SITE) found.add((T) e);
        }
        return found;
    }

    public void assertTrue(boolean ok, String message) { if (!ok) throw new GameTestAssertException(message); }
    public void assertFalse(boolean ok, String message) { assertTrue(!ok, message); }

    public void assertBlockPresent(Block block, BlockPos rel) { assertTrue(is(block, rel), "Expected " + block + " at " + rel); }
    public void assertBlockNotPresent(Block block, BlockPos rel) { assertFalse(is(block, rel), "Unexpected " + block + " at " + rel); }
    private boolean is(Block block, BlockPos rel) { return level.getBlockState(absolutePos(rel)).getBlock() == block; }

    public <T extends Comparable<T>> void assertBlockProperty(BlockPos rel, Property<T> property, T value) {
        T found = level.getBlockState(absolutePos(rel)).getValue(property);
        assertTrue(found.equals(value), "Expected " + value + ", got " + found + " at " + rel);
    }

    public void assertItemEntityCountIs(Item item, BlockPos rel, double radius, int count) {
        long found = getEntities(EntityType.ITEM).stream()
            .filter(e -> e.getItem().is(item) && e.distanceToSqr(absolutePos(rel).getCenter()) <= radius * radius).count();
        assertTrue(found == count, "Expected " + count + " " + item + ", found " + found);
    }

    public void succeed() { succeeded = true; }
    public void succeedWhen(Runnable condition) { this.condition = condition; }

    // Host: tries succeedWhen's condition; the last try throws its failure.
    public boolean done(boolean last) {
        try {
            if (!succeeded) {
                assertTrue(condition != null, "Didn't succeed in time");
                condition.run();
            }
            return succeeded = true;
        } catch (GameTestAssertException e) {
            if (last) throw e;
            return false;
        }
    }
}
