/*
 * Block entity renderer that draws one of the board's display stacks floating and spinning above
 * the block. Game time picks which stack is shown and drives the spin angle. The block's FACING
 * property sets the base orientation, and light is sampled from the block above.
 */
package com.dalmeren.rentalcases.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.dalmeren.rentalcases.block.RentalBoardBlockEntity;

import java.util.List;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

/**
 * Spins the board's displayed items above the case, one at a time, cycling through them.
 * Also rendered when the block itself is off screen.
 */
public class RentalCaseRenderer implements BlockEntityRenderer<RentalBoardBlockEntity> {

    /** Ticks each displayed item is shown before moving on to the next. */
    public static final int TICKS_PER_ITEM = 600;

    private static final float SCALE = 0.6f;
    private static final float CENTER_X = 8.0f;
    private static final float CENTER_Y = 21.0f;
    private static final float CENTER_Z = 9.5f;
    private final ItemRenderer items;

    public RentalCaseRenderer(BlockEntityRendererProvider.Context context) {
        this.items = context.getItemRenderer();
    }

    @Override
    public void render(RentalBoardBlockEntity board, float partialTick, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        List<ItemStack> display = board.display();
        if (display.isEmpty() || board.getLevel() == null) {
            return;
        }
        long time = board.getLevel().getGameTime();
        // Each item gets 600 ticks in turn. For example, with 3 items and game time 1500, 1500/600
        // = 2 and 2 % 3 = 2, so the third item is shown.
        ItemStack stack = display.get((int) (time / TICKS_PER_ITEM % display.size()));
        Direction facing = board.getBlockState().getValue(HorizontalDirectionalBlock.FACING);

        pose.pushPose();
        // Moves to the block's centre so the rotations below turn around it.
        pose.translate(0.5, 0.0, 0.5);
        // Turn with the block's facing.
        pose.mulPose(Axis.YP.rotationDegrees(-facing.toYRot() + 180f));
        // Lift above the case (y 21/16) and spin with game time.
        pose.translate(0, 1.3125, 0.09375);
        // 2 degrees per tick, so a full turn takes 180 ticks; partialTick smooths the motion
        // between ticks.
        pose.mulPose(Axis.YP.rotationDegrees((time + partialTick) * 2f));
        pose.scale(SCALE, SCALE, SCALE);
        // The item sits 1.3125 blocks up, inside the block above, so it uses that position's
        // light, not the light passed in.
        int caseLight = LevelRenderer.getLightColor(board.getLevel(), board.getBlockPos().above());
        items.renderStatic(stack, ItemDisplayContext.FIXED, caseLight, OverlayTexture.NO_OVERLAY,
                pose, buffers, board.getLevel(), (int) board.getBlockPos().asLong());
        pose.popPose();
    }

    @Override
    public boolean shouldRenderOffScreen(RentalBoardBlockEntity board) {
        // Always true, since the item is drawn above the block's own space and could still be
        // visible when the block is not.
        return true;
    }
}
