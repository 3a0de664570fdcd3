// Stand-in for Fabric's FabricBakedModel: a model emitting its own quads.
package net.fabricmc.fabric.api.renderer.v1.model;

import java.util.function.Supplier;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public interface FabricBakedModel {
    default boolean isVanillaAdapter() { return true; }

    void emitBlockQuads(BlockAndTintGetter level, BlockState state, BlockPos pos, Supplier<RandomSource> random, RenderContext context);

    void emitItemQuads(ItemStack stack, Supplier<RandomSource> random, RenderContext context);
}
