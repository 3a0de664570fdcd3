// Stand-in for Minecraft's BlockAndTintGetter (no light or tint here).
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {}
