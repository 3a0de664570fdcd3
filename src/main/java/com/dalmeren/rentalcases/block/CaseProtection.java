package com.dalmeren.rentalcases.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block-breaking policy for rental boards.
 */
public final class CaseProtection {

    private CaseProtection() {
    }

    /**
     * Whether {@code player} may break {@code state} at {@code pos}. Only the owner, creative
     * players and operators may break a claimed board; others get a message instead.
     */
    public static boolean mayBreak(LevelAccessor level, BlockPos pos, BlockState state, Player player) {
        // Blocks other than the board are never restricted.
        if (!(state.getBlock() instanceof RentalBoardBlock)) {
            return true;
        }
        RentalBoardBlockEntity board = RentalBoardBlock.boardAt(level, state, pos);
        // A missing block entity or an unclaimed board, where isOwner is true for anyone, lets the
        // break through.
        if (board == null || board.isOwner(player.getUUID())) {
            return true;
        }
        // Permission level 2 is the operator level.
        if (player.isCreative() || player.hasPermissions(2)) {
            return true;
        }
        // Passing true shows the message above the hotbar instead of in chat.
        player.displayClientMessage(Component.translatable("message.rentalcases.not_your_board"), true);
        return false;
    }
}
