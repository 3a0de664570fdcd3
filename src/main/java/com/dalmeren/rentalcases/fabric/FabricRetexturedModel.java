/*
 * Wraps the baked rental board model so its wood and stone surfaces show the materials of the
 * rented case. For a placed block the materials come from the board's block entity, and for an
 * item stack from its CASE_MATERIALS component; when neither yields materials, the wrapped model
 * renders unchanged. Otherwise emit pulls every quad of the wrapped model, rewrites its sprites
 * with CaseRetexture.apply using the particle sprites of the planks and base blocks, and feeds it
 * through the context's emitter.
 */
package com.dalmeren.rentalcases.fabric;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.block.RentalBoardBlock;
import com.dalmeren.rentalcases.block.RentalBoardBlockEntity;
import com.dalmeren.rentalcases.client.CaseRetexture;
import com.dalmeren.rentalcases.rental.CaseMaterials;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.model.ForwardingBakedModel;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.util.RandomSource;
import net.minecraft.client.renderer.block.model.BakedQuad;

/**
 * Swaps the rental board's planks/stone face sprites to match the rented case, via the Fabric Renderer API.
 */
public class FabricRetexturedModel extends ForwardingBakedModel {
    /**
     * Holds the six faces plus null, since getQuads with a null side returns the quads that are
     * not culled against any face.
     */
    private static final Direction[] SIDES_AND_NONE = {
            Direction.DOWN, Direction.UP, Direction.NORTH,
            Direction.SOUTH, Direction.WEST, Direction.EAST, null
    };

    public FabricRetexturedModel(BakedModel model) {
        // wrapped is ForwardingBakedModel's delegate, and every call not overridden here forwards
        // to it.
        this.wrapped = model;
    }

    // Custom quads are emitted below, so the vanilla quad path can't be used.
    @Override
    public boolean isVanillaAdapter() {
        return false;
    }

    @Override
    public void emitBlockQuads(BlockAndTintGetter level, BlockState state, BlockPos pos, Supplier<RandomSource> random, RenderContext context) {
        CaseMaterials materials = null;
        if (state.getBlock() instanceof RentalBoardBlock) {
            // The block entity is looked up at RentalBoardBlock.lowerPos rather than at pos, so
            // every part of the board reads the same entity. A missing or different entity leaves
            // materials null.
            if (level.getBlockEntity(RentalBoardBlock.lowerPos(state, pos)) instanceof RentalBoardBlockEntity board) {
                materials = board.materials();
            }
        }
        if (materials == null) {
            super.emitBlockQuads(level, state, pos, random, context);
        } else {
            emit(state, random, context, materials);
        }
    }

    @Override
    public void emitItemQuads(ItemStack stack, Supplier<RandomSource> random, RenderContext context) {
        CaseMaterials materials = stack.get(RentalCases.CASE_MATERIALS.get());
        if (materials == null) {
            super.emitItemQuads(stack, random, context);
        } else {
            // No block state exists for an item, so null is passed through to getQuads.
            emit(null, random, context, materials);
        }
    }

    private void emit(@Nullable BlockState state, Supplier<RandomSource> random, RenderContext context, CaseMaterials materials) {
        TextureAtlasSprite wood = CaseRetexture.particle(materials.planksBlock());
        TextureAtlasSprite stone = CaseRetexture.particle(materials.baseBlock());
        // One reusable emitter: fromVanilla copies the retextured baked quad in.
        QuadEmitter emitter = context.getEmitter();
        for (Direction side : SIDES_AND_NONE) {
            for (BakedQuad quad : wrapped.getQuads(state, side, random.get())) {
                // The quad's side is passed as its cull face, so face quads are culled as in the
                // wrapped model and null-side quads are not.
                emitter.fromVanilla(CaseRetexture.apply(quad, wood, stone), null, side);
                // emit commits the quad and resets the emitter for the next one.
                emitter.emit();
            }
        }
    }
}
