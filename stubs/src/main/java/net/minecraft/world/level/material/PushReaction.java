// Stand-in for Minecraft's PushReaction (there are no pistons).
package net.minecraft.world.level.material;

public enum PushReaction { BLOCK }
