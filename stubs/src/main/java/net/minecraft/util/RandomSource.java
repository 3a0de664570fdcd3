// Stand-in for Minecraft's RandomSource (only passed along).
package net.minecraft.util;

public interface RandomSource {
    static RandomSource create() { return new RandomSource() {}; }
}
