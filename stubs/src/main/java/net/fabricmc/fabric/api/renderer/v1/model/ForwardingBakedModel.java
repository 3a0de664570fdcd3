// Stand-in for Fabric's ForwardingBakedModel: delegates to `wrapped`.
package net.fabricmc.fabric.api.renderer.v1.model;

import java.util.List;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ForwardingBakedModel implements BakedModel, FabricBakedModel {
    protected BakedModel wrapped;

    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand) { return wrapped.getQuads(state, side, rand); }

    public TextureAtlasSprite getParticleIcon() { return wrapped.getParticleIcon(); }

    public ItemOverrides getOverrides() { return wrapped.getOverrides(); }

    /**
     * Ignores level and pos and re-emits the wrapped model's vanilla quads side by side, while
     * Fabric's ForwardingBakedModel hands the call to the wrapped model's own emitBlockQuads.
     */
    public void emitBlockQuads(BlockAndTintGetter level, BlockState state, BlockPos pos, Supplier<RandomSource> random, RenderContext context) { emitWrapped(state, random, context); }

    public void emitItemQuads(ItemStack stack, Supplier<RandomSource> random, RenderContext context) { emitWrapped(null, random, context); }

    private void emitWrapped(BlockState state, Supplier<RandomSource> random, RenderContext context) {
        for (Direction side : Minecraft.SIDES)
            for (BakedQuad quad : wrapped.getQuads(state, side, random.get())) context.getEmitter().fromVanilla(quad, null, side).emit();
    }
}
