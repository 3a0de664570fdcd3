// Stand-in for Minecraft's Entity: position, tick count, UUID.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public int tickCount;
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    private float yRot;
    private boolean removed;
    protected UUID uuid = UUID.randomUUID();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void tick() {}
    /**
     * Vanilla also removes the entity from its level; here only the flag is set.
     */
    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }
    public UUID getUUID() { return uuid; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double distanceToSqr(Vec3 v) { return v.distanceToSqr(new Vec3(x, y, z)); }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
}
