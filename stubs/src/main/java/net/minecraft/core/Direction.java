// Stand-in for Minecraft's Direction.
package net.minecraft.core;

import java.util.Locale;
import net.minecraft.util.StringRepresentable;

/**
 * Keeps only step vectors and the 2D index, with no axis or 3D data.
 */
public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final int x, y, z, data2d;

    Direction(int x, int y, int z, int data2d) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.data2d = data2d;
    }

    public static Direction fromYRot(double yRot) { return values()[new int[] {3, 4, 2, 5}[(int) Math.floor(yRot / 90.0 + 0.5) & 3]]; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public float toYRot() { return (data2d & 3) * 90; }
    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
}
