// Stand-in for Minecraft's TextureAtlasSprite: each sprite owns a 16x16 cell of one virtual 1024x1024 atlas.
package net.minecraft.client.renderer.texture;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private static final Map<ResourceLocation, TextureAtlasSprite> ATLAS = new HashMap<>();
    private static final float CELL = 16f / 1024f;
    private final SpriteContents contents;
    private final float u0, v0;

    private TextureAtlasSprite(ResourceLocation name, int index) {
        contents = new SpriteContents(name);
        u0 = index % 64 * CELL;
        v0 = index / 64 * CELL;
    }

    // Host: the sprite of a texture name.
    public static TextureAtlasSprite get(ResourceLocation name) {
        return ATLAS.computeIfAbsent(name, n -> new TextureAtlasSprite(n, ATLAS.size()));
    }

    public SpriteContents contents() { return contents; }

    public float getU(float u) { return u0 + u * CELL; }

    public float getV(float v) { return v0 + v * CELL; }

    public float getUOffset(float u) { return (u - u0) / CELL; }

    public float getVOffset(float v) { return (v - v0) / CELL; }
}
