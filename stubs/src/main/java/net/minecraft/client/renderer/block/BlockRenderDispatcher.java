// Stand-in for Minecraft's BlockRenderDispatcher: gives the model shaper.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
    public BlockModelShaper getBlockModelShaper() { return new BlockModelShaper(); }
}
