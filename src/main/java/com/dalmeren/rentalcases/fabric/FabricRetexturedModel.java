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
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5819;
import net.minecraft.class_777;

/**
 * Swaps the rental board's planks/stone face sprites to match the rented case, via the Fabric Renderer API.
 */
public class FabricRetexturedModel extends ForwardingBakedModel {
    /**
     * The trailing null fetches the quads that have no cull face; drop it and those quads are
     * never emitted.
     */
    private static final class_2350[] SIDES_AND_NONE = {
            class_2350.field_11033, class_2350.field_11036, class_2350.field_11043,
            class_2350.field_11035, class_2350.field_11039, class_2350.field_11034, null
    };

    public FabricRetexturedModel(class_1087 model) {
        // wrapped is the ForwardingBakedModel field that the super calls fall back to.
        this.wrapped = model;
    }

    // Custom quads are emitted below, so the vanilla quad path can't be used.
    @Override
    public boolean isVanillaAdapter() {
        return false;
    }

    @Override
    public void emitBlockQuads(class_1920 level, class_2680 state, class_2338 pos, Supplier<class_5819> random, RenderContext context) {
        CaseMaterials materials = null;
        // The texture materials live on the block entity at the lower position, so an upper half
        // reads them from lowerPos.
        if (state.method_26204() instanceof RentalBoardBlock) {
            class_2338 masterPos = RentalBoardBlock.lowerPos(state, pos);
            if (level.method_8321(masterPos) instanceof RentalBoardBlockEntity board) {
                materials = board.materials();
            }
        }
        // Any other block, or a board without its block entity, renders the untouched model.
        if (materials == null) {
            super.emitBlockQuads(level, state, pos, random, context);
        } else {
            emit(state, random, context, materials);
        }
    }

    @Override
    public void emitItemQuads(class_1799 stack, Supplier<class_5819> random, RenderContext context) {
        // Items without the CASE_MATERIALS component keep their default quads.
        CaseMaterials materials = stack.method_57824(RentalCases.CASE_MATERIALS.get());
        if (materials == null) {
            super.emitItemQuads(stack, random, context);
        } else {
            // No block state exists for an item, so null is passed through to method_4707.
            emit(null, random, context, materials);
        }
    }

    /**
     * Emits every wrapped quad with its planks and stone sprites swapped; all other quads keep
     * their original textures.
     */
    private void emit(@Nullable class_2680 state, Supplier<class_5819> random, RenderContext context, CaseMaterials materials) {
        class_1058 wood = CaseRetexture.particle(materials.planksBlock());
        class_1058 stone = CaseRetexture.particle(materials.baseBlock());
        // One reusable emitter: fromVanilla copies the retextured baked quad in.
        QuadEmitter emitter = context.getEmitter();
        for (class_2350 side : SIDES_AND_NONE) {
            for (class_777 quad : wrapped.method_4707(state, side, random.get())) {
                // The side doubles as the cull face, so null-side quads are emitted without
                // culling.
                emitter.fromVanilla(CaseRetexture.apply(quad, wood, stone), null, side);
                emitter.emit();
            }
        }
    }
}
