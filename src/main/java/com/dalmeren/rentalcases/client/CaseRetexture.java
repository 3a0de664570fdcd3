package com.dalmeren.rentalcases.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.rental.CaseMaterials;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Retextures the case model: quads using the placeholder planks/post sprites get the planks
 * block's texture, and those using the stone/roof sprites get the base block's texture.
 */
public final class CaseRetexture {

    private static final ResourceLocation PLANKS = RentalCases.id("block/case_planks");
    private static final ResourceLocation POST = RentalCases.id("block/case_post");
    private static final ResourceLocation STONE = RentalCases.id("block/case_stone");
    private static final ResourceLocation ROOF = RentalCases.id("block/case_roof");

    /**
     * The vertex size is in bytes, so dividing by 4 gives ints per vertex: 32 bytes in BLOCK
     * format becomes 8 ints.
     */
    private static final int VERTEX_INTS = DefaultVertexFormat.BLOCK.getVertexSize() / 4;
    /** Block format packs position (3 floats) then color (4 ubytes) before the UVs. */
    private static final int UV_OFFSET = 4;

    private CaseRetexture() {
    }

    /** The block's whole quad list, sprites swapped per the materials. */
    public static List<BakedQuad> apply(List<BakedQuad> quads, CaseMaterials materials) {
        // AIR gives a null sprite, which leaves that group of placeholders untouched.
        TextureAtlasSprite wood = particle(materials.planksBlock());
        TextureAtlasSprite stone = particle(materials.baseBlock());
        List<BakedQuad> out = new ArrayList<>(quads.size());
        for (BakedQuad quad : quads) {
            out.add(apply(quad, wood, stone));
        }
        return out;
    }

    /** A single quad with its sprite swapped when it uses one of the four placeholders. */
    public static BakedQuad apply(BakedQuad quad, @Nullable TextureAtlasSprite wood, @Nullable TextureAtlasSprite stone) {
        // Quads are matched by sprite name, so the model must use exactly these four placeholder
        // sprites.
        ResourceLocation name = quad.getSprite().contents().name();
        if (wood != null && (name.equals(PLANKS) || name.equals(POST))) {
            return swapSprite(quad, wood);
        }
        if (stone != null && (name.equals(STONE) || name.equals(ROOF))) {
            return swapSprite(quad, stone);
        }
        return quad;
    }

    @Nullable
    public static TextureAtlasSprite particle(Block block) {
        if (block == Blocks.AIR) {
            return null;
        }
        return Minecraft.getInstance().getBlockRenderer().getBlockModelShaper()
                .getParticleIcon(block.defaultBlockState());
    }

    private static BakedQuad swapSprite(BakedQuad quad, TextureAtlasSprite to) {
        TextureAtlasSprite from = quad.getSprite();
        // The array is cloned so the original baked quad, which may be shared, keeps its UVs.
        int[] vertices = quad.getVertices().clone();
        // A quad always has four vertices.
        for (int i = 0; i < 4; i++) {
            int at = i * VERTEX_INTS + UV_OFFSET;
            float u = Float.intBitsToFloat(vertices[at]);
            float v = Float.intBitsToFloat(vertices[at + 1]);
            // Atlas UVs are turned into a position relative to the placeholder sprite and then
            // into the new sprite. A UV halfway across the placeholder lands halfway across the
            // new texture.
            vertices[at] = Float.floatToRawIntBits(to.getU(from.getUOffset(u)));
            vertices[at + 1] = Float.floatToRawIntBits(to.getV(from.getVOffset(v)));
        }
        // Tint, face direction and shading carry over, so only the texture changes.
        return new BakedQuad(vertices, quad.getTintIndex(), quad.getDirection(), to, quad.isShade());
    }
}
