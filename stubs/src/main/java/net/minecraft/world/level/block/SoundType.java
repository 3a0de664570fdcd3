// Stand-in for Minecraft's SoundType (no sounds are played).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType WOOD = new SoundType();
}
