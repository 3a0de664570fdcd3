// Stand-in for Minecraft's MapColor (map colours are not drawn).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor WOOD = new MapColor();
}
