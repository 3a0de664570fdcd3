// Stand-in for Minecraft's BakedQuad: 4 vertices in DefaultVertexFormat.BLOCK layout plus tint, face, sprite, shade.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public record BakedQuad(int[] getVertices, int getTintIndex, Direction getDirection, TextureAtlasSprite getSprite, boolean isShade) {}
