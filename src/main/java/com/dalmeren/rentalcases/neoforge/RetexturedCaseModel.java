/*
 * Wraps the case's baked model so that its quads are retextured from the materials carried in
 * ModelData. For placed blocks, getModelData fetches the materials from the block entity. For
 * items, the override resolver wraps the model in Fixed, which injects the stack's materials
 * itself. Both paths reach getQuads, which either passes the original quads through or returns the
 * cached retextured list.
 */
package com.dalmeren.rentalcases.neoforge;

import com.dalmeren.rentalcases.RentalCases;
import com.dalmeren.rentalcases.block.RentalBoardBlock;
import com.dalmeren.rentalcases.block.RentalBoardBlockEntity;
import com.dalmeren.rentalcases.client.CaseRetexture;
import com.dalmeren.rentalcases.rental.CaseMaterials;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

/**
 * Retextures a case's quads from its {@link CaseMaterials} via {@link CaseRetexture#apply}, caching
 * the result per materials, state, side and render type.
 *
 * <p>For placed blocks the materials come from the {@link RentalBoardBlockEntity}; for items,
 * {@link #getOverrides()} returns a wrapper pinned to the stack's materials when it carries any,
 * and the model itself otherwise.</p>
 */
public class RetexturedCaseModel extends BakedModelWrapper<BakedModel> {

    /** The materials carried into the model-data pipeline for the block render. */
    public static final ModelProperty<CaseMaterials> MATERIALS = new ModelProperty<>();

    /**
     * The cache is shared between the block and item paths and has no eviction. A
     * ConcurrentHashMap lets getQuads be called from several threads.
     */
    private final Map<CacheKey, List<BakedQuad>> cache = new ConcurrentHashMap<>();
    private final ItemOverrides overrides = new ItemOverrides() {
        @Override
        public BakedModel resolve(BakedModel model, ItemStack stack, @Nullable ClientLevel level,
                                  @Nullable LivingEntity entity, int seed) {
            // Stacks without the materials component fall back to the plain model, which draws the
            // original textures.
            CaseMaterials mats = stack.get(RentalCases.CASE_MATERIALS.get());
            return mats == null ? model : new Fixed(RetexturedCaseModel.this, mats);
        }
    };

    /**
     * The random source is not part of the key. For a given materials, state, side and render
     * type, the quads computed on the first call are reused from then on.
     */
    private record CacheKey(CaseMaterials materials, @Nullable BlockState state,
                            @Nullable Direction side, @Nullable RenderType renderType) {}

    public RetexturedCaseModel(BakedModel original) {
        super(original);
    }

    @Override
    public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData) {
        // The block entity is looked up at the position lowerPos returns for this state, not at
        // pos itself. If it is missing or holds no materials, modelData is returned unchanged and
        // the model draws its original quads.
        if (state.getBlock() instanceof RentalBoardBlock
            && level.getBlockEntity(RentalBoardBlock.lowerPos(state, pos)) instanceof RentalBoardBlockEntity be
            && be.materials() != null) {
            return modelData.derive().with(MATERIALS, be.materials()).build();
        }
        return modelData;
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand,
                                    ModelData data, @Nullable RenderType renderType) {
        List<BakedQuad> quads = super.getQuads(state, side, rand, data, renderType);
        // Without MATERIALS in the data, the wrapped model's quads are returned exactly as they
        // are.
        CaseMaterials materials = data.get(MATERIALS);
        return materials == null ? quads : retextured(quads, materials, state, side, renderType);
    }

    @Override
    public ItemOverrides getOverrides() {
        return overrides;
    }

    private List<BakedQuad> retextured(List<BakedQuad> quads, CaseMaterials materials,
                                       @Nullable BlockState state, @Nullable Direction side,
                                       @Nullable RenderType renderType) {
        // The quads passed in are only used when the key is absent. A later call with the same key
        // gets the stored list back, even if its quads differ.
        return cache.computeIfAbsent(new CacheKey(materials, state, side, renderType),
            key -> CaseRetexture.apply(quads, materials));
    }

    /** A wrapper pinned to one stack's materials. */
    private static class Fixed extends BakedModelWrapper<RetexturedCaseModel> {

        private final CaseMaterials materials;

        Fixed(RetexturedCaseModel model, CaseMaterials materials) {
            super(model);
            this.materials = materials;
        }

        @Override
        public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
            // The three-argument form used for item rendering goes to the five-argument one with a
            // null render type. As a result, item renders share the cache entries keyed with a
            // null render type.
            return this.getQuads(state, side, rand, ModelData.EMPTY, null);
        }

        @Override
        public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand,
                                        ModelData data, @Nullable RenderType renderType) {
            // Any incoming model data is replaced with data that holds only this stack's
            // materials. The outer model then always retextures and uses its cache.
            return this.originalModel.getQuads(state, side, rand,
                ModelData.builder().with(MATERIALS, this.materials).build(), renderType);
        }

        @Override
        public ItemOverrides getOverrides() {
            // Returning the empty overrides stops resolution at this wrapper, so it does not
            // resolve again into another Fixed.
            return ItemOverrides.EMPTY;
        }
    }
}
