// Stand-in for Minecraft's BlockPlaceContext: where a block item would place its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext c) {
        super(c.level, c.player, c.stack, c.hit);
        replaceClicked = level.getBlockState(hit.getBlockPos()).canBeReplaced(this);
    }

    // The clicked block when it can be replaced, else its neighbour on the clicked face.
    public BlockPos getClickedPos() { return replaceClicked ? hit.getBlockPos() : hit.getBlockPos().relative(hit.getDirection()); }
    public boolean canPlace() { return replaceClicked || level.getBlockState(getClickedPos()).canBeReplaced(this); }
}
