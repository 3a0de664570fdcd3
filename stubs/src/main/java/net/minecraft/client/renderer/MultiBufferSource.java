// Stand-in for Minecraft's MultiBufferSource: nothing is buffered; ItemRenderer records draws instead.
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
